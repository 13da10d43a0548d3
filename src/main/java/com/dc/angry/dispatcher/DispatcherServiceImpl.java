package com.dc.angry.dispatcher;

import android.app.Application;
import android.util.Log;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.config.JsonConfigManager;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.dispatcher.exception.ExceptionDumper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service container. onLoad loads every module's generated manager, registers each service
 * under its group path, interface and extra, injects the services each one finds, then loads each
 * with its config section; onServiceStart starts them. It registers itself as IDispatcherService.
 */
public class DispatcherServiceImpl implements IDispatcherService {
    private static final String TAG = "DispatcherService";
    /** The modules, by the name of their manager com.dc.angry.gen.GenManager$name. */
    private static final String[] MODULES = {"api", "abstraction", "inner", "gateway", "plugin_log", "plugin_dc_protocol", "plugin_lp_dianchu", "plugin_m_appsflyer", "plugin_p_google_3", "standin_signin"};

    private final Map<Type, String> groups = new ConcurrentHashMap<>();
    private final Map<String, Container> containers = new ConcurrentHashMap<>();
    /** Each service instance once (one may serve several interfaces), in the order of registration. */
    private final List<Object> services = new ArrayList<>();
    private final Map<Object, ServiceProviderMetadata> metadataOf = new IdentityHashMap<>();

    public void onLoad(Application application) {
        DcEx.setRule(new ExceptionDumper());
        List<ServiceProviderMetadata> loaded = new ArrayList<>();
        for (String module : MODULES) {
            IGenManager manager = manager(module);
            if (manager == null) {
                continue;
            }
            groups.putAll(manager.getServiceDefines());
            for (IGenProvider provider : manager.getServiceProviders()) {
                loaded.addAll(Arrays.asList(provider.init()));
            }
            Log.i(TAG, "module " + module + " loaded");
        }
        register("", IDispatcherService.class, "", () -> this);
        for (ServiceProviderMetadata metadata : loaded) {
            register(metadata.path, metadata.serviceType, metadata.extra, metadata.serviceGetter);
        }

        // every service is made and gets what it finds before any of them is loaded
        for (ServiceProviderMetadata metadata : loaded) {
            if (metadata.initialType != InitialType.JUST) {
                continue;
            }
            Object service = metadata.serviceGetter.call();
            if (!metadataOf.containsKey(service)) {
                metadataOf.put(service, metadata);
                services.add(service);
            }
            if (metadata.serviceFindings == null) {
                continue;
            }
            for (ServiceFindingMetadata finding : metadata.serviceFindings) {
                Object found = ServiceFinderProxy.findService(finding.path, finding.serviceType, finding.extra);
                // a dependency that nothing provides is left null
                if (found != null) {
                    finding.inject(service, found);
                }
            }
        }
        IConfigManager config = JsonConfigManager.fromAssets(application);
        for (Object service : services) {
            metadataOf.get(service).onLoadAction.call(service, config);
            Log.i(TAG, "loaded " + metadataOf.get(service).serviceType.getName() + " (" + service.getClass().getName() + ")");
        }
    }

    public void onServiceStart() {
        for (Object service : services) {
            metadataOf.get(service).onStartAction.call(service);
            Log.i(TAG, "started " + service.getClass().getName());
        }
    }

    @Override
    public IServiceContainer getDefaultServiceContainer() {
        return getServiceContainerWithGroup("");
    }

    @Override
    public IServiceContainer getServiceContainerWithGroup(String group) {
        return containers.computeIfAbsent(group, g -> new Container());
    }

    @Override
    public String groupOf(Class<?> type, String path) {
        if (path != null && !path.isEmpty()) {
            return path;
        }
        String group = groups.get(type);
        return group == null ? "" : group;
    }

    private void register(String path, Class<?> type, String extra, Func0<?> getter) {
        Container container = (Container) getServiceContainerWithGroup(groupOf(type, path));
        synchronized (container) {
            container.services.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(extra == null ? "" : extra, getter);
        }
    }

    private static IGenManager manager(String module) {
        try {
            return (IGenManager) Class.forName("com.dc.angry.gen.GenManager$" + module).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "module " + module + " is not in this build");
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("module " + module + " cannot be loaded", e);
        }
    }

    private static final class Container implements IServiceContainer {
        final Map<Class<?>, Map<String, Func0<?>>> services = new ConcurrentHashMap<>();

        @Override
        public List<String> getExtras(Class<?> type) {
            return new ArrayList<>(from(type).keySet());
        }

        @Override
        public synchronized Map<String, Func0<?>> from(Class<?> type) {
            Map<String, Func0<?>> byExtra = services.get(type);
            return byExtra == null ? Collections.emptyMap() : new LinkedHashMap<>(byExtra);
        }
    }
}
