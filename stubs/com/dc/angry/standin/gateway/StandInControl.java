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

    /** Publishes new dc-update documents, so a client's cached version is out of date. */
    public static void raiseDocumentVersion() {
        call("raiseDocumentVersionOfRunning");
    }

    /** What it served so far, oldest first: transport, servicePath, httpPath, body, gwCode. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> served() {
        return (List<Map<String, String>>) call("servedOfRunning");
    }

    private static Object call(String method) {
        try {
            Class<?> core = Class.forName(Bridge.class.getName(), true, ClassLoader.getSystemClassLoader());
            return core.getMethod(method).invoke(null);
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

        public static void raiseDocumentVersionOfRunning() throws Exception {
            startDefault();
            GatewayStandIn.running().state().raiseDocumentVersion();
        }

        public static List<Map<String, String>> servedOfRunning() throws Exception {
            startDefault();
            return GatewayStandIn.running().state().served();
        }
    }
}
