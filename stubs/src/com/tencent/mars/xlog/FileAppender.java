// Stand-in for the file appender inside Tencent Mars xlog (native, not served): plain text lines instead of
// xlog's compressed binary format, written to <logDir>/<prefix>_<yyyyMMdd>.xlog. Lines below the level are
// dropped; in asynchronous mode (0) lines are kept in memory until a flush or until 16 KiB have gathered.
package com.tencent.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each written line becomes "[level letter][time][pid][tag] msg" in a shared buffer, and flush
 * appends that buffer to the current day's file, clearing it only when the write succeeds; after
 * close, any further line is dropped. The constructor also deletes this prefix's .xlog files older
 * than maxAliveMillis, and cacheDir is ignored.
 */
public final class FileAppender {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int MODE_ASYNC = 0;
    public static final int MODE_SYNC = 1;
    private static final String LEVELS = "VDIWEF";

    private final int level;
    private final int mode;
    private final File logDir;
    private final String prefix;
    private final StringBuilder buffer = new StringBuilder();
    private boolean consoleOpen;
    private boolean closed;

    public FileAppender(int level, int mode, String cacheDir, String logDir, String prefix, long maxAliveMillis) {
        this.level = level;
        this.mode = mode;
        this.logDir = new File(logDir);
        this.prefix = prefix;
        this.logDir.mkdirs();
        if (maxAliveMillis > 0) {
            removeExpired(maxAliveMillis);
        }
    }

    private void removeExpired(long maxAliveMillis) {
        File[] files = logDir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            if (f.getName().startsWith(prefix) && f.getName().endsWith(".xlog") && now - f.lastModified() > maxAliveMillis) {
                f.delete();
            }
        }
    }

    public synchronized void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    public synchronized void write(int lineLevel, String tag, String msg) {
        if (closed || lineLevel < level) {
            return;
        }
        if (consoleOpen) {
            Log.println(Math.min(Log.ASSERT, lineLevel + Log.VERBOSE), tag, msg);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        buffer.append('[').append(LEVELS.charAt(Math.max(0, Math.min(5, lineLevel)))).append("][").append(time)
                .append("][").append(android.os.Process.myPid()).append("][").append(tag).append("] ")
                .append(msg).append('\n');
        if (mode == MODE_SYNC || buffer.length() >= 16 * 1024) {
            flush();
        }
    }

    public synchronized void flush() {
        if (buffer.length() == 0) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        logDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logDir, prefix + "_" + day + ".xlog"), true)) {
            out.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
            buffer.setLength(0);
        } catch (IOException e) {
            Log.e("xlog", "write failed: " + e);
        }
    }

    public synchronized void close() {
        flush();
        closed = true;
    }
}
