/*
 * Aop is not repeatable, so two handlers on one method need this wrapper holding them in value.
 */
package com.dc.angry.api.aop.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Several handlers around one method, run in the order given. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Aops {
    Aop[] value();
}
