/*
 * Runs GZIPOutputStream and GZIPInputStream over in-memory byte arrays and rethrows any
 * IOException as CompressException, so callers handle one checked exception type.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compress handler
 */
@ServiceProvider(value = ICompressHandler.class, extra = "GZIP")
public class GzipCompressHandler implements ICompressHandler {

    @Override
    public byte[] compress(byte[] source) throws CompressException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream before toByteArray runs; closing writes the
        // trailer, so reading out inside the block would give a truncated stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(source);
        } catch (IOException e) {
            throw new CompressException(e);
        }
        return out.toByteArray();
    }

    @Override
    public byte[] decompress(byte[] source) throws CompressException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input without a gzip header, an empty array included, fails here with an IOException and
        // so ends as CompressException.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(source))) {
            byte[] buffer = new byte[4096];
            int read;
            // Each read yields at most 4096 bytes, so a 10000-byte result needs at least three
            // reads.
            while ((read = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new CompressException(e);
        }
        return out.toByteArray();
    }
}
