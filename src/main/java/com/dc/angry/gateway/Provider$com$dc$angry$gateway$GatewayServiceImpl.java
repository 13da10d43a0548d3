/*
 * Registers GatewayServiceImpl with the service framework under two types, IGatewayService and
 * IGatewayInnerService. Both entries get the instance from one InstanceProvider through
 * getSingleTon and share the same dependency list. They use the same load, start and unload
 * actions. The dependency list injects IPackageInnerService, IMigrateDataHelper and
 * IDCEventManagerService by writing the target's package-private fields. The load action reads the
 * "plugin_gateway_tcp" config entry into GatewayServiceImpl.Config and passes it to onServiceLoad.
 */
package com.dc.angry.gateway;

import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IDCEventManagerService;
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

public class Provider$com$dc$angry$gateway$GatewayServiceImpl implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // One provider backs both registrations, so the two service types draw from the same
    // getSingleTon source.
    InstanceProvider<GatewayServiceImpl> ip = new InstanceProvider<>(GatewayServiceImpl::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // Each finding pairs a service type with a factory that, given the target object, returns an
    // Action1 that stores the found service on it.
    findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", $ -> packageInnerServiceSetter($)));
    findings.add(ServiceFindingMetadata.create("", IMigrateDataHelper.class, "", $ -> migrateDataHelperSetter($)));
    findings.add(ServiceFindingMetadata.create("", IDCEventManagerService.class, "", $ -> dcEventManagerSetter($)));

    return new ServiceProviderMetadata[] {
      new ServiceProviderMetadata() {
        {
          path = "";
          serviceType = IGatewayService.class;
          extra = "";
          serviceGetter = ip::getSingleTon;
          // InitialType.JUST is the same for both entries, and each entry carries the shared
          // findings list.
          initialType = InitialType.JUST;
          serviceFindings = findings;
          // The lifecycle lambdas take the target as Object and cast it inside the static helpers
          // below.
          onLoadAction = ($, mgr) -> loadConfig($, mgr);
          onStartAction = $ -> startService($);
          onUnloadAction = $ -> unloadService($);
        }

        // The config comes from the manager entry named "plugin_gateway_tcp", read as
        // GatewayServiceImpl.Config.
        private static void loadConfig(Object ins, IConfigManager mgr) {
          ((GatewayServiceImpl) ins).onServiceLoad(mgr.read("plugin_gateway_tcp", GatewayServiceImpl.Config.class));
        }

        private static void startService(Object ins) {
          ((GatewayServiceImpl) ins).onServiceStart();
        }

        private static void unloadService(Object ins) {
          ((GatewayServiceImpl) ins).onServiceUnload();
        }
      },
      new ServiceProviderMetadata() {
        {
          path = "";
          serviceType = IGatewayInnerService.class;
          extra = "";
          serviceGetter = ip::getSingleTon;
          initialType = InitialType.JUST;
          serviceFindings = findings;
          onLoadAction = ($, mgr) -> loadConfig($, mgr);
          onStartAction = $ -> startService($);
          onUnloadAction = $ -> unloadService($);
        }

        private static void loadConfig(Object ins, IConfigManager mgr) {
          ((GatewayServiceImpl) ins).onServiceLoad(mgr.read("plugin_gateway_tcp", GatewayServiceImpl.Config.class));
        }

        private static void startService(Object ins) {
          ((GatewayServiceImpl) ins).onServiceStart();
        }

        private static void unloadService(Object ins) {
          ((GatewayServiceImpl) ins).onServiceUnload();
        }
      }
    };
  }

  /**
   * These setters write fields directly, so this class must stay in the same package as
   * GatewayServiceImpl.
   */
  private static void setPackageInnerService(Object ins, IPackageInnerService service) {
    ((GatewayServiceImpl) ins).mPackageInnerService = service;
  }

  /**
   * The found service arrives untyped and is cast to IPackageInnerService before it is stored.
   */
  private static Action1 packageInnerServiceSetter(Object ins) {
    return $ -> setPackageInnerService(ins, (IPackageInnerService) $);
  }

  private static void setMigrateDataHelper(Object ins, IMigrateDataHelper helper) {
    ((GatewayServiceImpl) ins).mMigrateDataHelper = helper;
  }

  private static Action1 migrateDataHelperSetter(Object ins) {
    return $ -> setMigrateDataHelper(ins, (IMigrateDataHelper) $);
  }

  private static Action1 dcEventManagerSetter(Object ins) {
    return $ -> setDcEventManagerService(ins, (IDCEventManagerService) $);
  }

  private static void setDcEventManagerService(Object ins, IDCEventManagerService service) {
    ((GatewayServiceImpl) ins).dcEventManagerService= service;
  }
}
