/*
 * Describes an engine-facing type by feature, category and a required description; it is kept in
 * class files but not at runtime.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface EngineApi {
    String feature() default "其他";

    String category() default "util";

    /**
     * 描述接口功能
     */
    String description();
}
