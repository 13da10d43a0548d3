package com.dc.angry.plugin_lp_dianchu.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShellUtilsTest {

    /** 200 000 bytes on stdout and as many on stderr, each more than a pipe holds. */
    @Test(timeout = 20000)
    public void aLongOutputComesBackWholeAndALongErrorOutputDoesNotBlock() {
        String out = ShellUtils.getInstance().execShell(
                "head -c 200000 /dev/zero | tr '\\0' a; head -c 200000 /dev/zero | tr '\\0' b 1>&2");
        assertEquals(200000, out.length());
    }
}
