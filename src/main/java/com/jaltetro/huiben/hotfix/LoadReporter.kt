package com.jaltetro.huiben.hotfix

import android.content.Context
import com.tencent.tinker.lib.reporter.DefaultLoadReporter

/**
 * Tinker's load reporter for the app: Tinker's default handling (retry, clean broken patches);
 * a patch that fails to load is also told to HotfixService (ACTION_PATCH_LOAD_FAIL with its code).
 */
class LoadReporter(context: Context) : DefaultLoadReporter(context) {

    override fun onLoadResult(patchDirectory: java.io.File?, loadCode: Int, cost: Long) {
        super.onLoadResult(patchDirectory, loadCode, cost)
        if (loadCode != 0) {
            context.sendBroadcast(android.content.Intent("ACTION_PATCH_LOAD_FAIL").putExtra("DATA_PATCH_LOAD_CODE", loadCode))
        }
    }
}
