/*
 * Registers an SdkFacade instance as the singleton behind IMigrateDataHelper. Findings inject six
 * services into its fields: monitor, device, package-inner, login helper, user and event DAO
 * helper. Load, start and unload forward to the SdkFacade lifecycle methods, with load passing a
 * config object read from the manager. Each finding returns a setter that writes one field, so the
 * fields are filled only as their services are delivered.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IPackageInnerService;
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

public class Provider$com$dc$angry$inner$service$helper$MigrateDataHelper implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // The instance type is SdkFacade, and every cast in the lifecycle and setter methods below
    // must use that same type.
    InstanceProvider<SdkFacade> ip = new InstanceProvider<>(SdkFacade::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("",IDcMonitor.class,"", o -> monitorFinding(o)));
    findings.add(ServiceFindingMetadata.create("",IDeviceService.class,"", o -> deviceServiceFinding(o)));
    findings.add(ServiceFindingMetadata.create("",IPackageInnerService.class,"", o -> packageInnerServiceFinding(o)));
    // This is the only finding with a path, "helper/login", matching the path LoginHelper is
    // registered under.
    findings.add(ServiceFindingMetadata.create("helper/login",ILoginHelper.class,"", o -> loginHelperFinding(o)));
    findings.add(ServiceFindingMetadata.create("",IUserService.class,"", o -> userServiceFinding(o)));
    // Links this service to the IEventDaoHelper registered by the EventDaoHelper provider.
    findings.add(ServiceFindingMetadata.create("",IEventDaoHelper.class,"", o -> eventDaoHelperFinding(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path ="";
        serviceType = IMigrateDataHelper.class  ;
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
   * The config object read here goes to SdkFacade.onServiceLoad, where its handling lives.
   */
  private static void loadService(Object o, IConfigManager manager) {
    ((SdkFacade) o).onServiceLoad(manager.read("", Object.class));
  }

  private static void startService(Object o) {
    ((SdkFacade) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((SdkFacade) o).onServiceUnload();
  }

  /**
   * Each setter casts the target to SdkFacade and the service to the field type, so a mismatched
   * service fails with ClassCastException when the setter runs.
   */
  private static Action1 monitorFinding(Object o) {
    return monitor -> ((SdkFacade) o).mDcMonitor = (IDcMonitor) monitor;
  }

  private static Action1 deviceServiceFinding(Object o) {
    return service -> ((SdkFacade) o).mDeviceService = (IDeviceService) service;
  }

  private static Action1 packageInnerServiceFinding(Object o) {
    return service -> ((SdkFacade) o).mPackageInnerService = (IPackageInnerService) service;
  }

  private static Action1 loginHelperFinding(Object o) {
    return helper -> ((SdkFacade) o).mLoginHelper = (ILoginHelper) helper;
  }

  private static Action1 userServiceFinding(Object o) {
    return service -> ((SdkFacade) o).mUserService = (IUserService) service;
  }

  private static Action1 eventDaoHelperFinding(Object o) {
    return helper -> ((SdkFacade) o).mEventDaoHelper = (IEventDaoHelper) helper;
  }
}
