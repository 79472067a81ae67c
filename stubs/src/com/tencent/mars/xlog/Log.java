// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog, native, not served): separate log instances that each
// write their own files through FileAppender.
package com.tencent.mars.xlog;

public class Log {
    private Log() {
    }

    public static LogInstance openLogInstance(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        // cacheDays is ignored in this stub, while xlog keeps log files in cacheDir for that many
        // days.
        return new LogInstance(new FileAppender(level, mode, cacheDir, logDir, nameprefix, 0L));
    }

    public static class LogInstance {
        private final FileAppender appender;

        LogInstance(FileAppender appender) {
            this.appender = appender;
        }

        private static String format(String format, Object... args) {
            if (args == null || args.length == 0) {
                return format;
            }
            try {
                return String.format(format, args);
            } catch (RuntimeException e) {
                return format;
            }
        }

        public void setConsoleLogOpen(boolean open) {
            appender.setConsoleLogOpen(open);
        }

        public void appenderFlushSync() {
            appender.flush();
        }

        public void appenderClose() {
            appender.close();
        }

        public void v(String tag, String format, Object... args) {
            appender.write(FileAppender.LEVEL_VERBOSE, tag, format(format, args));
        }

        public void d(String tag, String format, Object... args) {
            appender.write(FileAppender.LEVEL_DEBUG, tag, format(format, args));
        }

        public void i(String tag, String format, Object... args) {
            appender.write(FileAppender.LEVEL_INFO, tag, format(format, args));
        }

        public void w(String tag, String format, Object... args) {
            appender.write(FileAppender.LEVEL_WARNING, tag, format(format, args));
        }

        public void e(String tag, String format, Object... args) {
            appender.write(FileAppender.LEVEL_ERROR, tag, format(format, args));
        }

        public void f(String tag, String format, Object... args) {
            appender.write(FileAppender.LEVEL_FATAL, tag, format(format, args));
        }
    }
}
