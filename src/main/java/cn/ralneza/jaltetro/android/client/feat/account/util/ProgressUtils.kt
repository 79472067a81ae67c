/*
 * Finds the name of the current process and decides whether it is the app's main process.
 * getCurrentProcessName tries three sources in turn: the cmdline file under /proc, the
 * ActivityManager list of running processes, and reflection on the Application's framework fields.
 * The first non-empty answer wins. Each source turns its failures into an empty string, so when
 * all three fail the name is empty.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.app.ActivityManager
import android.app.Application
import android.os.Process
import android.text.TextUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * 描述：进程工具类
 */
object ProgressUtils {

    private fun getCurrentProcessNameByAms(context: Application): String {
        try {
            val manager = context.getSystemService(Application.ACTIVITY_SERVICE) as ActivityManager
            // A null list from the system means this source has no answer.
            val processInfo = manager.runningAppProcesses ?: return ""
            val pid = Process.myPid()
            for (info in processInfo) {
                if (info.pid == pid && info.processName != null) {
                    return info.processName
                }
            }
        } catch (ex: Exception) {
            return ""
        }
        return ""
    }

    private fun getCurrentProcessNameByFile(): String {
        try {
            val file = File("/proc/" + Process.myPid() + "/" + "cmdline")
            val mBufferReader = BufferedReader(FileReader(file))
            // cmdline holds the arguments separated by NUL characters, so the first line is the
            // name followed by trailing NULs, which the loop below strips.
            var processName = mBufferReader.readLine()
            var start = 0
            var end = processName.length - 1
            var startFound = false
            while (start <= end) {
                val startChar = if (!startFound) processName[start] else processName[end]
                val char = startChar.toString()

                val space = char <= " "//去除空白以及特殊字符
                if (!startFound) {
                    if (space) {
                        start++
                    } else {
                        startFound = true
                    }
                } else {
                    if (space) {
                        end--
                    } else {
                        break
                    }
                }
            }
            mBufferReader.close()
            return processName.subSequence(start, end+1).toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }
    }

    private fun getCurrentProcessNameByReflect(context: Application): String {
        try {
            // Any missing field or method, or a null value along the way, throws and gives an
            // empty name.
            val mLoadedApk = context.javaClass.getField("mLoadedApk")
            mLoadedApk.isAccessible = true
            val loadedApk = mLoadedApk[context]
            val mActivityThread = loadedApk.javaClass.getDeclaredField("mActivityThread")
            mActivityThread.isAccessible = true
            val activityThread = mActivityThread[loadedApk]
            val getProcessName = activityThread.javaClass.getDeclaredMethod("getProcessName")
            return getProcessName.invoke(activityThread) as String
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }
    }

    fun getCurrentProcessName(app: Application): String {
        var currentProcessName = getCurrentProcessNameByFile()
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName
        }
        currentProcessName = getCurrentProcessNameByAms(app)
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName
        }
        currentProcessName = getCurrentProcessNameByReflect(app)
        return currentProcessName
    }

    /**
     * The main process is named after the package. A process with any other name, or an empty name
     * when all sources fail, gives false.
     */
    fun isMainProcess(app: Application): Boolean {
        return app.packageName == getCurrentProcessName(app)
    }

    /**
     * Ends the whole process with exit status 0; nothing after a call to it is expected to run.
     */
    fun killProgress() {
        System.exit(0)
        Process.killProcess(Process.myPid())
    }

}
