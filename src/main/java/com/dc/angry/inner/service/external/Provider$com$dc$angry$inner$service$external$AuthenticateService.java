/*
 * Hands the service registry one record that serves AuthenticateService as IAuthenticateService,
 * built through InstanceProvider and fetched with getSingleTon. The record asks for an
 * IUserService; when one is found, the registry applies the Action1 from userServiceCallback to
 * the instance, and that sets its mUserService field. The load, start and unload hooks here do
 * nothing, so AuthenticateService gets no lifecycle call through this record.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IAuthenticateService;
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

/**
 * Registers AuthenticateService as the singleton IAuthenticateService and injects the user service.
 */
public class Provider$com$dc$angry$inner$service$external$AuthenticateService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider<AuthenticateService> instanceProvider = new InstanceProvider<AuthenticateService>(AuthenticateService::new);
		List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IUserService.class, "", Provider$com$dc$angry$inner$service$external$AuthenticateService::userServiceCallback));
		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {{
				path = "";
				serviceType = IAuthenticateService.class;
				extra = "";
				serviceGetter = instanceProvider::getSingleTon;
				initialType = InitialType.JUST;
				serviceFindings = findings;
				onLoadAction = Provider$com$dc$angry$inner$service$external$AuthenticateService::loadService;
				onStartAction = Provider$com$dc$angry$inner$service$external$AuthenticateService::startService;
				onUnloadAction = Provider$com$dc$angry$inner$service$external$AuthenticateService::unloadService;
			}}
		};
	}

	/**
	 * Given the instance the registry holds, returns the setter for its user service. The cast
	 * expects the AuthenticateService that this record builds, and the assignment reaches the
	 * field directly because both classes share a package.
	 */
	private static Action1<IUserService> userServiceCallback(Object target) {
		return (val) -> ((AuthenticateService) target).mUserService = val;
	}

	private static void loadService(Object target, IConfigManager configManager) {
	}

	private static void startService(Object target) {
	}

	private static void unloadService(Object target) {
	}
}
