/*
 * Method-level marker holding one path string. Without runtime retention, reflection could not see
 * it on the interface method.
 */
package com.dc.angry.api.gateway;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The action path of one method of a backend interface, sent under the interface's ServicePath.
 * DynamicBackend reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpPath {
    /**
     * Required; there is no default value.
     */
    String value();
}
