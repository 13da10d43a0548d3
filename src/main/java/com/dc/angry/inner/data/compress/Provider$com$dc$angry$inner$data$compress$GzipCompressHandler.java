/*
 * Supplies one metadata entry that makes a GzipCompressHandler available as ICompressHandler under
 * path net, with a getter over a single InstanceProvider. The findings list is empty, so the entry
 * asks for no other services. Its load, start and unload actions point to static methods with
 * empty bodies, so no lifecycle step touches the handler.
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
 * Registers GzipCompressHandler as ICompressHandler in the "net" group under the extra "GZIP",
 * the name of its MessageProtos.CompressType constant. It finds nothing and reads no config.
 */
public class Provider$com$dc$angry$inner$data$compress$GzipCompressHandler implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<GzipCompressHandler> instanceProvider = new InstanceProvider<>(GzipCompressHandler::new);
        // An anonymous subclass fills the fields in an instance initialiser, capturing
        // instanceProvider for the getter.
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "net";
                serviceType = ICompressHandler.class;
                extra = "GZIP";
                serviceGetter = instanceProvider::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = new ArrayList<>();
                // Method references to the static no-ops below; their parameters match the load
                // action (service, config manager) and the start and unload actions (service).
                onLoadAction = Provider$com$dc$angry$inner$data$compress$GzipCompressHandler::loadService;
                onStartAction = Provider$com$dc$angry$inner$data$compress$GzipCompressHandler::startService;
                onUnloadAction = Provider$com$dc$angry$inner$data$compress$GzipCompressHandler::unloadService;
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
