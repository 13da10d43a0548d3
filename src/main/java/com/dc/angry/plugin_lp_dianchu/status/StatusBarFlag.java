/*
 * One-value enum; StatusBarBuilder.init hides the bars only when it is given FLAG_HIDE_BAR.
 */
package com.dc.angry.plugin_lp_dianchu.status;

/**
 * Which system bars a screen hides.
 */
public enum StatusBarFlag {
    FLAG_HIDE_BAR
}
