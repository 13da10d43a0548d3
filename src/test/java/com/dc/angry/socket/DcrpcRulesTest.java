/*
 * Checks the socket pieces with no network: StickyPackageHandler inside a Netty EmbeddedChannel,
 * two DefaultCryptoProcessor instances acting as client and server, and ZSTDCompressProcessor
 * alone. Frames are built with SendDataPacket and read back as ReceiveDataPacket. Every expected
 * failure is checked by its NException code through expectCode.
 */
package com.dc.angry.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dc.angry.socket.handler.StickyPackageHandler;
import com.dc.angry.socket.packet.ReceiveDataPacket;
import com.dc.angry.socket.packet.SendDataPacket;
import com.dc.angry.socket.processor.DefaultCryptoProcessor;
import com.dc.angry.socket.processor.ZSTDCompressProcessor;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

/**
 * The DCRPC rules the socket client rests on: framing (0xD2, 4-byte big-endian length, data), the
 * key exchange and cipher of ENCRYPTION frames, and dictionary compression of ZSTD frames.
 */
public class DcrpcRulesTest {

    /**
     * "first" gives 10 bytes: D2, then 00 00 00 05, then the five data bytes.
     */
    private static byte[] frame(String text) {
        return new SendDataPacket(text.getBytes(StandardCharsets.UTF_8)).toAssembledData();
    }

    /**
     * Fails with the packet's info text when its data is not valid, before the data is unpacked.
     */
    private static String payload(Object packet) {
        ReceiveDataPacket p = (ReceiveDataPacket) packet;
        assertTrue(p.info(), p.isDataValid());
        return new String(p.toDisassembledData(), StandardCharsets.UTF_8);
    }

    /**
     * Appends each part by growing the array; {7, 7} followed by a 10-byte frame gives 12 bytes.
     */
    private static byte[] concat(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int at = all.length;
            all = Arrays.copyOf(all, at + part.length);
            System.arraycopy(part, 0, all, at, part.length);
        }
        return all;
    }

    @Test
    public void framesAreSplitOutOfTheStreamHoweverTheyArrive() {
        byte[] a = frame("first");
        assertEquals((byte) 0xD2, a[0]);
        assertArrayEquals(new byte[]{0, 0, 0, 5}, Arrays.copyOfRange(a, 1, 5));

        // two frames in one read, and noise before a frame
        EmbeddedChannel channel = new EmbeddedChannel(new StickyPackageHandler());
        // The two 7 bytes before the first marker have to be skipped for one to come out first.
        channel.writeInbound(Unpooled.wrappedBuffer(concat(new byte[]{7, 7}, frame("one"), frame("two"))));
        assertEquals("one", payload(channel.readInbound()));
        assertEquals("two", payload(channel.readInbound()));
        // Nothing is left once both frames are read.
        assertNull(channel.readInbound());

        // one frame cut inside its length, then inside its data
        byte[] b = frame("a longer frame body");
        // b is 24 bytes (5 of header, 19 of data); this write holds the marker and two length
        // bytes, the next the other two and four data bytes, so no frame can be emitted yet.
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(b, 0, 3)));
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(b, 3, 9)));
        assertNull(channel.readInbound());
        // The rest of b and a whole second frame arrive in one read and give two frames.
        channel.writeInbound(Unpooled.wrappedBuffer(concat(Arrays.copyOfRange(b, 9, b.length), frame("next"))));
        assertEquals("a longer frame body", payload(channel.readInbound()));
        assertEquals("next", payload(channel.readInbound()));
    }

    @Test
    public void keyExchangeGivesBothSidesOneKeyAndTheCipherRejectsWhatItCannotOpen() throws Exception {
        // Each processor keeps its keys under an id, 1 for the client and 2 for the server, and
        // every call names that id.
        DefaultCryptoProcessor client = new DefaultCryptoProcessor();
        DefaultCryptoProcessor server = new DefaultCryptoProcessor();
        byte[] text = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);

        expectCode(5101, () -> client.encrypt(1, text)); // no key before the handshake
        expectCode(5104, () -> client.setupSPubKey(9, "AAAA")); // no Cpub made for this client

        // Each side makes its public key under its id, then takes the other side's; after both
        // steps the two hold one shared key.
        String cPub = client.generateCPubKey(1);
        String sPub = server.generateCPubKey(2);
        client.setupSPubKey(1, sPub);
        server.setupSPubKey(2, cPub);

        byte[] sealed = client.encrypt(1, text);
        // Compared through Arrays.toString, since assertNotEquals on arrays would compare
        // references.
        assertNotEquals(Arrays.toString(text), Arrays.toString(sealed));
        assertArrayEquals(text, server.decrypt(2, sealed));
        assertArrayEquals(text, client.decrypt(1, server.encrypt(2, text)));

        // One changed bit at the end is enough for decrypt to refuse the message.
        sealed[sealed.length - 1] ^= 1;
        byte[] tampered = sealed;
        expectCode(5106, () -> server.decrypt(2, tampered));
        expectCode(5107, () -> client.setupSPubKey(1, "not a key"));

        client.release(1);
        // After release, id 1 has no key, and decrypt reports 5102, not the 5101 that encrypt gave
        // before the handshake.
        expectCode(5102, () -> client.decrypt(1, text));
    }

    @Test
    public void zstdFramesUseTheShippedDictionaryAndBadDataIsAnError() throws Exception {
        ZSTDCompressProcessor zstd = new ZSTDCompressProcessor();
        byte[] json = "{\"code\":0,\"info\":\"\",\"data\":{\"uid\":\"100001\",\"user_token\":\"t\"}}".getBytes(StandardCharsets.UTF_8);
        // Even this short JSON has to come out smaller than it went in.
        byte[] packed = zstd.compress(json);
        assertTrue(packed.length < json.length);
        assertArrayEquals(json, zstd.decompress(packed));
        // Empty input gives empty output, not an error.
        assertEquals(0, zstd.compress(new byte[0]).length);
        expectCode(5154, () -> zstd.decompress(new byte[]{1, 2, 3, 4}));
    }

    /**
     * Lets the lambdas throw checked exceptions, which Runnable does not allow.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * fail throws AssertionError, which is not caught here, and any exception other than
     * NException also propagates and fails the test; on a wrong code the NException's message is
     * shown.
     */
    private static void expectCode(int code, Call call) throws Exception {
        try {
            call.run();
            fail("expected error " + code);
        } catch (NException e) {
            assertEquals(e.getMessage(), code, e.getCode());
        }
    }
}
