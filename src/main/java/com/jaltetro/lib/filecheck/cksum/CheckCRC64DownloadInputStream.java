package com.jaltetro.lib.filecheck.cksum;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;

/**
 * A stream that feeds every byte read through its CRC64, so the checksum of a download is known
 * once the stream has been read to the end.
 */
public class CheckCRC64DownloadInputStream extends CheckedInputStream {

    private final long total;
    private long readBytes;

    public CheckCRC64DownloadInputStream(InputStream in, Checksum csum, long total) {
        super(in, csum);
        this.total = total;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            readBytes++;
        }
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int n = super.read(buf, off, len);
        if (n > 0) {
            readBytes += n;
        }
        return n;
    }

    public long getTotal() {
        return total;
    }

    public long getReadBytes() {
        return readBytes;
    }

    public long getClientCRC64() {
        return getChecksum().getValue();
    }
}
