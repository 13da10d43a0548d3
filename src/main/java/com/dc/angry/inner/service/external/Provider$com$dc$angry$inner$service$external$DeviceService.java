/*
 * Registers DeviceService under two service types, IDeviceService and IDeviceInnerService. Both
 * metadata entries get their instance from the same InstanceProvider through getSingleTon. They
 * also share one list of two dependency findings, whose callbacks write the found IAndroidService
 * and IMsaMdidService into fields of the target. Load reads a DeviceService.Config from the
 * package key of the configuration, while start and unload forward directly.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$external$DeviceService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider<DeviceService> instanceProvider = new InstanceProvider<DeviceService>(DeviceService::new);
		List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$inner$service$external$DeviceService::androidServiceCallback));
		findings.add(ServiceFindingMetadata.create("", IMsaMdidService.class, "", Provider$com$dc$angry$inner$service$external$DeviceService::msaMdidServiceCallback));
		// The two entries differ only in serviceType; the getter, the findings list and the hooks
		// are the same objects, so editing the list affects both registrations.
		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IDeviceService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$DeviceService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$DeviceService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$DeviceService::unloadService;
			}},
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IDeviceInnerService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$DeviceService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$DeviceService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$DeviceService::unloadService;
			}}
		};
	}

	private static void setAndroidService(Object target, IAndroidService androidService) {
		((DeviceService)target).androidService = androidService;
	}

	/**
	 * Returns a setter bound to the given target; the cast inside setAndroidService requires that
	 * target to be a DeviceService, and the IMsaMdidService pair below works the same way.
	 */
	private static Action1<IAndroidService> androidServiceCallback(Object target) {
		return (val) -> setAndroidService(target, val);
	}

	private static void setMsaMdidService(Object target, IMsaMdidService msaMdidService) {
		((DeviceService)target).msaMdidService = msaMdidService;
	}

	private static Action1<IMsaMdidService> msaMdidServiceCallback(Object target) {
		return (val) -> setMsaMdidService(target, val);
	}

	/**
	 * The key package is also read by the PackageService provider, each provider into its own
	 * Config class.
	 */
	private static void loadService(Object target, IConfigManager configManager) {
		((DeviceService)target).onServiceLoad(configManager.read("package", DeviceService.Config.class));
	}

	private static void startService(Object target) {
		((DeviceService)target).onServiceStart();
	}

	private static void unloadService(Object target) {
		((DeviceService)target).onServiceUnload();
	}
}
