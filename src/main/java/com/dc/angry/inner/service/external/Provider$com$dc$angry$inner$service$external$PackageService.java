/*
 * Registers PackageService under IPackageService and IPackageInnerService; both entries share one
 * InstanceProvider, one findings list and the same lifecycle hooks. The seven findings cover the
 * gateway, game gateway, dispatcher, Android, migrate-data helper and both device service
 * interfaces. Each callback factory captures the target and yields an action that writes the found
 * service into a PackageService field. IDeviceService and IDeviceInnerService are the two types
 * the DeviceService provider registers. Load reads PackageService.Config from the package
 * configuration key.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$external$PackageService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider<PackageService> instanceProvider = new InstanceProvider<PackageService>(PackageService::new);
		// Every finding here passes empty path and extra values and differs only in interface type
		// and callback.
		List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", Provider$com$dc$angry$inner$service$external$PackageService::gatewayInnerServiceCallback));
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$inner$service$external$PackageService::androidServiceCallback));
		findings.add(ServiceFindingMetadata.create("", IGameGatewayInnerService.class, "", Provider$com$dc$angry$inner$service$external$PackageService::gameGatewayInnerServiceCallback));
		findings.add(ServiceFindingMetadata.create("", IDispatcherService.class, "", Provider$com$dc$angry$inner$service$external$PackageService::dispatcherServiceCallback));
		// The IMigrateDataHelper finding is wired to cacheHelperCallback, which stores the found
		// helper in the field mCacheHelper.
		findings.add(ServiceFindingMetadata.create("", IMigrateDataHelper.class, "", Provider$com$dc$angry$inner$service$external$PackageService::cacheHelperCallback));
		findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", Provider$com$dc$angry$inner$service$external$PackageService::deviceInnerServiceCallback));
		findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", Provider$com$dc$angry$inner$service$external$PackageService::deviceServiceCallback));
		// Both entries point at the same findings list and hooks, and only serviceType differs, so
		// one change to the findings serves both registrations.
		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IPackageService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$PackageService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$PackageService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$PackageService::unloadService;
			}},
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IPackageInnerService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$PackageService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$PackageService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$PackageService::unloadService;
			}}
		};
	}

	/**
	 * Casts target to PackageService and assigns the gateway service; a target of any other type
	 * throws ClassCastException when the action runs.
	 */
	private static void setGateWayInnerService(Object target, IGatewayInnerService mGateWayInnerService) {
		((PackageService)target).mGateWayInnerService = mGateWayInnerService;
	}

	/**
	 * Captures the target and defers the assignment until the framework calls the returned action
	 * with the found service.
	 */
	private static Action1<IGatewayInnerService> gatewayInnerServiceCallback(Object target) {
		return (val) -> setGateWayInnerService(target, val);
	}

	private static void setAndroidService(Object target, IAndroidService mAndroidService) {
		((PackageService)target).mAndroidService = mAndroidService;
	}

	private static Action1<IAndroidService> androidServiceCallback(Object target) {
		return (val) -> setAndroidService(target, val);
	}

	/**
	 * Same cast-and-assign as the gateway setter, but for the game gateway field
	 * mGameGateWayInnerService.
	 */
	private static void setGameGateWayInnerService(Object target, IGameGatewayInnerService mGameGateWayInnerService) {
		((PackageService)target).mGameGateWayInnerService = mGameGateWayInnerService;
	}

	private static Action1<IGameGatewayInnerService> gameGatewayInnerServiceCallback(Object target) {
		return (val) -> setGameGateWayInnerService(target, val);
	}

	/**
	 * Writes the found dispatcher into the dispatcher field of the target PackageService.
	 */
	private static void setDispatcherService(Object target, IDispatcherService dispatcherService) {
		((PackageService)target).dispatcherService = dispatcherService;
	}

	private static Action1<IDispatcherService> dispatcherServiceCallback(Object target) {
		return (val) -> setDispatcherService(target, val);
	}

	/**
	 * Stores the found IMigrateDataHelper into mCacheHelper.
	 */
	private static void setCacheHelper(Object target, IMigrateDataHelper mCacheHelper) {
		((PackageService)target).mCacheHelper = mCacheHelper;
	}

	private static Action1<IMigrateDataHelper> cacheHelperCallback(Object target) {
		return (val) -> setCacheHelper(target, val);
	}

	/**
	 * PackageService keeps both device interfaces in separate fields, mDeviceInnerService and
	 * mDeviceService, each filled by its own finding and callback.
	 */
	private static void setDeviceInnerService(Object target, IDeviceInnerService mDeviceInnerService) {
		((PackageService)target).mDeviceInnerService = mDeviceInnerService;
	}

	private static Action1<IDeviceInnerService> deviceInnerServiceCallback(Object target) {
		return (val) -> setDeviceInnerService(target, val);
	}

	private static void setDeviceService(Object target, IDeviceService mDeviceService) {
		((PackageService)target).mDeviceService = mDeviceService;
	}

	private static Action1<IDeviceService> deviceServiceCallback(Object target) {
		return (val) -> setDeviceService(target, val);
	}

	/**
	 * Reads the package key into PackageService.Config and passes it to onServiceLoad; the
	 * DeviceService provider reads the same key into its own Config class.
	 */
	private static void loadService(Object target, IConfigManager configManager) {
		((PackageService)target).onServiceLoad(configManager.read("package", PackageService.Config.class));
	}

	/**
	 * startService and unloadService forward directly to PackageService, with no arguments.
	 */
	private static void startService(Object target) {
		((PackageService)target).onServiceStart();
	}

	private static void unloadService(Object target) {
		((PackageService)target).onServiceUnload();
	}
}
