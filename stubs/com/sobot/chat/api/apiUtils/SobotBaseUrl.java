/*
 * Stand-in for the customer-service chat SDK, which no registry serves: the host its API is
 * reached on. The stand-in reaches no server; the chat screen names the host it would use.
 */
package com.sobot.chat.api.apiUtils;

public class SobotBaseUrl {
    private static volatile String apiHost = "";

    public static void setApi_Host(String host) {
        apiHost = host;
    }

    public static String getApi_Host() {
        return apiHost;
    }
}
