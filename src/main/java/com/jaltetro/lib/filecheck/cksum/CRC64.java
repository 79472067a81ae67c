package com.jaltetro.lib.filecheck.cksum;

import java.util.zip.Checksum;

/**
 * CRC-64 as object storage computes it (ECMA-182 polynomial, reflected, all ones in and out),
 * so a file's value can be compared with the crc64 the server sends.
 */
public class CRC64 implements Checksum {

    private static final long POLY = 0xC96C5795D7870F42L;
    private static final long[] TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long crc = n;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) == 1 ? (crc >>> 1) ^ POLY : crc >>> 1;
            }
            TABLE[n] = crc;
        }
    }

    private long value;

    @Override
    public void update(int b) {
        long crc = ~value;
        crc = TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        value = ~crc;
    }

    public void update(byte b) {
        update((int) b);
    }

    @Override
    public void update(byte[] b, int off, int len) {
        long crc = ~value;
        for (int i = off; i < off + len; i++) {
            crc = TABLE[(int) ((crc ^ b[i]) & 0xff)] ^ (crc >>> 8);
        }
        value = ~crc;
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public void reset() {
        value = 0;
    }
}
