/*
 * Joins a service path and an HTTP path into one route, trimming slashes at each part's ends and
 * adding exactly one slash before each non-empty part.
 */
package com.dc.angry.utils.common;

/**
 * Gateway route paths.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The route of a gateway request as its URL path: each non-empty part gets one leading slash,
     * and slashes around the parts are not doubled. ("thirdpartcenter", "order/CreateOrder") and
     * ("/thirdpartcenter/", "/order/CreateOrder") both give "/thirdpartcenter/order/CreateOrder";
     * ("healthcheck", null) gives "/healthcheck". Two empty parts give "".
     */
    public static String formatHttpRoute(String servicePath, String httpPath) {
        StringBuilder sb = new StringBuilder();
        appendPart(sb, servicePath);
        appendPart(sb, httpPath);
        return sb.toString();
    }

    private static void appendPart(StringBuilder sb, String part) {
        if (part == null) {
            return;
        }
        int start = 0;
        int end = part.length();
        // Only the ends of a part are trimmed: "//a//b//" adds "/a//b", and "///" adds nothing.
        while (start < end && part.charAt(start) == '/') {
            start++;
        }
        while (end > start && part.charAt(end - 1) == '/') {
            end--;
        }
        if (start < end) {
            sb.append('/').append(part, start, end);
        }
    }
}
