// STAND-IN GATEWAY SERVER (stubs/, not part of the SDK). The game's backend gateway cannot be had;
// this small program lets the SDK run against this machine. It reads its hosts and ports from the
// plugin_gateway_tcp section of src/main/assets/angry_config.json (the same settings the SDK
// reads) and serves, on 127.0.0.1:
//  - DCRPC over TCP: frames of 0xD2, a 4-byte big-endian length and a GatewayData; the handshake
//    (Gw-Cpub / Gw-Spub key exchange, see StandInCrypto), heartbeats echoed, request bodies
//    decrypted and decompressed by their flags and answered with the same flags;
//  - HTTPS (the fallback): POST /<servicePath>/<httpPath>, body compressed per Gw-Compress-Type,
//    HEAD /healthcheck; its certificate is made at run time (scripts/standin-cert.sh);
//  - approute/GetRegionRouteWithProtocol2 (a route table pointing back at itself), healthcheck,
//    and every other service path through an Answer class (see Answer), which read the fields the
//    SDK RSA-encrypts for the user center through StandInRsa, installed when the stand-in starts.
// Start: java -cp <test classpath> com.dc.angry.standin.gateway.GatewayStandIn [config.json]
// (tests start it once per JVM through StandInControl).
package com.dc.angry.standin.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.socket.GatewayProtobuf.CompressType;
import com.dc.angry.socket.GatewayProtobuf.EncryptionType;
import com.dc.angry.socket.GatewayProtobuf.GatewayData;
import com.dc.angry.socket.GatewayProtobuf.MessageType;
import com.dc.angryframework.zstdwrap.ZstdWrap;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GatewayStandIn {
    public static final String DEFAULT_CONFIG = "src/main/assets/angry_config.json";
    public static final String DEFAULT_KEYSTORE = "target/standin/gateway.p12";
    public static final String KEYSTORE_PASSWORD = "standin";
    private static final int MAGIC = 0xD2;
    private static final int MAX_FRAME = 16 * 1024 * 1024;
    private static final String ANSWERS_PACKAGE = "com.dc.angry.standin.gateway.answers";

    private static GatewayStandIn running;

    private final String host;
    private final int tcpPort;
    private final int httpsPort;
    private final String gwKey;
    private final String keystorePath;
    private final StandInState state = new StandInState();
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final Set<Socket> tcpConnections = ConcurrentHashMap.newKeySet();
    private final ZstdWrap zstd = new ZstdWrap();
    private ServerSocket tcpServer;
    private HttpsServer httpsServer;

    GatewayStandIn(JSONObject gatewayConfig, String keystorePath) {
        JSONObject tcp = gatewayConfig.getJSONObject("tcp_net_config");
        JSONObject http = gatewayConfig.getJSONObject("http_net_config");
        this.host = tcp.getJSONArray("hosts").getString(0);
        this.tcpPort = Integer.parseInt(tcp.getString("port"));
        this.httpsPort = Integer.parseInt(http.getString("port"));
        this.gwKey = gatewayConfig.getString("gw_key");
        this.keystorePath = keystorePath;
    }

    public static void main(String[] args) throws Exception {
        GatewayStandIn standIn = start(args.length > 0 ? args[0] : DEFAULT_CONFIG,
                System.getProperty("standin.keystore", DEFAULT_KEYSTORE));
        System.out.println("stand-in gateway: DCRPC on " + standIn.host + ":" + standIn.tcpPort
                + ", HTTPS on " + standIn.host + ":" + standIn.httpsPort);
        Thread.currentThread().join();
    }

    /** Starts the stand-in of this JVM from a config file, once; later calls return it. */
    public static synchronized GatewayStandIn start(String configPath, String keystorePath) throws Exception {
        if (running == null) {
            StandInRsa.install();
            JSONObject root = JSON.parseObject(new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8));
            GatewayStandIn standIn = new GatewayStandIn(root.getJSONObject("plugin_gateway_tcp"), keystorePath);
            standIn.startTcp();
            standIn.startHttps();
            running = standIn;
        }
        return running;
    }

    public static synchronized GatewayStandIn running() {
        return running;
    }

    public StandInState state() {
        return state;
    }

    /** Serves servicePath with answer from now on (instead of the class found by name). */
    public void register(String servicePath, Answer answer) {
        answers.put(servicePath, answer);
    }

    // ----------------------------------------------------------------------------- DCRPC (TCP)

    public synchronized void startTcp() throws IOException {
        if (tcpServer != null) return;
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), tcpPort));
        tcpServer = server;
        daemon("standin-tcp-accept", () -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    tcpConnections.add(socket);
                    daemon("standin-tcp-" + socket.getPort(), () -> serveTcp(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** Closes the TCP port and every open DCRPC connection (HTTPS goes on). */
    public synchronized void stopTcp() throws IOException {
        if (tcpServer == null) return;
        tcpServer.close();
        tcpServer = null;
        for (Socket socket : tcpConnections) {
            socket.close();
        }
        tcpConnections.clear();
    }

    private void serveTcp(Socket socket) {
        StandInCrypto session = null;
        try (Socket s = socket) {
            s.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int magic = in.read();
                if (magic == -1) return; // a plain connect and close (the SDK's socket ping) ends here
                if (magic != MAGIC) return; // not DCRPC framing: drop the connection
                int length = in.readInt();
                if (length < 0 || length > MAX_FRAME) return;
                byte[] payload = new byte[length];
                in.readFully(payload);
                GatewayData data = GatewayData.parseFrom(payload);
                if (data.getIsHeartbeat()) {
                    writeFrame(out, GatewayData.newBuilder().setIsHeartbeat(true).build());
                } else if (session == null) {
                    session = handshake(data, out);
                    if (session == null) return;
                } else {
                    serveTcpRequest(data, session, out);
                }
            }
        } catch (Exception e) {
            // the client went away or sent what cannot be read: the connection ends
        } finally {
            tcpConnections.remove(socket);
        }
    }

    private StandInCrypto handshake(GatewayData data, DataOutputStream out) throws IOException {
        GatewayData.Builder reply = GatewayData.newBuilder().setType(MessageType.RESP).setId(data.getId())
                .putMetadata("Trace-Id", traceId());
        String cPub = data.getMetadataOrDefault("Gw-Cpub", "");
        String key = data.getMetadataOrDefault("Gw-Key", "");
        StandInCrypto session = null;
        if (!gwKey.equals(key)) {
            reply.putMetadata("Gw-Code", "403").putMetadata("Gw-Info", "unknown Gw-Key: " + key);
        } else if (cPub.isEmpty()) {
            reply.putMetadata("Gw-Code", "400").putMetadata("Gw-Info", "Gw-Cpub missing");
        } else {
            try {
                session = new StandInCrypto(cPub);
                reply.putMetadata("Gw-Code", "1").putMetadata("Gw-Info", "").putMetadata("Gw-Spub", session.sPub());
                System.out.println("stand-in gateway: DCRPC handshake, session keys exchanged");
            } catch (Exception e) {
                reply.putMetadata("Gw-Code", "400").putMetadata("Gw-Info", "bad Gw-Cpub: " + e);
            }
        }
        writeFrame(out, reply.build());
        return session;
    }

    private void serveTcpRequest(GatewayData data, StandInCrypto session, DataOutputStream out) throws Exception {
        byte[] body = data.getBody().toByteArray();
        if (body.length > 0) {
            if (data.getEncryption() == EncryptionType.ENCRYPTION) body = session.decrypt(body);
            body = decompress(data.getCompress().name(), body);
        }
        Map<String, String> headers = new LinkedHashMap<>(data.getMetadataMap());
        Answer.Request request = new Answer.Request("DCRPC", data.getServicePath(),
                stripSlash(data.getMetadataOrDefault("Http-Path", "")), headers, new String(body, StandardCharsets.UTF_8));
        Answer.Reply answer = dispatch(request);
        if (data.getIsOneway()) return;
        byte[] replyBody = compress(data.getCompress().name(), answer.body.getBytes(StandardCharsets.UTF_8));
        if (replyBody.length > 0 && data.getEncryption() == EncryptionType.ENCRYPTION) replyBody = session.encrypt(replyBody);
        GatewayData.Builder reply = GatewayData.newBuilder().setType(MessageType.RESP).setId(data.getId())
                .setServicePath(data.getServicePath())
                .setCompress(data.getCompress()).setEncryption(data.getEncryption())
                .setBody(ByteString.copyFrom(replyBody))
                .putMetadata("Gw-Code", answer.gwCode).putMetadata("Gw-Info", answer.gwInfo)
                .putMetadata("Trace-Id", traceId());
        for (Map.Entry<String, String> e : answer.headers.entrySet()) reply.putMetadata(e.getKey(), e.getValue());
        writeFrame(out, reply.build());
    }

    /** One frame: 0xD2, the 4-byte big-endian length of the GatewayData, the GatewayData. */
    static byte[] frame(GatewayData data) {
        byte[] payload = data.toByteArray();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(payload.length + 5);
        bytes.write(MAGIC);
        bytes.write(payload.length >>> 24);
        bytes.write(payload.length >>> 16);
        bytes.write(payload.length >>> 8);
        bytes.write(payload.length);
        bytes.write(payload, 0, payload.length);
        return bytes.toByteArray();
    }

    private static void writeFrame(DataOutputStream out, GatewayData data) throws IOException {
        synchronized (out) {
            out.write(frame(data));
            out.flush();
        }
    }

    // ----------------------------------------------------------------------------- HTTPS

    private void startHttps() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        // the JDK's own TLS: a test JVM may put another provider (Robolectric's Conscrypt) first
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), httpsPort), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serveHttps);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-https");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        httpsServer = server;
    }

    private void serveHttps(HttpExchange exchange) throws IOException {
        try {
            String path = stripSlash(exchange.getRequestURI().getPath());
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders("healthcheck".equals(path) ? 200 : 404, -1);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            int slash = path.indexOf('/');
            String servicePath = slash < 0 ? path : path.substring(0, slash);
            String httpPath = slash < 0 ? "" : path.substring(slash + 1);
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
            }
            String compressType = exchange.getRequestHeaders().getFirst("Gw-Compress-Type");
            if (compressType == null) compressType = "NONE";
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = decompress(compressType, readAll(in));
            }
            Answer.Request request = new Answer.Request("HTTPS", servicePath, httpPath, headers,
                    new String(body, StandardCharsets.UTF_8));
            Answer.Reply answer = dispatch(request);
            byte[] replyBody = compress(compressType, answer.body.getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.getResponseHeaders().set("Gw-Compress-Type", compressType);
            exchange.getResponseHeaders().set("Gw-Code", answer.gwCode);
            exchange.getResponseHeaders().set("Gw-Info", answer.gwInfo);
            exchange.getResponseHeaders().set("Trace-Id", traceId());
            for (Map.Entry<String, String> e : answer.headers.entrySet()) exchange.getResponseHeaders().set(e.getKey(), e.getValue());
            exchange.sendResponseHeaders(200, replyBody.length == 0 ? -1 : replyBody.length);
            if (replyBody.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(replyBody);
                }
            }
        } catch (IllegalArgumentException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    // ----------------------------------------------------------------------------- answers

    private Answer.Reply dispatch(Answer.Request request) {
        Answer.Reply reply;
        if ("approute".equals(request.servicePath)) {
            reply = "GetRegionRouteWithProtocol2".equals(request.httpPath) ? routeTable()
                    : Answer.Reply.gatewayError("404", "approute has no " + request.httpPath);
        } else if ("healthcheck".equals(request.servicePath)) {
            reply = new Answer.Reply("1", "", "");
        } else {
            Answer answer = answerFor(request.servicePath);
            if (state.isDown(request.servicePath)) {
                reply = Answer.Reply.gatewayError("503", request.servicePath + " is down");
            } else if (answer == null) {
                reply = Answer.Reply.gatewayError("404", "no service " + request.servicePath);
            } else {
                try {
                    reply = answer.answer(request, state);
                } catch (RuntimeException e) {
                    reply = Answer.Reply.gatewayError("500", request.servicePath + " failed: " + e);
                }
            }
        }
        state.record(request, reply.gwCode);
        System.out.println("stand-in gateway: " + request.transport + " " + request.servicePath
                + (request.httpPath.isEmpty() ? "" : "/" + request.httpPath) + " -> Gw-Code " + reply.gwCode);
        return reply;
    }

    /** The route table: one region whose DCRPC, HTTPS and DCDN lines are this stand-in. */
    private Answer.Reply routeTable() {
        JSONArray protocols = new JSONArray();
        protocols.add(line("DCRPC", tcpPort));
        protocols.add(line("HTTPS", httpsPort));
        protocols.add(line("DCDN", httpsPort));
        JSONObject region = new JSONObject(true);
        region.put("region_name", "local");
        region.put("region_id", 1);
        region.put("protocols", protocols);
        JSONArray routes = new JSONArray();
        routes.add(region);
        JSONObject data = new JSONObject(true);
        data.put("region", "local");
        data.put("routes", routes);
        return Answer.Reply.ok(data);
    }

    private JSONObject line(String protocol, int port) {
        JSONObject line = new JSONObject(true);
        line.put("Protocol", protocol);
        JSONArray hosts = new JSONArray();
        hosts.add(host);
        line.put("Host", hosts);
        line.put("Port", String.valueOf(port));
        return line;
    }

    private Answer answerFor(String servicePath) {
        Answer known = answers.get(servicePath);
        if (known != null) return known;
        StringBuilder name = new StringBuilder(ANSWERS_PACKAGE).append('.');
        for (String part : servicePath.split("[^A-Za-z0-9]+")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            Answer found = (Answer) Class.forName(name.append("Answer").toString()).getDeclaredConstructor().newInstance();
            Answer raced = answers.putIfAbsent(servicePath, found);
            return raced != null ? raced : found;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    // ----------------------------------------------------------------------------- codecs

    /** NONE / NONE_COMPRESS / NO_COMPRESS pass through; GZIP and ZSTD (the shared dictionary). */
    private byte[] compress(String type, byte[] data) throws IOException {
        if (data.length == 0) return data;
        switch (type.toUpperCase()) {
            case "GZIP": {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                    gzip.write(data);
                }
                return bytes.toByteArray();
            }
            case "ZSTD": {
                byte[][] out = new byte[1][];
                String error = zstd.dictCompress(out, data);
                if (!error.isEmpty()) throw new IOException(error);
                return out[0];
            }
            case "NONE": case "NONE_COMPRESS": case "NO_COMPRESS":
                return data;
            default:
                throw new IllegalArgumentException("unknown compress type " + type);
        }
    }

    private byte[] decompress(String type, byte[] data) throws IOException {
        if (data.length == 0) return data;
        switch (type.toUpperCase()) {
            case "GZIP":
                try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                    return readAll(in);
                }
            case "ZSTD": {
                byte[][] out = new byte[1][];
                String error = zstd.dictDecompress(out, data);
                if (!error.isEmpty()) throw new IOException(error);
                return out[0];
            }
            case "NONE": case "NONE_COMPRESS": case "NO_COMPRESS":
                return data;
            default:
                throw new IllegalArgumentException("unknown compress type " + type);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    private static String stripSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static String traceId() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }
}
