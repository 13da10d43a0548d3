/*
 * Stand-in for TaiHangLog, the maker's native (mmap-buffered) log writer, which cannot be had.
 * This one appends each write straight to the day's file "<logDir>/<tag>-yyyy_MM_dd" in Java, the
 * file name FileLogRepository and the log machines read back; it keeps no buffer, so flush has
 * nothing to do. Only the members the SDK calls are here.
 */
package com.dc.ee.mtaihang;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TaiHangLog {
    private static final TaiHangLog INSTANCE = new TaiHangLog();

    private volatile File logDir;

    public static TaiHangLog getInstance() {
        return INSTANCE;
    }

    public boolean isInitNativeLibOk() {
        return logDir != null;
    }

    /**
     * Returns 0 when the log folder is there or could be made, -1 otherwise. The cache folder and
     * buffer size are for the native buffer, which this stand-in does not have.
     */
    public synchronized int init(String logDir, String cacheDir, long bufSize) {
        File dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        this.logDir = dir;
        return 0;
    }

    public int write(String tag, String msg) {
        return write(tag, msg.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the number of bytes written, or -1 before init or on a write error.
     */
    public synchronized int write(String tag, byte[] data) {
        if (logDir == null) {
            return -1;
        }
        String day = new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date());
        try (FileOutputStream out = new FileOutputStream(new File(logDir, tag + "-" + day), true)) {
            out.write(data);
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    public void flush() {
    }
}
