/*
 * Round-trips a short JSON payload through the ICompressHandler services chosen by CompressType
 * names, and through IDataProcessorService, which takes the CompressType itself. The second test
 * feeds plain bytes to the GZIP decompressor to check the error code that a bad payload gives.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.dc.angry.abstraction.abs.exception.SDKCodeException;
import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.facade.SDK;
import com.dianchu.chaosgateway.MessageProtos.CompressType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The compress handlers of the "net" group, by their CompressType names, in the started SDK. */
@RunWith(RobolectricTestRunner.class)
public class CompressTest {
    /**
     * The same bytes serve every handler, and each result is compared with this array byte for
     * byte.
     */
    private static final byte[] DATA = "{\"greeting\":\"hello hello hello hello\"}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void roundTripsByExtra() throws Exception {
        for (String extra : new String[]{"NONE_COMPRESS", "GZIP", "ZSTD"}) {
            ICompressHandler handler = SDK.Companion.getInstance().getService(ICompressHandler.class, extra);
            // The extra is the assertion message, so a failing handler is named.
            assertArrayEquals(extra, DATA, handler.decompress(handler.compress(DATA)));
        }
        IDataProcessorService processor = SDK.Companion.getInstance().getService(IDataProcessorService.class, "");
        byte[] gzip = processor.compress(CompressType.GZIP, DATA);
        // Checks that GZIP really changed the bytes; a round trip alone would also pass for a
        // handler that returns its input.
        assertFalse(Arrays.equals(DATA, gzip));
        assertArrayEquals(DATA, processor.decompress(CompressType.GZIP, gzip));
        assertArrayEquals(DATA, processor.decompress(CompressType.ZSTD, processor.compress(CompressType.ZSTD, DATA)));
        // NONE_COMPRESS must return the input unchanged.
        assertArrayEquals(DATA, processor.compress(CompressType.NONE_COMPRESS, DATA));
        // nothing configured: no compression
        assertEquals(CompressType.NONE_COMPRESS, processor.getCompressType());
    }

    @Test
    public void aBadPayloadFailsAsADecompressError() {
        IDataProcessorService processor = SDK.Companion.getInstance().getService(IDataProcessorService.class, "");
        // Plain JSON is not a GZIP stream, so decompressing it must fail as SDKCodeException with
        // code 801004.
        SDKCodeException e = assertThrows(SDKCodeException.class, () -> processor.decompress(CompressType.GZIP, DATA));
        assertEquals(801004, (int) e.getCode());
    }
}
