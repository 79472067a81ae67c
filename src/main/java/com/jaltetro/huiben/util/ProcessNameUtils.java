/*
 * Finds the current process name by trying four sources in turn and returning the first non-empty
 * answer: Application.getProcessName on API 28 and up, /proc/<pid>/cmdline, the ActivityManager
 * list of running processes, then reflection into framework objects. Failures in the later sources
 * are caught and become an empty string. isMainProcess relies on this chain to decide whether the
 * caller runs in the process named after the package.
 */
package com.jaltetro.huiben.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.jaltetro.lib.privacy.JPrivacyAgreement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import logging.Logger2;

/**
 * 进程工具类
 */
public class ProcessNameUtils {

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null from any source also falls through to
     * the next one.
     */
    public static String getProcessName() {
        String processName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameFromProc();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameFromActivityManager();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // The reflection result is returned as is, even when empty, since no source is left to
        // try.
        processName = getProcessNameFromReflection();

        // 兜底方案
        return processName;
    }

    private static String getProcessNameFromActivityManager() {
        // Skips the system query and returns "" while JPrivacyAgreement.INSTANCE.isShouldShow() is
        // true.
        if (JPrivacyAgreement.INSTANCE.isShouldShow()) {
            return "";
        }
        try {
            ActivityManager activityManager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            if (null == activityManager) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> app_list = activityManager.getRunningAppProcesses();
            if (null == app_list || app_list.size() == 0) {
                return "";
            }
            int pid = android.os.Process.myPid();
            // Matches entries by this process's pid; an entry whose name is null is passed over
            // and the loop continues.
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : app_list) {
                if (appProcessInfo.pid == pid) {
                    String processName = appProcessInfo.processName;
                    if (null != processName) {
                        return processName;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the service calls yields "".
            return "";
        }
        return "";
    }

    public static String getProcessNameFromApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            return "";
        }
    }

    private static String getProcessNameFromProc() {
        File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
        String processName = "";
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            processName = reader.readLine();
            // trim strips the trailing NUL bytes that separate cmdline arguments, since it removes
            // every character at or below U+0020. An empty file makes readLine return null, which
            // throws here and is caught, giving "".
            processName = processName.trim();
        } catch (Exception e) {
            Logger2.logException(e);
            processName = "";
        }
        return processName;
    }

    /**
     * 反射的获取进程名
     */
    private static String getProcessNameFromReflection() {
        String processName = "";
        try {
            // If any reflection step fails, such as a missing field or method, the exception is
            // logged and processName stays "".
            Application application = Utils.getApp();

            //通过Application的mLoadedApk属性，拿到本应用的 LoadedApk。
            Field loadedApkField = application.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);

            // 通过 LoadedApk 的 mActivityThread 属性，拿到 ActivityThread。
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);

            // 通过 ActivityThread 的 getProcessName 方法，拿到进程名称。
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            // The invoke result is cast directly, so a null return is passed back unchanged.
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        // Any process whose name is not exactly the package name, such as one with a suffix after
        // a colon, or an empty result, gives false.
        return context.getPackageName().equals(getProcessName());
    }
}
