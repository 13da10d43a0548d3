/*
 * Type-level marker holding one path string. Runtime retention is what lets reflection find it on
 * the interface.
 */
package com.dc.angry.api.gateway;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The gateway service path of a backend interface, e.g. "usercenter-v4". DynamicBackend reads it
 * at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServicePath {
    /**
     * No default value.
     */
    String value();
}
