// Part of the stand-in gateway server (stubs/, not the SDK): how tests reach the one stand-in of
// the JVM. Robolectric loads test and SDK classes again in each sandbox; the stand-in runs once,
// in the JVM's system class loader, so these calls go there by reflection (java.* types only).
package com.dc.angry.standin.gateway;

import java.util.List;
import java.util.Map;

public final class StandInControl {
    private StandInControl() {
    }

    /** Starts the stand-in from the shipped config (once per JVM). */
    public static void ensureStarted() {
        call("startDefault");
    }

    /** Closes its DCRPC port and connections, so that only HTTPS answers. */
    public static void stopTcp() {
        call("stopTcpOfRunning");
    }

    public static void startTcp() {
        call("startTcpOfRunning");
    }

    /** Takes a service path down (answered with Gw-Code 503) or back up. */
    public static void setDown(String servicePath, boolean down) {
        call("setDownOfRunning", servicePath, down);
    }

    /** Publishes new dc-update documents, so a client's cached version is out of date. */
    public static void raiseDocumentVersion() {
        call("raiseDocumentVersionOfRunning");
    }

    /** What it served so far, oldest first: transport, servicePath, httpPath, body, gwCode. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> served() {
        return (List<Map<String, String>>) call("servedOfRunning");
    }

    /** The captchas it "sent" so far, oldest first: path, kind (phone, email, token), to, code. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> outbox() {
        return (List<Map<String, String>>) call("outboxOfRunning");
    }

    /** The code of the newest captcha it sent, or null. */
    public static String lastCaptcha() {
        List<Map<String, String>> outbox = outbox();
        return outbox.isEmpty() ? null : outbox.get(outbox.size() - 1).get("code");
    }

    /** Makes a password account (account name and plain password) and returns its uid. */
    public static String createAccount(String name, String password) {
        return (String) call("createAccountOfRunning", name, password);
    }

    /** Makes a phone account (phone and plain password, or null for none) and returns its uid. */
    public static String createPhoneAccount(String phone, String password) {
        return (String) call("createPhoneAccountOfRunning", phone, password);
    }

    /** Marks uid's account as being cancelled, as CancellationUser does. */
    public static void cancelAccount(String uid) {
        call("cancelAccountOfRunning", uid);
    }

    /**
     * Sets what game/IsUserAllowToPlay answers for uid: identity "adult", "minor" or "unverified",
     * and the play time it has left from now, in seconds.
     */
    public static void setPlayState(String uid, String identity, int leftSeconds) {
        call("setPlayStateOfRunning", uid, identity, leftSeconds);
    }

    /** Puts uid in curfew hours or out of them: game/IsUserAllowToPlay answers a minor 217 in them. */
    public static void setCurfew(String uid, boolean curfew) {
        call("setCurfewOfRunning", uid, curfew);
    }

    private static Object call(String method, Object... args) {
        try {
            Class<?> core = Class.forName(Bridge.class.getName(), true, ClassLoader.getSystemClassLoader());
            for (java.lang.reflect.Method m : core.getMethods()) {
                if (m.getName().equals(method)) return m.invoke(null, args);
            }
            throw new NoSuchMethodException(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in gateway: " + method + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }

    /** The static entry points, run in the system class loader's copy. */
    public static final class Bridge {
        private Bridge() {
        }

        public static void startDefault() throws Exception {
            GatewayStandIn.start(System.getProperty("standin.config", GatewayStandIn.DEFAULT_CONFIG),
                    System.getProperty("standin.keystore", GatewayStandIn.DEFAULT_KEYSTORE));
        }

        public static void stopTcpOfRunning() throws Exception {
            startDefault();
            GatewayStandIn.running().stopTcp();
        }

        public static void startTcpOfRunning() throws Exception {
            startDefault();
            GatewayStandIn.running().startTcp();
        }

        public static void setDownOfRunning(String servicePath, Boolean down) throws Exception {
            startDefault();
            GatewayStandIn.running().state().setDown(servicePath, down);
        }

        public static void raiseDocumentVersionOfRunning() throws Exception {
            startDefault();
            GatewayStandIn.running().state().raiseDocumentVersion();
        }

        public static List<Map<String, String>> servedOfRunning() throws Exception {
            startDefault();
            return GatewayStandIn.running().state().served();
        }

        public static List<Map<String, String>> outboxOfRunning() throws Exception {
            startDefault();
            return GatewayStandIn.running().state().outbox();
        }

        public static String createAccountOfRunning(String name, String password) throws Exception {
            return createOfRunning("name", name, password);
        }

        public static String createPhoneAccountOfRunning(String phone, String password) throws Exception {
            return createOfRunning("phone", phone, password);
        }

        private static String createOfRunning(String kind, String value, String password) throws Exception {
            startDefault();
            StandInState.Account account = GatewayStandIn.running().state().account(kind + ":" + value);
            account.profile.put(kind, value);
            if (password == null) return account.uid;
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                md5.append(String.format("%02X", b));
            }
            account.profile.put("password", md5.toString());
            return account.uid;
        }

        public static void cancelAccountOfRunning(String uid) throws Exception {
            startDefault();
            GatewayStandIn.running().state().accountByUid(uid).profile.put("cancelled", true);
        }

        public static void setPlayStateOfRunning(String uid, String identity, Integer leftSeconds) throws Exception {
            startDefault();
            StandInState.Account account = GatewayStandIn.running().state().accountByUid(uid);
            account.profile.put("play_identity", identity);
            account.profile.put("play_until", System.currentTimeMillis() + leftSeconds * 1000L);
        }

        public static void setCurfewOfRunning(String uid, Boolean curfew) throws Exception {
            startDefault();
            GatewayStandIn.running().state().accountByUid(uid).profile.put("curfew", curfew);
        }
    }
}
