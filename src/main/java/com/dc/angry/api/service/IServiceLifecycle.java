/*
 * T is the type of the config section handed to onServiceLoad.
 */
package com.dc.angry.api.service;

/** What the dispatcher calls on a service: load with its config section, start, unload. */
public interface IServiceLifecycle<T> {
    void onServiceLoad(T config);

    void onServiceStart();

    void onServiceUnload();
}
