/*
 * Kept at runtime, so the handler lookup can read useString and extra by reflection. extra is
 * empty by default.
 */
package com.dc.angry.api.aop.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runs the handler class named by useString (an IInvokeHandler) around calls of the annotated
 * service method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Aop {
    String useString();

    String extra() default "";
}
