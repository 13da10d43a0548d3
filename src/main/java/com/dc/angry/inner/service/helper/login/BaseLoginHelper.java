/*
 * Gives the login helpers lazily looked-up access to the user, push, gateway, package and device
 * services through ServiceFinderProxy. Each getter looks its service up on the first call and
 * keeps it in a private field, so later calls reuse the same instance. Subclasses reach these
 * services only through the getters, which can be called as early as a subclass field initializer
 * because the base fields are already set to null by then.
 */
package com.dc.angry.inner.service.helper.login;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;

/**
 * Does not implement any LoginStrategy method itself, so each concrete subclass supplies
 * socialLogin, thirdLogin and uploadAuthInfo.
 */
public abstract class BaseLoginHelper implements LoginStrategy {

    private IUserService            mUserService;
    private IPushService            pushService;
    private IGatewayService         mGatewayService;
    private IPackageInnerService    mPackageInnerService;
    private IDeviceService          mDeviceService;

    protected IUserService getUserService() {
        // The lookup is cached only when it returns non-null, so a service that is not yet
        // registered is looked up again on the next call. The other getters follow the same rule.
        if (mUserService == null) {
            mUserService = ServiceFinderProxy.findService(IUserService.class);
        }
        return mUserService;
    }

    protected IPushService getPushService() {
        if (pushService == null) {
            pushService = ServiceFinderProxy.findService(IPushService.class);
        }
        return pushService;
    }

    protected IGatewayService getGatewayService() {
        if (mGatewayService == null) {
            mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        }
        return mGatewayService;
    }

    protected IPackageInnerService getPackageInnerService() {
        if (mPackageInnerService == null) {
            mPackageInnerService = ServiceFinderProxy.findService(IPackageInnerService.class);
        }
        return mPackageInnerService;
    }

    protected IDeviceService getDeviceService() {
        if (mDeviceService == null) {
            mDeviceService = ServiceFinderProxy.findService(IDeviceService.class);
        }
        return mDeviceService;
    }

}
