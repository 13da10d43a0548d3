/*
 * Writes log records, as text or as raw bytes, through the TaiHangLog native library. Both methods
 * do nothing until the library reports that it initialised, and a negative return code is only
 * logged, never thrown.
 */
package com.dc.angry.inner.log;

import com.dc.angry.api.interfaces.log.ILogWriter;
import com.dc.angry.utils.log.Agl;
import com.dc.ee.mtaihang.TaiHangLog;

public class NativeLogWriter implements ILogWriter {

    @Override
    public void write(String tag, String msg) {
        if (!TaiHangLog.getInstance().isInitNativeLibOk()) {
            return;
        }

        //末尾加换行好进日志
        int errno = TaiHangLog.getInstance().write(tag, msg + "\n");
        if (errno < 0) {
            Agl.d("log write errno is:", errno);
        }
    }

    @Override
    public void write(String tag, byte[] data) {
        if (!TaiHangLog.getInstance().isInitNativeLibOk()) {
            return;
        }

        int errno = TaiHangLog.getInstance().write(tag, data);
        if (errno < 0) {
            Agl.d("log write errno is:", errno);
        }
    }

}
