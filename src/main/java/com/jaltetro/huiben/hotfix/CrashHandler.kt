package com.jaltetro.huiben.hotfix

import com.tencent.tinker.lib.tinker.TinkerApplicationHelper
import com.tencent.tinker.lib.tinker.TinkerInstaller

/**
 * The uncaught-exception handler TinkerManager installs: a crash caused by Xposed, or a crash soon
 * after a patch was loaded, clears the patch (so a bad patch can't keep the app crashing); the
 * crash then goes on to the handler that was there before.
 */
class CrashHandler : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        logging.Logger2.e("uncaught exception: ${TinkerManager.stackTraceToString(ex)}")
        val appLike = TinkerManager.getAppLike()
        if (appLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(appLike) &&
            (TinkerManager.isCausedByXposed(ex) ||
                android.os.SystemClock.elapsedRealtime() - appLike.applicationStartElapsedTime < QUICK_CRASH_ELAPSE)
        ) {
            logging.Logger2.e("crash right after the patch was loaded: the patch is cleared")
            TinkerInstaller.cleanPatch(appLike.application)
        }
        previous?.uncaughtException(thread, ex)
    }

    companion object {
        private const val QUICK_CRASH_ELAPSE = 10 * 1000L
    }
}
