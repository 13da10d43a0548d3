/*
 * Registers BigDataMonitorService as the provider of IBigDataMonitorService. init returns one
 * metadata record that holds a getter for a shared instance, seven dependency findings and three
 * lifecycle hooks. Each finding pairs a service interface with a function that takes the monitor
 * instance and returns an Action1, which stores the found service into that instance. For six of
 * them the Action1 writes a field, and for IAppsFlyer it calls setAppsFlyer. The load hook reads
 * the monitor's Config from the config manager under "plugin_m_dc_refactor" and passes it to
 * onServiceLoad, while start and unload forward to onServiceStart and onServiceUnload.
 */
package com.dc.angry.plugin_m_dc_refactor.core;

import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService implements IGenProvider{
  @Override
  public ServiceProviderMetadata[] init() {
        // Created once per init call and captured by serviceGetter, so every lookup through this
        // record goes to the same InstanceProvider and its getSingleTon.
        final InstanceProvider instanceProvider = new InstanceProvider<>(BigDataMonitorService::new);
        final List findings = new ArrayList<>();
        // Each create call gets an empty path and extra, the wanted interface, and a function from
        // the monitor instance to its injector. Each injector writes a different member, so no
        // injector depends on another having run first.
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.deviceServiceAction(o)));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.androidServiceAction(o)));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", o -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.packageServiceAction(o)));
        findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", o -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.gatewayServiceAction(o)));
        findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", o -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.gatewayInnerServiceAction(o)));
        findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", o -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.deviceInnerServiceAction(o)));
        findings.add(ServiceFindingMetadata.create("", IAppsFlyer.class, "", o -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.appsFlyerAction(o)));
        return new ServiceProviderMetadata[] {
          new ServiceProviderMetadata() {
            {
              path = "";
              serviceType = IBigDataMonitorService.class;
              extra = "";
              serviceGetter = () -> instanceProvider.getSingleTon();
              initialType = InitialType.JUST;
              serviceFindings = findings;
              onLoadAction = (o, manager) -> loadService(o, manager);
              onStartAction = o -> startService(o);
              onUnloadAction = o -> unloadService(o);
            }

            // Reads the "plugin_m_dc_refactor" section as a BigDataMonitorService.Config and hands
            // it to onServiceLoad. The cast requires o to be a BigDataMonitorService, otherwise a
            // ClassCastException is thrown.
            private void loadService(final Object o, final IConfigManager manager) {
              ((BigDataMonitorService)o).onServiceLoad(manager.<BigDataMonitorService.Config>read("plugin_m_dc_refactor", BigDataMonitorService.Config.class));
            }

            private void startService(final Object o) {
              ((BigDataMonitorService)o).onServiceStart();
            }

            private void unloadService(final Object o) {
              ((BigDataMonitorService)o).onServiceUnload();
            }
          }
        };
  }

  /**
   * Writes straight into the monitor's deviceService field, so that field must be visible from
   * this package. The same pattern repeats for the android, package, gateway, gateway-inner and
   * device-inner injectors below.
   */
  private static void injectDeviceService(final Object o, final IDeviceService service) {
      ((BigDataMonitorService)o).deviceService = service;
  }

  /**
   * Binds the instance now and returns an action that takes the resolved service only when it is
   * invoked; the same shape is used for the other six findings.
   */
  private static Action1<IDeviceService> deviceServiceAction(final Object o) {
      return service -> injectDeviceService(o, service);
  }

  private static void injectAndroidService(final Object o, final IAndroidService service) {
      ((BigDataMonitorService)o).androidService = service;
  }

  private static Action1<IAndroidService> androidServiceAction(final Object o) {
      return service -> injectAndroidService(o, service);
  }

  private static void injectPackageService(final Object o, final IPackageService service) {
      ((BigDataMonitorService)o).packageService = service;
  }

  private static Action1<IPackageService> packageServiceAction(final Object o) {
      return service -> injectPackageService(o, service);
  }

  private static void injectGatewayService(final Object o, final IGatewayService service) {
      ((BigDataMonitorService)o).gatewayService = service;
  }

  private static Action1<IGatewayService> gatewayServiceAction(final Object o) {
      return service -> injectGatewayService(o, service);
  }

  private static void injectGatewayInnerService(final Object o, final IGatewayInnerService service) {
      ((BigDataMonitorService)o).gatewayInnerService = service;
  }

  private static Action1<IGatewayInnerService> gatewayInnerServiceAction(final Object o) {
      return service -> injectGatewayInnerService(o, service);
  }

  private static void injectDeviceInnerService(final Object o, final IDeviceInnerService service) {
      ((BigDataMonitorService)o).deviceInnerService = service;
  }

  private static Action1<IDeviceInnerService> deviceInnerServiceAction(final Object o) {
      return service -> injectDeviceInnerService(o, service);
  }

  /**
   * Returns an action that passes the found IAppsFlyer, together with this instance, to
   * injectAppsFlyer.
   */
  private static Action1<IAppsFlyer> appsFlyerAction(final Object o) {
      return flyer -> injectAppsFlyer(o, flyer);
  }

  /**
   * This is the only injector that calls a setter instead of assigning a field, so how the flyer
   * is stored is decided inside BigDataMonitorService.
   */
  private static void injectAppsFlyer(final Object o, final IAppsFlyer flyer) {
      ((BigDataMonitorService)o).setAppsFlyer(flyer);
  }
}
