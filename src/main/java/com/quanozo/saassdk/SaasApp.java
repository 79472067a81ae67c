/*
 * Locates and caches the process-wide Application and reports the current process name.
 * getApplication returns the cached value first, then asks the framework's ActivityThread by
 * reflection, then falls back to EllaReaderApi's application context, and throws if all of these
 * fail. The ActivityThread object is read from its static sCurrentActivityThread field, with the
 * currentActivityThread() method as a second try. Process-name lookup tries /proc cmdline, then
 * the running-process list, then reflection through the application's mLoadedApk field, and takes
 * the first non-empty answer.
 */
package com.quanozo.saassdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SaasApp {

    /**
     * Filled through setApplication or the fallback in getApplication; once set, getApplication
     * returns it without any further lookup.
     */
    private static Application application;

    private static Object getActivityThreadInActivityThreadStaticField()
    {
        try
        {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            return sCurrentActivityThreadField.get(null);
        }
        catch (Exception e)
        {
            // Failures are only logged, and only with debug on; returning null lets the caller try
            // the static method next.
            ReaderUtils.logError("UtilsActivityLifecycle", "getActivityThreadInActivityThreadStaticField: " + e.getMessage());
            return null;
        }
    }

    private static Object getActivityThreadInActivityThreadStaticMethod()
    {
        try
        {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            return activityThreadClass.getMethod("currentActivityThread").invoke(null);
        }
        catch (Exception e)
        {
            ReaderUtils.logError("UtilsActivityLifecycle", "getActivityThreadInActivityThreadStaticMethod: " + e.getMessage());
            return null;
        }
    }

    private static Object getActivityThreadInstance()
    {
        Object activityThread = getActivityThreadInActivityThreadStaticField();
        if (activityThread != null) return activityThread;
        return getActivityThreadInActivityThreadStaticMethod();
    }

    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        // setApplication ignores null, so a failed reflection leaves the cache empty and the next
        // check falls through.
        setApplication(reflectApplication());
        if (application != null) {
            ReaderUtils.logInfo("Utils", getProcessName() + " reflect app success.");
            return application;
        }
        // Throwable is caught so that any failure here, including a failed cast, leads to the null
        // check below instead of propagating.
        try {
            application = (Application) EllaReaderApi.getInstance().getApplicationContext();
        } catch (Throwable e) {
            ReaderUtils.logError("Utils", getProcessName() + "EllaReaderApi not init");
        }
        if (application == null) {
            // Callers therefore never get null from this method: they get either the Application
            // or a NullPointerException.
            throw new NullPointerException("init Application app fail");
        }
        return application;
    }

    /**
     * Returns null when the framework's getApplication result is null or when one of the listed
     * reflection exceptions occurs.
     */
    private static Application reflectApplication() {
        try {
            Class<?> atClz = Class.forName("android.app.ActivityThread");
            Object activityThread = getActivityThreadInstance();
            Method method = atClz.getMethod("getApplication");
            Object invoke = method.invoke(activityThread);
            if (invoke != null) {
                return (Application) invoke;
            }
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Return the name of process.
     *
     * @return the name of process
     */
    public static String getProcessName() {
        String processName = getProcessNameFromCmdline();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameFromActivityManager();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameFromLoadedApk();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // When every source is empty, the last source's result is returned as it is.
        return processName;
    }

    /**
     * Return the name of process.
     *
     * @return the name of process
     */
    private static String getProcessNameFromActivityManager() {
        try {
            Application app = getApplication();
            Object activityManager = app.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> processInfoList =
                    ((ActivityManager) activityManager).getRunningAppProcesses();
            // An empty or null list yields an empty name rather than an error.
            if (processInfoList == null || processInfoList.size() == 0) {
                return "";
            }
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                // Matches the entry whose pid equals this process's pid, and skips entries with a
                // null name.
                if (processInfo.pid == pid) {
                    if (processInfo.processName != null) {
                        return processInfo.processName;
                    }
                }
            }
            return "";
        } catch (Exception ignored) {
        }
        return "";
    }

    private static String getProcessNameFromCmdline() {
        String processName = "";
        try {
            File proc_cmdline = new File("/proc/" + Process.myPid() + "/cmdline");
            BufferedReader cmdlineReader = new BufferedReader(new FileReader(proc_cmdline));
            // trim removes characters up to U+0020, which covers the trailing NULs of the cmdline
            // entry. Any failure, such as a null line, leaves the result empty.
            processName = cmdlineReader.readLine().trim();
            cmdlineReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getProcessNameFromLoadedApk() {
        String processName = "";
        try {
            Application app = getApplication();
            // Follows mLoadedApk to its mActivityThread and calls getProcessName there. Any
            // reflection failure is printed and leaves the name empty.
            Field mLoadedApk = app.getClass().getField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object apk = mLoadedApk.get(app);
            Field mActivityThreadField = apk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object activityThread = mActivityThreadField.get(apk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static void setApplication(Application app) {
        // A null app is logged and ignored, which keeps the current cache.
        if (app == null) {
            ReaderUtils.logError("Utils", "app is null.");
            return;
        }
        if (SaasApp.application == null) {
            SaasApp.application = app;
            return;
        }
        // Any non-null app ends up stored; the equality check only skips a redundant write.
        if (SaasApp.application.equals(app)) {
            return;
        }

        SaasApp.application = app;
    }
}
