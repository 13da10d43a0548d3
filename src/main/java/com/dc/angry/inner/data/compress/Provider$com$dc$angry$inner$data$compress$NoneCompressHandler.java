/*
 * Declares a single ICompressHandler entry under path net whose getter draws a NoneCompressHandler
 * from one InstanceProvider. No findings are listed, so the entry depends on no other service. The
 * three lifecycle actions are references to empty static methods, so loading reads no config and
 * starting or unloading does nothing.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;

/**
 * Registers NoneCompressHandler as ICompressHandler in the "net" group under the extra
 * "NONE_COMPRESS", the name of its MessageProtos.CompressType constant. It finds
 * nothing and reads no config.
 */
public class Provider$com$dc$angry$inner$data$compress$NoneCompressHandler implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<NoneCompressHandler> instanceProvider = new InstanceProvider<>(NoneCompressHandler::new);
        // Double-brace initialisation: the instance initialiser of an anonymous subclass sets
        // every field and captures instanceProvider.
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "net";
                serviceType = ICompressHandler.class;
                extra = "NONE_COMPRESS";
                serviceGetter = instanceProvider::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = new ArrayList<>();
                // The static methods below take exactly what each action passes: the service and a
                // config manager on load, only the service on start and unload.
                onLoadAction = Provider$com$dc$angry$inner$data$compress$NoneCompressHandler::loadService;
                onStartAction = Provider$com$dc$angry$inner$data$compress$NoneCompressHandler::startService;
                onUnloadAction = Provider$com$dc$angry$inner$data$compress$NoneCompressHandler::unloadService;
            }
        }};
    }

    private static void loadService(Object service, IConfigManager configManager) {
    }

    private static void startService(Object service) {
    }

    private static void unloadService(Object service) {
    }
}
