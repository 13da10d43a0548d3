/*
 * Registers LogServiceImpl as the provider of ILogService, with each setter and lifecycle hook
 * written as a named static method. init lists five dependencies. For each one, a binder method
 * captures the service object and returns an Action1, and that action hands a found dependency to
 * the matching bind method. The bind method casts the object to LogServiceImpl and stores the
 * dependency in a field. The load, start and unload hooks cast in the same way and forward to
 * onServiceLoad, onServiceStart and onServiceUnload.
 */
package com.dc.angry.plugin_log;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_log$LogServiceImpl implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // One provider per init call. serviceGetter below is bound to it, so every lookup through
        // this metadata reaches the same InstanceProvider.
        final InstanceProvider<LogServiceImpl> ip = new InstanceProvider<>(LogServiceImpl::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", Provider$com$dc$angry$plugin_log$LogServiceImpl::packageServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$plugin_log$LogServiceImpl::androidServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", Provider$com$dc$angry$plugin_log$LogServiceImpl::deviceServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IDataProcessorService.class, "", Provider$com$dc$angry$plugin_log$LogServiceImpl::dataProcessorServiceBinder));
        // This is the only finding given a non-empty path and extra, "net" and "ZSTD"; the other
        // four pass empty strings for both.
        findings.add(ServiceFindingMetadata.create("net", ICompressHandler.class, "ZSTD", Provider$com$dc$angry$plugin_log$LogServiceImpl::compressHandlerBinder));

        return new ServiceProviderMetadata[] {
            new ServiceProviderMetadata() {
                {
                    this.path = "";
                    this.serviceType = ILogService.class;
                    this.extra = "";
                    this.serviceGetter = ip::getSingleTon;
                    this.initialType = InitialType.JUST;
                    this.serviceFindings = findings;
                    this.onLoadAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::loadService;
                    this.onStartAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::startService;
                    this.onUnloadAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::unloadService;
                }
            }
        };
    }

    /**
     * Casts with no check, so an object that is not a LogServiceImpl fails with ClassCastException
     * before the field is set.
     */
    private static void bindPackageService(Object o, IPackageService packageService) {
        LogServiceImpl pl = (LogServiceImpl) o;
        pl.packageService = packageService;
    }

    /**
     * The cast fixes the lambda's parameter type to IPackageService, but the raw Action1 return
     * type drops it again. An argument of the wrong type therefore fails with ClassCastException
     * only when the action runs.
     */
    private static Action1 packageServiceBinder(Object o) {
        return (Action1<IPackageService>) packageService -> bindPackageService(o, packageService);
    }

    private static void bindAndroidService(Object o, IAndroidService androidService) {
        LogServiceImpl pl = (LogServiceImpl) o;
        pl.androidService = androidService;
    }

    private static Action1 androidServiceBinder(Object o) {
        return (Action1<IAndroidService>) androidService -> bindAndroidService(o, androidService);
    }

    private static void bindDeviceService(Object o, IDeviceService deviceService) {
        LogServiceImpl pl = (LogServiceImpl) o;
        pl.deviceService = deviceService;
    }

    private static Action1 deviceServiceBinder(Object o) {
        return (Action1<IDeviceService>) deviceService -> bindDeviceService(o, deviceService);
    }

    private static void bindDataProcessorService(Object o, IDataProcessorService dataProcessorService) {
        LogServiceImpl pl = (LogServiceImpl) o;
        pl.dataProcessorService = dataProcessorService;
    }

    private static Action1 dataProcessorServiceBinder(Object o) {
        return (Action1<IDataProcessorService>) dataProcessorService -> bindDataProcessorService(o, dataProcessorService);
    }

    /**
     * Each run overwrites compressHandler, so the last handler passed in is the one the service
     * keeps.
     */
    private static void bindCompressHandler(Object o, ICompressHandler compressHandler) {
        LogServiceImpl pl = (LogServiceImpl) o;
        pl.compressHandler = compressHandler;
    }

    private static Action1 compressHandlerBinder(Object o) {
        return (Action1<ICompressHandler>) compressHandler -> bindCompressHandler(o, compressHandler);
    }

    /**
     * Reads with an empty key and Void.class, unlike the protocol provider's named key and Config
     * class, and passes the result straight to onServiceLoad.
     */
    private static void loadService(Object o, IConfigManager configManager) {
        LogServiceImpl pl = (LogServiceImpl) o;
        pl.onServiceLoad(configManager.read("", Void.class));
    }

    /**
     * Like loadService, this casts without a check and forwards, and it adds no work of its own;
     * start behaviour lives entirely in onServiceStart.
     */
    private static void startService(Object o) {
        LogServiceImpl pl = (LogServiceImpl) o;
        pl.onServiceStart();
    }

    /**
     * Same cast-and-forward pattern for teardown. Any release of the five bound dependencies has
     * to happen inside onServiceUnload, since nothing here clears the fields.
     */
    private static void unloadService(Object o) {
        LogServiceImpl pl = (LogServiceImpl) o;
        pl.onServiceUnload();
    }
}
