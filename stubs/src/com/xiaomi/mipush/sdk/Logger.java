// Stand-in for the Xiaomi MiPush SDK (not served): where the SDK sends its own log lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public final class Logger {
    private static LoggerInterface logger;

    private Logger() {
    }

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    public static LoggerInterface getLogger() {
        return logger;
    }
}
