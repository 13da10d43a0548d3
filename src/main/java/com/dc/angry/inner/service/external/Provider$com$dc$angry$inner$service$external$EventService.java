/*
 * Registers EventService as both IEventService and IEventInnerService. Both come from one
 * InstanceProvider and share a single finding, which injects IGameInfoCacheService into
 * mGameInfoCacheService. All three lifecycle hooks have empty bodies, so the service receives no
 * configuration and no start or unload notification through this provider.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.internal.IEventInnerService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$external$EventService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider<EventService> instanceProvider = new InstanceProvider<EventService>(EventService::new);
		List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IGameInfoCacheService.class, "", Provider$com$dc$angry$inner$service$external$EventService::gameInfoCacheServiceCallback));
		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IEventService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$EventService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$EventService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$EventService::unloadService;
			}},
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IEventInnerService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$EventService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$EventService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$EventService::unloadService;
			}}
		};
	}

	private static void setGameInfoCacheService(Object target, IGameInfoCacheService mGameInfoCacheService) {
		((EventService)target).mGameInfoCacheService = mGameInfoCacheService;
	}

	/**
	 * The returned action casts target to EventService when it runs, not when it is created, so a
	 * wrong target fails only at injection time.
	 */
	private static Action1<IGameInfoCacheService> gameInfoCacheServiceCallback(Object target) {
		return (val) -> setGameInfoCacheService(target, val);
	}

	/**
	 * Empty: the configuration manager is received but never read, and the start and unload hooks
	 * below are empty too.
	 */
	private static void loadService(Object target, IConfigManager configManager) {
		
	}

	private static void startService(Object target) {
		
	}

	private static void unloadService(Object target) {
		
	}
}
