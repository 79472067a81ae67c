// Stand-in for the app maker's fork of Tencent Mars xlog (com.tencent.mars.xlogjojo, native, not served): the
// static log front that forwards to the implementation set by setLogImp (nothing is written before that).
package com.tencent.mars.xlogjojo;

import com.tencent.mars.xlog.FileAppender;

/**
 * A null message is passed on as the text "null". appenderClose and appenderFlush do nothing until
 * an implementation is set.
 */
public class Log {
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();

        void appenderFlush(boolean isSync);
    }

    private static volatile LogImp logImp;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    private static void log(int level, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, msg == null ? "null" : msg);
        }
    }

    public static void v(String tag, String msg) { log(FileAppender.LEVEL_VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { log(FileAppender.LEVEL_DEBUG, tag, msg); }
    public static void i(String tag, String msg) { log(FileAppender.LEVEL_INFO, tag, msg); }
    public static void w(String tag, String msg) { log(FileAppender.LEVEL_WARNING, tag, msg); }
    public static void e(String tag, String msg) { log(FileAppender.LEVEL_ERROR, tag, msg); }
    public static void f(String tag, String msg) { log(FileAppender.LEVEL_FATAL, tag, msg); }
}
