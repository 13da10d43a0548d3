/*
 * Registers UtilityService as the single provider entry for IUtilityService, built through an
 * InstanceProvider. It has one dependency, IAndroidService, which the callback writes into the
 * androidService field of the target. The load, start and unload hooks are empty, so
 * UtilityService receives no configuration or lifecycle notification from here.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$external$UtilityService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider<UtilityService> instanceProvider = new InstanceProvider<UtilityService>(UtilityService::new);
		List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$inner$service$external$UtilityService::androidServiceCallback));
		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IUtilityService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$UtilityService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$UtilityService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$UtilityService::unloadService;
			}}
		};
	}

	private static void setAndroidService(Object target, IAndroidService androidService) {
		((UtilityService)target).androidService = androidService;
	}

	/**
	 * Captures the target and returns an action that, when called with the found service, casts
	 * the target to UtilityService and sets androidService.
	 */
	private static Action1<IAndroidService> androidServiceCallback(Object target) {
		return (val) -> setAndroidService(target, val);
	}

	/**
	 * Empty, so the configuration manager is ignored; startService and unloadService below are
	 * likewise empty.
	 */
	private static void loadService(Object target, IConfigManager configManager) {
		
	}

	private static void startService(Object target) {
		
	}

	private static void unloadService(Object target) {
		
	}
}
