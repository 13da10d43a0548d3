/*
 * Holds several ServiceProvider entries on one class; each entry is its own registration, with its
 * own interface and extra.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** One service class that provides several interfaces. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceProviders {
    ServiceProvider[] value();
}
