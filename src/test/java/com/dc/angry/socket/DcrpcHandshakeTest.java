/*
 * Reads the gateway's host, port and key from the app's angry_config.json, connects once with a
 * wrong key and once with the right one, and sends one login request over the open session. Each
 * callback is turned into a CompletableFuture, so the test thread can block on every step for at
 * most ten seconds.
 */
package com.dc.angry.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.socket.adapter.Message;
import com.dc.angry.socket.callback.INConnectCallback;
import com.dc.angry.socket.callback.INRespondCallback;
import com.dc.angry.socket.client.INClient;
import com.dc.angry.socket.client.NClient;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The socket client's handshake with the stand-in gateway (stubs/) on the configured DCRPC port:
 * key exchange, then a request whose body goes compressed and encrypted. The SDK is not started
 * here (plain Application): only the socket client is under test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DcrpcHandshakeTest {

    @Test
    public void handshakeOpensAnEncryptedCompressedSessionAndAWrongGwKeyIsRefused() throws Exception {
        StandInControl.ensureStarted();
        // The relative path resolves against the JVM's working directory, so the test has to run
        // from the module directory.
        JSONObject gateway = JSON.parseObject(new String(Files.readAllBytes(Paths.get("src/main/assets/angry_config.json")),
                StandardCharsets.UTF_8)).getJSONObject("plugin_gateway_tcp");
        JSONObject tcp = gateway.getJSONObject("tcp_net_config");
        String host = tcp.getJSONArray("hosts").getString(0);
        // The config holds the port as a string, hence the parse.
        int port = Integer.parseInt(tcp.getString("port"));

        INClient refused = new NClient.Builder(host, port).gatewayKey("not-the-key").build();
        // The refusal ends the connect through onDisconnected, whose NException carries
        // GATEWAY_RESPOND_ERROR.
        assertEquals(Integer.valueOf(ErrCode.GATEWAY_RESPOND_ERROR), connect(refused).get(10, TimeUnit.SECONDS));

        // default DataOperateConfig: the body goes ZSTD-compressed, then encrypted with the session key
        INClient client = new NClient.Builder(host, port).gatewayKey(gateway.getString("gw_key")).build();
        // Null means onConnected fired, so the key exchange went through.
        assertNull(connect(client).get(10, TimeUnit.SECONDS));
        CompletableFuture<Message> reply = new CompletableFuture<>();
        client.sendData(new Message("usercenter-v4", "usercenter/client/ThirdLogin",
                "{\"third_uid\":\"rules-1\",\"third_token\":\"t\",\"login_type_id\":\"3\",\"attach\":\"a\"}".getBytes(StandardCharsets.UTF_8),
                false, new HashMap<>()), new INRespondCallback() {
            @Override public void onRespondData(Message data) { reply.complete(data); }
            @Override public void onRespondError(Throwable e) { reply.completeExceptionally(e); }
        });
        // onRespondError completes the future exceptionally, and get then throws
        // ExecutionException, which fails the test.
        Message message = reply.get(10, TimeUnit.SECONDS);
        // Gw-Code 1 comes from the gateway; body code 0 and the echoed attach value a show the
        // request body was opened and the reply body read back.
        assertEquals("1", message.getHeader().get("Gw-Code"));
        JSONObject body = JSON.parseObject(new String(message.getBody(), StandardCharsets.UTF_8));
        assertEquals(0, body.getIntValue("code"));
        assertEquals("a", body.getJSONObject("data").getString("attach"));
        client.disconnect();
    }

    /** Null once connected, else the code of the NException that ended the connect. */
    private static CompletableFuture<Integer> connect(INClient client) {
        // Only the first callback counts: a CompletableFuture ignores later complete calls, so a
        // disconnect after onConnected leaves null.
        CompletableFuture<Integer> result = new CompletableFuture<>();
        client.connect(new INConnectCallback() {
            @Override public void onConnected() { result.complete(null); }
            @Override public void onDisconnected(NException e) { result.complete(e.getCode()); }
        });
        return result;
    }

}
