/*
 * Registers AccountService with the service framework as the provider of IAccountService. init
 * creates an InstanceProvider that builds AccountService on demand and exposes getSingleTon as the
 * service getter. It also lists four dependencies, each paired with a factory that takes the
 * service object and returns a setter action for one of its fields. The lifecycle hooks cast that
 * same object back to AccountService and forward load, start and unload to it. Every callback here
 * therefore requires the target to be an AccountService, or the cast throws ClassCastException.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$external$AccountService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		// Only the constructor reference is handed over; init itself creates no AccountService.
		InstanceProvider<AccountService> instanceProvider = new InstanceProvider<AccountService>(AccountService::new);
		List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$inner$service$external$AccountService::androidServiceCallback));
		findings.add(ServiceFindingMetadata.create("", IUserService.class, "", Provider$com$dc$angry$inner$service$external$AccountService::userServiceCallback));
		findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", Provider$com$dc$angry$inner$service$external$AccountService::deviceServiceCallback));
		// Unlike the other three dependencies, the login helper is looked up under the path
		// helper/login rather than the empty path.
		findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", Provider$com$dc$angry$inner$service$external$AccountService::loginHelperCallback));
		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IAccountService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$AccountService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$AccountService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$AccountService::unloadService;
			}}
		};
	}

	private static void setAndroidService(Object target, IAndroidService mAndroidService) {
		((AccountService)target).mAndroidService = mAndroidService;
	}

	/**
	 * Captures the target now and returns an action that stores the found IAndroidService into its
	 * mAndroidService field when invoked; the user, device and login-helper factories below follow
	 * the same pattern for their own fields.
	 */
	private static Action1<IAndroidService> androidServiceCallback(Object target) {
		return (val) -> setAndroidService(target, val);
	}

	private static void setUserService(Object target, IUserService mUserService) {
		((AccountService)target).mUserService = mUserService;
	}

	private static Action1<IUserService> userServiceCallback(Object target) {
		return (val) -> setUserService(target, val);
	}

	private static void setDeviceService(Object target, IDeviceService mDeviceService) {
		((AccountService)target).mDeviceService = mDeviceService;
	}

	private static Action1<IDeviceService> deviceServiceCallback(Object target) {
		return (val) -> setDeviceService(target, val);
	}

	private static void setLoginHelper(Object target, ILoginHelper mLoginHelper) {
		((AccountService)target).mLoginHelper = mLoginHelper;
	}

	private static Action1<ILoginHelper> loginHelperCallback(Object target) {
		return (val) -> setLoginHelper(target, val);
	}

	/**
	 * Reads the configuration under the empty key as a plain Object and passes it to
	 * onServiceLoad, so no typed config class is involved.
	 */
	private static void loadService(Object target, IConfigManager configManager) {
		((AccountService)target).onServiceLoad(configManager.read("", Object.class));
	}

	/**
	 * startService and unloadService only forward to the matching AccountService methods.
	 */
	private static void startService(Object target) {
		((AccountService)target).onServiceStart();
	}

	private static void unloadService(Object target) {
		((AccountService)target).onServiceUnload();
	}
}
