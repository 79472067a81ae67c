package com.jaltetro.huiben.hotfix

import android.content.Context
import com.tencent.tinker.lib.listener.DefaultPatchListener

/** Tinker's patch listener for the app: Tinker's own checks of a received patch. */
class PatchListener(context: Context) : DefaultPatchListener(context)
