// Stand-in for the app maker's fork of Tencent Mars xlog (com.tencent.mars.xlogjojo, native, not served): the
// global appender settings and the log implementation that Log hands its lines to.
package com.tencent.mars.xlogjojo;

import com.tencent.mars.xlog.FileAppender;

/**
 * appenderOpen closes any open appender and opens another with the console and max-alive settings
 * made before it; cacheDays, pubKey, cacheDir, setMaxFileSize and isSync change nothing here.
 */
public class Xlog implements Log.LogImp {
    private static boolean consoleOpen;
    private static long maxFileSize;
    private static long maxAliveSeconds;
    private static FileAppender appender;

    public static synchronized void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
        if (appender != null) {
            appender.setConsoleLogOpen(open);
        }
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    public static void setMaxAliveTime(long seconds) {
        maxAliveSeconds = seconds;
    }

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays, String pubKey) {
        if (appender != null) {
            appender.close();
        }
        appender = new FileAppender(level, mode, cacheDir, logDir, nameprefix, maxAliveSeconds * 1000L);
        appender.setConsoleLogOpen(consoleOpen);
    }

    @Override
    public void log(int level, String tag, String msg) {
        FileAppender a;
        synchronized (Xlog.class) {
            a = appender;
        }
        if (a != null) {
            a.write(level, tag, msg);
        }
    }

    @Override
    public void appenderClose() {
        FileAppender a;
        synchronized (Xlog.class) {
            a = appender;
            appender = null;
        }
        if (a != null) {
            a.close();
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        FileAppender a;
        synchronized (Xlog.class) {
            a = appender;
        }
        if (a != null) {
            a.flush();
        }
    }
}
