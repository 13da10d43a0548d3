/*
 * Builds client stubs for remote services: a Java dynamic proxy implementing the requested
 * interface turns every call into a gateway request. The interface's @ServicePath gives the
 * service path, and each method's @HttpPath gives the action path. The method's first argument is
 * serialized to JSON as the request body and handed to the gateway's distribute task. The response
 * body is then parsed into the first generic type argument of the method's return type and
 * returned as a task. One entry point binds to a gateway passed in by the caller; the other
 * resolves a gateway lazily and caches it in a static field.
 */
package com.dc.angry.api.gateway;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.task.Tasker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

/**
 * 构造动态后端
 */
public class DynamicBackend {
    /**
     * Null until gatewayService() first runs; after a successful lookup the same instance is
     * reused by every proxy built through the Class-based getRemoteService.
     */
    private static IGatewayService mGatewayService;

    /**
     * 动态路由算法
     *
     * @param gatewayService 网关服务
     * @return 远程服务
     */
    @SuppressWarnings("unchecked")
    public static IBackendService getRemoteService(IGatewayService gatewayService) {
        // Every proxy produced by this backend uses the gateway passed here, not the cached static
        // one. Its class loader comes from this anonymous class, whereas the other overload uses
        // the interface's own loader.
        return new IBackendService() {
            @Override
            public <T> T getService(Class<T> serviceApi) {
                // 提取服务路径
                ServicePath servicePath = serviceApi.getAnnotation(ServicePath.class);
                // JVM assertions are off unless enabled, so for an interface without @ServicePath
                // this check is skipped and the next line throws NullPointerException.
                assert servicePath != null;
                String path = servicePath.value();
                // 生成代理
                return (T) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{serviceApi},
                        (proxy, method, args) -> {
                            // 提取Action路径
                            HttpPath httpPath = method.getAnnotation(HttpPath.class);
                            // A method without @HttpPath is sent with an empty action path,
                            // leaving routing to the service path alone.
                            String actionPath = httpPath != null ? httpPath.value() : "";
                            // 按返回类型解析响应
                            return Tasker.from(Tasker.<Void>empty().map(aVoid -> {
                                IGatewayService.GatewayRequestInfo requestInfo = new IGatewayService.GatewayRequestInfo();
                                requestInfo.servicePath = path;
                                requestInfo.httpPath = actionPath;
                                // Only the first argument becomes the body, so every proxied
                                // method must declare at least one parameter; any further
                                // arguments are ignored.
                                requestInfo.setBody(JSON.toJSONString(args[0]));
                                return requestInfo;
                            }).taskMap(gatewayService::distribute).toTask())
                                    .map(requestInfo -> JSON.parseObject(requestInfo.body,
                                            ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]))
                                    .toTask();
                        });
            }
        };
    }

    /**
     * 动态路由算法
     *
     * @param serviceApi 目标服务
     * @return 远程服务
     */
    @SuppressWarnings("unchecked")
    public static <T> T getRemoteService(Class<T> serviceApi) {
        // 提取服务路径
        ServicePath servicePath = serviceApi.getAnnotation(ServicePath.class);
        // Same precondition as the other overload: the interface must carry @ServicePath, or
        // servicePath is null here.
        assert servicePath != null;
        String path = servicePath.value();
        // 生成代理
        return (T) Proxy.newProxyInstance(serviceApi.getClassLoader(),
                new Class[]{serviceApi},
                (proxy, method, args) -> {
                    // 提取Action路径
                    HttpPath httpPath = method.getAnnotation(HttpPath.class);
                    // A missing @HttpPath gives an empty action path.
                    String actionPath = httpPath != null ? httpPath.value() : "";
                    // 按返回类型解析响应
                    return Tasker.from(Tasker.<Void>empty().map(aVoid -> {
                        IGatewayService.GatewayRequestInfo requestInfo = new IGatewayService.GatewayRequestInfo();
                        requestInfo.servicePath = path;
                        requestInfo.httpPath = actionPath;
                        requestInfo.setBody(JSON.toJSONString(args[0]));
                        // The response is parsed using the return type's first type argument. A
                        // method declared as ITask<Foo>, for instance, gets the body parsed as
                        // Foo. A return type without type arguments fails the ParameterizedType
                        // cast when the response is mapped.
                        return requestInfo;
                    }).taskMap(gatewayService()::distribute).toTask())
                            .map(requestInfo -> JSON.parseObject(requestInfo.body,
                                    ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]))
                            .toTask();
                });
    }

    /**
     * Looks up the gateway through ServiceFinderProxy on first use. If the lookup returns null,
     * the field stays null and the lookup runs again on the next call.
     */
    private static IGatewayService gatewayService() {
        if (mGatewayService == null) {
            mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        }
        return mGatewayService;
    }
}
