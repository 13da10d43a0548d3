/*
 * Registers a PayHelper singleton as IPayHelper under the path "helper/pay". Findings inject four
 * services into it: gateway inner, device, account and user. Lifecycle callbacks forward to
 * PayHelper's onServiceLoad, onServiceStart and onServiceUnload, with load passing a config object
 * read from the manager. PayHelper code that uses the injected fields depends on the returned
 * setters having run first.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IGatewayInnerService;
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

public class Provider$com$dc$angry$inner$service$helper$PayHelper implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<PayHelper> ip = new InstanceProvider<>(PayHelper::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // Each finding pairs a service interface with the setter below that fills the matching
    // PayHelper field; all four use an empty path.
    findings.add(ServiceFindingMetadata.create("",IGatewayInnerService.class,"", o -> gatewayInnerServiceFinding(o)));
    findings.add(ServiceFindingMetadata.create("",IDeviceService.class,"", o -> deviceServiceFinding(o)));
    findings.add(ServiceFindingMetadata.create("",IAccountService.class,"", o -> accountServiceFinding(o)));
    findings.add(ServiceFindingMetadata.create("",IUserService.class,"", o -> userServiceFinding(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        // Any provider that looks this service up by path must use "helper/pay".
        path ="helper/pay";
        serviceType = IPayHelper.class  ;
        extra ="" ;
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction= (o, manager) -> loadService(o, manager);
        onStartAction= o -> startService(o);
        onUnloadAction= o -> unloadService(o);
      }
    }};
  }

  /**
   * The config object read here goes to PayHelper.onServiceLoad unchanged.
   */
  private static void loadService(Object o, IConfigManager manager) {
    ((PayHelper) o).onServiceLoad(manager.read("", Object.class));
  }

  private static void startService(Object o) {
    ((PayHelper) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((PayHelper) o).onServiceUnload();
  }

  /**
   * The setter names and the PayHelper fields they write must stay in step with the fields
   * declared in PayHelper, or the assignment will not compile.
   */
  private static Action1 gatewayInnerServiceFinding(Object o) {
    return service -> ((PayHelper) o).mGatewayInnerService = (IGatewayInnerService) service;
  }

  private static Action1 deviceServiceFinding(Object o) {
    return service -> ((PayHelper) o).mDeviceService = (IDeviceService) service;
  }

  private static Action1 accountServiceFinding(Object o) {
    return service -> ((PayHelper) o).mAccountService = (IAccountService) service;
  }

  private static Action1 userServiceFinding(Object o) {
    return service -> ((PayHelper) o).mUserService = (IUserService) service;
  }
}
