/*
 * Keeps process-wide hot-patch state in a singleton: the ApplicationLike given to setAppLike, a
 * once-only install flag and the crash handler. install hands Tinker's installer its reporters,
 * patch listener, result service and upgrade patch. setTinkerEnabled reads the stored
 * ApplicationLike, so setAppLike must run first. Other helpers check patch preconditions, classify
 * crashes by stack frames and turn a root-cause stack trace into ASCII text.
 */
package com.jaltetro.huiben.hotfix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.tencent.tinker.entry.ApplicationLike

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PrintStream

object TinkerManager {
    private var applicationLike: ApplicationLike? = null
    private var installed = false

    private var exceptionHandler: CrashHandler? = null

    val isReleaseBuild: Boolean
        get() = !AppUtils.isAppForeground()

    val isBlocked: Boolean
        get() = false

    /**
     * getApplicationLike
     *
     * @return 生命周期回调
     */
    fun getAppLike(): ApplicationLike? {
        return applicationLike
    }

    /**
     * 安装异常监听器
     */
    fun installExceptionHandler() {
        // Only the first call creates a CrashHandler and sets it as the default uncaught-exception
        // handler; later calls keep the existing one.
        if (exceptionHandler == null) {
            exceptionHandler = CrashHandler()
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
        }
    }

    /**
     * Listens for one broadcast only: the receiver unregisters itself after its first delivery, so
     * a new ScreenState is needed to listen again.
     */
    class ScreenState(context: Context, listener: ScreenOffListener?) {
        interface ScreenOffListener {
            fun onScreenOff()
        }

        init {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    // A null intent becomes an empty action, so the listener is not called.
                    val action = if (intent == null) "" else intent.action!!
                    logging.Logger2.i("ScreenReceiver action [%s] ", action)
                    if (Intent.ACTION_SCREEN_OFF == action) {
                        listener?.onScreenOff()
                    }
                    context.unregisterReceiver(this)
                }
            }, filter)
        }
    }

    fun setAppLike(appLike: ApplicationLike) {
        TinkerManager.applicationLike = appLike
    }

    /**
     * Tinker安装入口
     */
    fun install(appLike: ApplicationLike) {
        // The flag makes repeat calls in this process only log and return.
        if (installed) {
            logging.Logger2.i("install tinker, but has installed, ignore")
            return
        }
        com.tencent.tinker.lib.tinker.TinkerInstaller.install(appLike,
            LoadReporter(appLike.application),
            PatchReporter(appLike.application),
            PatchListener(appLike.application),
            SampleResultService::class.java,
            com.tencent.tinker.lib.patch.UpgradePatch())
        installed = true
    }

    /**
     * 是否用Xposed包的框架
     */
    fun isCausedByXposed(thr: Throwable): Boolean {
        var foundCrashingCall = false
        // Every frame is scanned, and one frame whose class name contains the Xposed bridge class
        // is enough to return true.
        for (element in thr.stackTrace) {
            val className = element.className
            if (className != null && className.contains("de.robv.android.xposed.XposedBridge")) {
                foundCrashingCall = true
            }
        }
        return foundCrashingCall
    }

    /**
     * 是否启动补丁
     */
    fun setTinkerEnabled(enable: Boolean) {
        // Throws NullPointerException unless setAppLike has stored an ApplicationLike first.
        val appLike = applicationLike!!
        val config = com.tencent.tinker.lib.util.UpgradePatchRetry.getInstance(appLike.application)
        config.setRetryEnable(enable)
    }

    /**
     * 检查补丁环境
     * maxMemory is the heap limit in MB (not the API level); below 45 MB gives -22.
     */
    fun checkPatchEnvironment(context: Context, patchMinSpace: Long, maxMemory: Int): Int {
        // The first failing check wins: with maxMemory 40 and no free space the result is -22, not
        // -21.
        if (isBlocked) {
            return -20
        }
        return if (maxMemory < 45) {
            -22
        } else if (!hasEnoughFreeSpace(context, patchMinSpace)) {
            -21
        } else {
            0
        }
    }

    /**
     * 是否有足够剩余空间
     */
    fun hasEnoughFreeSpace(context: Context, patchMinSpace: Long): Boolean {
        // Available size must be strictly greater than patchMinSpace; an equal size counts as not
        // enough.
        return FileUtils.getFsAvailableSize(context.filesDir.path) > patchMinSpace
    }

    fun stackTraceToString(pE: Throwable?): String? {
        var e = pE
        val baos = ByteArrayOutputStream()
        val ps = PrintStream(baos)
        try {
            // Walks to the innermost cause, so only the root cause's trace is printed.
            while (e!!.cause != null) {
                e = e.cause
            }
            e.printStackTrace(ps)
            return stripNonAscii(baos.toString())
        } finally {
            try {
                baos.close()
            } catch (ioEx: IOException) {
                ioEx.printStackTrace()
            }
        }
    }

    private fun stripNonAscii(`in`: String?): String? {
        if (`in` == null) {
            return null
        }
        val out = `in`.toCharArray()
        for (i in out.indices) {
            // Truncates rather than filters: the text is cut at the first character above 127, so
            // "abécd" becomes "ab".
            if (out[i].code > 127) {
                out[i] = 0.toChar()
                return String(out, 0, i)
            }
        }
        return `in`
    }
}
