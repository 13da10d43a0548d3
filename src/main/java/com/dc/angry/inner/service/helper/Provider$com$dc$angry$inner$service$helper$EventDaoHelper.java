/*
 * Registers EventDaoHelper as the singleton behind IEventDaoHelper and wires its lifecycle. A
 * finding injects the IAndroidService into mAndroidService, and load, start and unload forward to
 * the matching EventDaoHelper methods. The injected service must be set before startService runs,
 * because onServiceStart dereferences it.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.helper.IEventDaoHelper;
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

public class Provider$com$dc$angry$inner$service$helper$EventDaoHelper implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<EventDaoHelper> ip = new InstanceProvider<>(EventDaoHelper::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("",IAndroidService.class,"", o -> androidServiceFinding(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path ="";
        serviceType = IEventDaoHelper.class  ;
        extra ="" ;
        // Every lookup of the service goes through this one InstanceProvider's getSingleTon.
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
   * The config read here is discarded, because EventDaoHelper.onServiceLoad has an empty body.
   */
  private static void loadService(Object o, IConfigManager manager) {
    ((EventDaoHelper) o).onServiceLoad(manager.read("", Object.class));
  }

  private static void startService(Object o) {
    ((EventDaoHelper) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((EventDaoHelper) o).onServiceUnload();
  }

  /**
   * Returns a setter instead of assigning directly, so the field is written only when the finding
   * delivers the service; a delivered object that is not an IAndroidService fails the cast.
   */
  private static Action1 androidServiceFinding(Object o) {
    return service -> ((EventDaoHelper) o).mAndroidService = (IAndroidService) service;
  }
}
