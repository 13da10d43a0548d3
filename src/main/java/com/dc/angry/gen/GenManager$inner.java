/*
 * Contributes this module's service implementations to the IGenManager mechanism without declaring
 * any interface keys. getServiceDefines returns an empty map. getServiceProviders returns 21
 * provider objects covering external services, internal services, helpers and three compression
 * handlers: none, gzip and zstd. Each call builds a new array holding new provider instances, so
 * no provider object is shared between calls.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$GzipCompressHandler;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$NoneCompressHandler;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$ZstdCompressHandler;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$AccountService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$DeviceService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$EventService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$AuthenticateService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$NotifyService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$PackageService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$UtilityService;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$EventDaoHelper;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$LoginHelper;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$MigrateDataHelper;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$PayHelper;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$AndroidService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$BackendLogService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DCEventManagerService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$GameInfoCacheService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$UserService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$inner implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // Returns a new empty map; the keys for interfaces such as ICompressHandler and the helper
        // interfaces are declared in GenManager$api instead.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The compression handlers listed here share a package and naming pattern, and
        // ICompressHandler is keyed as 'net' in GenManager$api. LoginHelper and PayHelper share
        // names with ILoginHelper and IPayHelper, which that manager keys as 'helper/login' and
        // 'helper/pay'.
        return new IGenProvider[]{
            new Provider$com$dc$angry$inner$service$helper$LoginHelper(),
            new Provider$com$dc$angry$inner$service$internal$BackendLogService(),
            new Provider$com$dc$angry$inner$service$internal$GameInfoCacheService(),
            new Provider$com$dc$angry$inner$service$external$AccountService(),
            new Provider$com$dc$angry$inner$service$external$AuthenticateService(),
            new Provider$com$dc$angry$inner$service$external$DeviceService(),
            new Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl(),
            new Provider$com$dc$angry$inner$service$external$UtilityService(),
            new Provider$com$dc$angry$inner$data$compress$NoneCompressHandler(),
            new Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService(),
            new Provider$com$dc$angry$inner$data$compress$GzipCompressHandler(),
            new Provider$com$dc$angry$inner$service$helper$PayHelper(),
            new Provider$com$dc$angry$inner$service$external$EventService(),
            new Provider$com$dc$angry$inner$service$internal$AndroidService(),
            new Provider$com$dc$angry$inner$service$helper$EventDaoHelper(),
            new Provider$com$dc$angry$inner$service$external$NotifyService(),
            new Provider$com$dc$angry$inner$service$internal$DCEventManagerService(),
            new Provider$com$dc$angry$inner$service$external$PackageService(),
            new Provider$com$dc$angry$inner$data$compress$ZstdCompressHandler(),
            new Provider$com$dc$angry$inner$service$internal$UserService(),
            new Provider$com$dc$angry$inner$service$helper$MigrateDataHelper(),

        };
    }
}
