/*
 * Gives the registry one record that serves DataProcessorServiceImpl as IDataProcessorService
 * through InstanceProvider's getSingleTon. On load, it reads a JSONObject from configManager and
 * passes it to the service. Start and unload are forwarded unchanged. Each hook casts the object
 * it receives back to DataProcessorServiceImpl.
 */
package com.dc.angry.inner.service.internal;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;

/**
 * Registers DataProcessorServiceImpl as IDataProcessorService. It finds nothing: the compress
 * handlers are collected from the "net" group when the service starts.
 */
public class Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<DataProcessorServiceImpl> instanceProvider = new InstanceProvider<>(DataProcessorServiceImpl::new);
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IDataProcessorService.class;
                extra = "";
                serviceGetter = instanceProvider::getSingleTon;
                initialType = InitialType.JUST;
                // An empty list, so the registry injects no fields into DataProcessorServiceImpl.
                serviceFindings = new ArrayList<>();
                onLoadAction = Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl::loadService;
                onStartAction = Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl::startService;
                onUnloadAction = Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl::unloadService;
            }
        }};
    }

    /**
     * onServiceLoad takes a non-null JSONObject (a Kotlin parameter), so an absent section is
     * passed as an empty object.
     */
    private static void loadService(Object service, IConfigManager configManager) {
        // Example: when nothing is configured, config is null and onServiceLoad receives {}, an
        // empty JSONObject, instead of failing Kotlin's null check.
        JSONObject config = configManager.read("", JSONObject.class);
        ((DataProcessorServiceImpl) service).onServiceLoad(config == null ? new JSONObject() : config);
    }

    /**
     * Start and unload take no config and go straight through to the service.
     */
    private static void startService(Object service) {
        ((DataProcessorServiceImpl) service).onServiceStart();
    }

    private static void unloadService(Object service) {
        ((DataProcessorServiceImpl) service).onServiceUnload();
    }
}
