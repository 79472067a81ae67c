package com.jaltetro.huiben.hotfix

import android.content.Context
import com.tencent.tinker.lib.reporter.DefaultPatchReporter

/** Tinker's patch reporter for the app (Tinker's default handling). */
class PatchReporter(context: Context) : DefaultPatchReporter(context)
