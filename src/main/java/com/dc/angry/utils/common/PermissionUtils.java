/*
 * Wraps the library's permission request builder. permission creates the builder for the given
 * names, callback adapts this SimpleCallback to the library's, and request starts the request, so
 * the calls go in that order. isGranted is a static check that needs no builder.
 */
package com.dc.angry.utils.common;

import java.util.List;

/**
 * Runtime permissions, over {@link com.blankj.utilcode.util.PermissionUtils}, taking a list where
 * the SDK has one.
 */
public final class PermissionUtils {

    /**
     * The library's builder, made in the constructor and kept until request() is called.
     */
    private final com.blankj.utilcode.util.PermissionUtils request;

    private PermissionUtils(String... permissions) {
        this.request = com.blankj.utilcode.util.PermissionUtils.permission(permissions);
    }

    /**
     * True when every permission in the list is granted; an empty or null list gives true.
     */
    public static boolean isGranted(List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return true;
        }
        // toArray(new String[0]) returns an array sized to the list, which the library's varargs
        // check takes.
        return com.blankj.utilcode.util.PermissionUtils.isGranted(permissions.toArray(new String[0]));
    }

    /**
     * Starts a request for the permissions; set a callback, then call request().
     */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        // A null callback registers nothing; request() still asks the user, but no one receives
        // the answer.
        if (callback != null) {
            request.callback(new com.blankj.utilcode.util.PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    callback.onGranted();
                }

                @Override
                public void onDenied() {
                    callback.onDenied();
                }
            });
        }
        return this;
    }

    /**
     * Asks the user for the permissions not granted yet. The callback gets onGranted only when all
     * are granted, otherwise onDenied.
     */
    public void request() {
        request.request();
    }

    public interface SimpleCallback {

        void onGranted();

        void onDenied();
    }
}
