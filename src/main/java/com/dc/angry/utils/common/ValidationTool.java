/*
 * Validates IPv4 and IPv6 address text by parsing it by hand. isIPv6Address strips a zone, checks
 * any IPv4 tail with isIPv4Address, then uses countGroups to count hex groups on each side of at
 * most one "::".
 */
package com.dc.angry.utils.common;

/**
 * Checks of IP address literals. Nothing is resolved: host names are neither.
 */
public final class ValidationTool {

    private ValidationTool() {
    }

    /**
     * Dotted decimal, four parts of 0 to 255 with no leading zeros, e.g. "192.168.0.1".
     */
    public static boolean isIPv4Address(String ip) {
        if (ip == null) {
            return false;
        }
        // The limit -1 keeps trailing empty parts, so "1.2.3.4." gives five parts and fails;
        // without the limit it would split into four parts and pass.
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3 || (part.length() > 1 && part.charAt(0) == '0')) {
                return false;
            }
            // Only ASCII digits pass, so signed parts such as "+1", which Integer.parseInt would
            // accept, are refused.
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9') {
                    return false;
                }
            }
            // A part has at most three digits, so the parse fits an int, and values from 256 to
            // 999 fail here.
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Full or "::"-compressed hex groups, optionally ending in an IPv4 address and followed by a
     * zone ("%wlan0"), as InetAddress.getHostAddress gives them: "2001:db8::1",
     * "fe80:0:0:0:0:0:0:1%wlan0", "::ffff:10.0.0.1". Brackets are not accepted.
     */
    public static boolean isIPv6Address(String ip) {
        if (ip == null || ip.isEmpty()) {
            return false;
        }
        String address = ip;
        int zone = address.indexOf('%');
        if (zone >= 0) {
            if (zone == address.length() - 1) {
                return false;
            }
            address = address.substring(0, zone);
        }
        int lastColon = address.lastIndexOf(':');
        if (lastColon < 0) {
            return false;
        }
        int groupsWanted = 8;
        // Only dots after the last colon mark an IPv4 tail; dots anywhere else fail the hex check
        // in countGroups.
        if (address.indexOf('.', lastColon) >= 0) {
            // An embedded IPv4 address takes the place of the last two groups.
            if (!isIPv4Address(address.substring(lastColon + 1))) {
                return false;
            }
            groupsWanted = 6;
            address = address.substring(0, lastColon + 1);
            // Keep a "::" right before the IPv4 part, drop a single separating colon.
            if (!address.endsWith("::")) {
                address = address.substring(0, address.length() - 1);
            }
        }
        int compress = address.indexOf("::");
        if (compress < 0) {
            return countGroups(address) == groupsWanted;
        }
        // Three colons in a row, as in "1:::2", also show up as a second "::" and fail.
        if (address.indexOf("::", compress + 1) >= 0) {
            return false;
        }
        int head = countGroups(address.substring(0, compress));
        int tail = countGroups(address.substring(compress + 2));
        // "::" stands for at least one group of zeros.
        return head >= 0 && tail >= 0 && head + tail < groupsWanted;
    }

    /**
     * Number of colon-separated hex groups of 1 to 4 digits, 0 for "", -1 when malformed.
     */
    private static int countGroups(String s) {
        if (s.isEmpty()) {
            return 0;
        }
        String[] groups = s.split(":", -1);
        for (String group : groups) {
            if (group.isEmpty() || group.length() > 4) {
                return -1;
            }
            for (int i = 0; i < group.length(); i++) {
                if (Character.digit(group.charAt(i), 16) < 0) {
                    return -1;
                }
            }
        }
        return groups.length;
    }
}
