// Stand-in for Walle (com.meituan.android.walle:library, not served): reads the channel that Walle's packer
// writes into the APK Signing Block (id 0x71777777, a JSON object with "channel" and extra keys) of the
// installed APK. An APK without that block (as on this host) has no channel: the reader answers null.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        ChannelInfo info = getChannelInfo(context);
        return info == null ? defaultChannel : info.getChannel();
    }

    public static ChannelInfo getChannelInfo(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo ai = context.getApplicationInfo();
        if (ai == null || ai.sourceDir == null) {
            return null;
        }
        File apk = new File(ai.sourceDir);
        if (!apk.isFile()) {
            return null;
        }
        try {
            String json = readBlock(apk, CHANNEL_BLOCK_ID);
            if (json == null) {
                return null;
            }
            JSONObject obj = new JSONObject(json);
            Map<String, String> extra = new HashMap<>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!"channel".equals(key)) {
                    extra.put(key, obj.optString(key));
                }
            }
            return new ChannelInfo(obj.optString("channel", null), extra);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlock(File apk, int id) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long len = f.length();
            if (len < 22) {
                return null;
            }
            // End of central directory: scan back over a comment of at most 64 KiB.
            int scan = (int) Math.min(len, 22 + 0xFFFF);
            byte[] tail = new byte[scan];
            f.seek(len - scan);
            f.readFully(tail);
            ByteBuffer tb = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = scan - 22; i >= 0; i--) {
                if (tb.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long cdOffset = tb.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (cdOffset < 32) {
                return null;
            }
            byte[] footer = new byte[24];
            f.seek(cdOffset - 24);
            f.readFully(footer);
            ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            long blockSize = fb.getLong(0);
            if (fb.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || fb.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long start = cdOffset - blockSize - 8;
            if (blockSize < 24 || start < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            byte[] pairs = new byte[(int) (blockSize - 24)];
            f.seek(start + 8);
            f.readFully(pairs);
            ByteBuffer pb = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (pb.remaining() >= 12) {
                long pairLen = pb.getLong();
                if (pairLen < 4 || pairLen > pb.remaining()) {
                    return null;
                }
                int pairId = pb.getInt();
                int valueLen = (int) (pairLen - 4);
                if (pairId == id) {
                    byte[] value = new byte[valueLen];
                    pb.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pb.position(pb.position() + valueLen);
            }
            return null;
        }
    }
}
