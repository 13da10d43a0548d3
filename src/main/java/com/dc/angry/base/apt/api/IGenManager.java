/*
 * Each generated module manager reports the group path of each interface and its providers, which
 * are the two inputs to building the service groups.
 */
package com.dc.angry.base.apt.api;

import java.lang.reflect.Type;
import java.util.Map;

/** The generated manager of one module: its group paths and its service providers. */
public interface IGenManager {
    /** Interface type to the group path its services are registered under. */
    Map<Type, String> getServiceDefines();

    IGenProvider[] getServiceProviders();
}
