/*
 * Builds two ServiceProviderMetadata entries, one for IPayService and one for ISocialPayService,
 * from one InstanceProvider and one findings list; they differ only in serviceType. Each entry's
 * getter reads the same provider, its single finding sets mAndroidService, and its load, start and
 * unload actions cast the object to GoogleV3PayService and forward to its lifecycle methods.
 */
package com.dc.angry.google_pay_billing3;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ISocialPayService;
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
 * Registers GoogleV3PayService as the IPayService and the ISocialPayService with extra "google";
 * both entries share one instance, loaded from the "plugin_p_google_3" section.
 */
public class Provider$com$dc$angry$google_pay_billing3$GoogleV3PayService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // Created once per init call and captured by the getters of both entries.
    InstanceProvider<GoogleV3PayService> ip = new InstanceProvider<>(GoogleV3PayService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceFinding(o)));
    // The same findings list object goes to both entries, so a change to it shows in both.
    return new ServiceProviderMetadata[] {metadata(ip, findings, IPayService.class), metadata(ip, findings, ISocialPayService.class)};
  }

  /**
   * Double-brace initialisation: an anonymous subclass whose instance initialiser fills the
   * fields, capturing ip, findings and type.
   */
  private static ServiceProviderMetadata metadata(InstanceProvider<GoogleV3PayService> ip, List<ServiceFindingMetadata> findings, Class<?> type) {
    return new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = type;
        extra = "google";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, manager) -> loadService(o, manager);
        onStartAction = o -> startService(o);
        onUnloadAction = o -> unloadService(o);
      }
    };
  }

  /**
   * Whatever Config this read returns, null included, reaches onServiceLoad, which treats null as
   * having no products.
   */
  private static void loadService(Object o, IConfigManager manager) {
    ((GoogleV3PayService) o).onServiceLoad(manager.read("plugin_p_google_3", GoogleV3PayService.Config.class));
  }

  private static void startService(Object o) {
    ((GoogleV3PayService) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((GoogleV3PayService) o).onServiceUnload();
  }

  /**
   * Returns a setter bound to one instance; the cast to IAndroidService throws ClassCastException
   * if the found service is of another type.
   */
  private static Action1 androidServiceFinding(Object o) {
    return service -> ((GoogleV3PayService) o).mAndroidService = (IAndroidService) service;
  }
}
