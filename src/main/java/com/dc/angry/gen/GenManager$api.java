/*
 * Registers this module's service interfaces by name and declares the keys under which some
 * internal interfaces are known. The static block runs once, when the class is initialized, and
 * fills the shared ExternalApiMapper with 36 name-to-interface pairs. getServiceDefines supplies
 * interface-to-key pairs through the IGenManager contract. getServiceProviders contributes no
 * implementations, while providers named after several of these services, such as AccountService
 * and EventService, appear in the other managers of this package.
 */
package com.dc.angry.gen;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IAdGDPRService;
import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.ICafe;
import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.ILocalPushService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.INetService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.IObbService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.external.ISplashService;
import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.api.service.external.IVerificateService;
import com.dc.angry.api.service.external.IWebViewService;
import com.dc.angry.api.service.external.IYouMe;
import com.dc.angry.api.service.helper.IInvokerInterceptHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IPluginService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The name mappings are registered as a side effect of loading this class, so they exist only once
 * something has initialized GenManager$api, for example by creating an instance.
 */
public class GenManager$api implements IGenManager {

    static {
        // Each key is the interface's simple name without its leading I, e.g. 'PayService' for
        // IPayService; any new line here follows the same form.
        ExternalApiMapper.map("SocialLoginService", ISocialLoginService.class);
        ExternalApiMapper.map("PayService", IPayService.class);
        ExternalApiMapper.map("LocalPushService", ILocalPushService.class);
        ExternalApiMapper.map("DevicePushService", IDevicePushService.class);
        ExternalApiMapper.map("BigDataMonitorService", IBigDataMonitorService.class);
        ExternalApiMapper.map("ChannelService", IChannelService.class);
        ExternalApiMapper.map("YouMe", IYouMe.class);
        ExternalApiMapper.map("VerificateService", IVerificateService.class);
        // LogService is mapped by name here even though its interface comes from the internal
        // package rather than the external one.
        ExternalApiMapper.map("LogService", ILogService.class);
        ExternalApiMapper.map("EventService", IEventService.class);
        ExternalApiMapper.map("AppsFlyer", IAppsFlyer.class);
        ExternalApiMapper.map("PackageService", IPackageService.class);
        ExternalApiMapper.map("AccountService", IAccountService.class);
        ExternalApiMapper.map("WebViewService", IWebViewService.class);
        ExternalApiMapper.map("ObbService", IObbService.class);
        ExternalApiMapper.map("DeviceService", IDeviceService.class);
        ExternalApiMapper.map("NetService", INetService.class);
        ExternalApiMapper.map("SplashService", ISplashService.class);
        ExternalApiMapper.map("AdManagerService", IAdManagerService.class);
        ExternalApiMapper.map("MsaMdidService", IMsaMdidService.class);
        ExternalApiMapper.map("GatewayService", IGatewayService.class);
        ExternalApiMapper.map("CustomerService", ICustomerService.class);
        ExternalApiMapper.map("Cafe", ICafe.class);
        ExternalApiMapper.map("NotifyService", INotifyService.class);
        ExternalApiMapper.map("GameGatewayService", IGameGatewayService.class);
        ExternalApiMapper.map("AdGDPRService", IAdGDPRService.class);
        ExternalApiMapper.map("LoginService", ILoginService.class);
        ExternalApiMapper.map("UtilityService", IUtilityService.class);
        ExternalApiMapper.map("ProtocolService", IProtocolService.class);
        ExternalApiMapper.map("AuthenticateService", IAuthenticateService.class);
        ExternalApiMapper.map("DcMonitor", IDcMonitor.class);
        ExternalApiMapper.map("PushService", IPushService.class);
        ExternalApiMapper.map("ShareService", IShareService.class);
        ExternalApiMapper.map("AdService", IAdService.class);
        ExternalApiMapper.map("CrashService", ICrashService.class);
        // SocialPayService, like LogService, is an internal-package interface that still gets a
        // public name in this table.
        ExternalApiMapper.map("SocialPayService", ISocialPayService.class);
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new map is built on every call, so a caller that changes the returned map does not
        // affect later calls.
        final Map<Type, String> defines = new HashMap<>();
        // IPluginService is keyed by a bare underscore, the helper interfaces share the 'helper/'
        // prefix and ICompressHandler uses 'net'; what each key selects is decided by whatever
        // reads these defines.
        defines.put(IPluginService.class,"_");
        defines.put(IInvokerInterceptHelper.class,"helper/invoker");
        defines.put(IPayHelper.class,"helper/pay");
        defines.put(ILoginHelper.class,"helper/login");
        defines.put(ICompressHandler.class,"net");
        return defines;
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The empty array means this manager registers no implementations of its own.
        return new IGenProvider[]{

        };
    }
}
