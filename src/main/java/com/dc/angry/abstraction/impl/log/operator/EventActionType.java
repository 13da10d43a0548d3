/*
 * Category strings, all prefixed android_, that group logged events; AdEventDelegate sends ad with
 * each of its ids.
 */
package com.dc.angry.abstraction.impl.log.operator;

public interface EventActionType {
    String launch = "android_launch";
    String init = "android_init";
    String login = "android_login";
    String pay = "android_pay";
    String ad = "android_ad";
    String push = "android_push";
    String oldLog = "android_old_log";
    String net = "android_net";

}
