/*
 * Tasks that have no result complete with this one shared instance instead of null.
 */
package com.dc.angry.base.arch;

/** The value of a task that completes with nothing to say. */
public final class AngryVoid {
    public static final AngryVoid instance = new AngryVoid();

    private AngryVoid() {
    }
}
