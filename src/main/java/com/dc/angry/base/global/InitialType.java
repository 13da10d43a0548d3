/*
 * There is only one value, so every service is created eagerly.
 */
package com.dc.angry.base.global;

/** When a service instance is made: JUST, as soon as its module is loaded. */
public enum InitialType {
    JUST
}
