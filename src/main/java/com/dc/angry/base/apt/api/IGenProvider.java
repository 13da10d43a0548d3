/*
 * init gives one entry per interface, so a class that provides several interfaces yields several
 * registrations.
 */
package com.dc.angry.base.apt.api;

import com.dc.angry.base.apt.meta.ServiceProviderMetadata;

/** The generated provider of one service class: one metadata entry per interface it provides. */
public interface IGenProvider {
    ServiceProviderMetadata[] init();
}
