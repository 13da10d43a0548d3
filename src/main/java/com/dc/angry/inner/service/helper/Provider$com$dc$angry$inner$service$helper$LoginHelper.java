/*
 * Registers LoginHelper as the singleton behind ILoginHelper under the path "helper/login". It
 * declares no findings, since LoginHelper has no injected fields. Its load step reads the
 * "account_system" section as LoginHelper.Config.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$helper$LoginHelper implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<LoginHelper> ip = new InstanceProvider<>(LoginHelper::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        // Must match the "helper/login" path in the ILoginHelper finding of the MigrateDataHelper
        // provider, which looks this service up by it.
        path ="helper/login";
        serviceType = ILoginHelper.class  ;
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
   * Calls loadConfig with a typed Config instead of onServiceLoad, which would cast a plain Object
   * to Config itself.
   */
  private static void loadService(Object o, IConfigManager manager) {
    ((LoginHelper) o).loadConfig(manager.read("account_system", LoginHelper.Config.class));
  }

  private static void startService(Object o) {
    ((LoginHelper) o).onServiceStart();
  }

  private static void unloadService(Object o) {
    ((LoginHelper) o).onServiceUnload();
  }
}
