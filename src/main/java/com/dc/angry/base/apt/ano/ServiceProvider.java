/*
 * CLASS retention keeps this annotation in class files but not at run time, so services are
 * registered through the generated Provider$ classes and not by reflection.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service class as the provider of one service interface, under an optional extra. Each
 * marked class has a generated Provider$ class beside it that registers it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    /**
     * The service interface under which the class is registered.
     */
    Class<?> value();

    /**
     * An empty string unless an extra is named.
     */
    String extra() default "";
}
