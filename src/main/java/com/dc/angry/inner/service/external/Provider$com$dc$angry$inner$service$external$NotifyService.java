/*
 * Gives the registry a single record that serves NotifyService as INotifyService. The instance is
 * created by InstanceProvider from NotifyService's no-argument constructor and handed out through
 * getSingleTon.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;

/**
 * Registers NotifyService as INotifyService. It finds nothing and has no lifecycle, so the hooks
 * are empty.
 */
public class Provider$com$dc$angry$inner$service$external$NotifyService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider<NotifyService> instanceProvider = new InstanceProvider<NotifyService>(NotifyService::new);
		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = INotifyService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				// A fresh empty list, so the registry injects nothing into NotifyService.
				serviceFindings = new ArrayList<>();
				onLoadAction = Provider$com$dc$angry$inner$service$external$NotifyService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$NotifyService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$NotifyService::unloadService;
			}}
		};
	}

	/**
	 * Unlike the AndroidService provider, none of these hooks calls into the service, so
	 * NotifyService sees no load, start or unload.
	 */
	private static void loadService(Object target, IConfigManager configManager) {

	}

	private static void startService(Object target) {

	}

	private static void unloadService(Object target) {

	}
}
