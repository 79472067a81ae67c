/*
 * Finds the name of the running process by trying three sources in turn, treating an empty result
 * as a miss. The sources are the platform API available from Android P, the first line of
 * /proc/<pid>/cmdline, and reflection on the application's internal fields. isMainProcess compares
 * that name with the package name.
 */
package com.jaltetro.lib.privacy.utils;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import logging.Logger2;

/**
 * 获取进程名
 */
public class PrivacyProcessUtils {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private PrivacyProcessUtils() {
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName() {
        String processName = getCurrentProcessNameByApplication();
        // TextUtils.isEmpty treats null and "" alike, so a null from any source also falls through
        // to the next one.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessNameByFile();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return getCurrentProcessNameByReflect();
    }


    /**
     * 通过application获取当前进程名
     *
     * @return 当前进程名
     */
    public static String getCurrentProcessNameByApplication() {
        // Application.getProcessName exists only from API 28; on older devices the empty string
        // sends the caller on to the file lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return "";
    }


    /**
     * 通过读取文件获取当前进程名
     *
     * @return 当前进程名
     */
    private static String getCurrentProcessNameByFile() {
        File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
        try {
            try (BufferedReader mBufferedReader = new BufferedReader(new FileReader(file))) {
                // cmdline separates arguments with NUL characters, and trim strips them from the
                // ends because it removes every character up to U+0020. An empty file makes
                // readLine return null, and the resulting exception is caught below.
                return mBufferedReader.readLine().trim();
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return "";
        }
    }

    /**
     * 通过反射获取当前进程名
     *
     * @return 当前进程名
     */
    private static String getCurrentProcessNameByReflect() {
        String processName = "";
        try {
            Application app = Utils.getApp();
            Field loadedApkField = app.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(app);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        // Stays "" if any reflective step throws.
        return processName;
    }

    public static boolean isMainProcess() {
        // Calling equals on the package name means an empty or null process name yields false
        // instead of throwing.
        return Utils.getApp().getPackageName().equals(getCurrentProcessName());
    }


}
