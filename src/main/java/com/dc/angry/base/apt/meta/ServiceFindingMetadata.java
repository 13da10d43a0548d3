/*
 * Describes one dependency of a service and how to store it. The lookup key is the path, type and
 * extra, and the injector maps the dependent instance to a setter for that instance.
 */
package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func1;

/**
 * A dependency of a service: the service found under (path, type, extra) is handed to the action
 * that the injector makes for the dependent instance.
 */
public class ServiceFindingMetadata {
    public final String path;
    public final Class<?> serviceType;
    public final String extra;
    /**
     * Kept with wildcard types so that entries for different service types can sit in one list;
     * create keeps the types matched where the entry is made.
     */
    private final Func1<? extends Action1<?>, Object> injector;

    private ServiceFindingMetadata(String path, Class<?> serviceType, String extra, Func1<? extends Action1<?>, Object> injector) {
        this.path = path;
        this.serviceType = serviceType;
        this.extra = extra;
        this.injector = injector;
    }

    /**
     * Built only through create, whose signature ties the injector's argument type to serviceType;
     * the unchecked cast in inject relies on that match.
     */
    public static <T> ServiceFindingMetadata create(String path, Class<T> serviceType, String extra, Func1<Action1<T>, Object> injector) {
        return new ServiceFindingMetadata(path, serviceType, extra, injector);
    }

    /** Stores the found service in the dependent instance. */
    @SuppressWarnings("unchecked")
    public void inject(Object instance, Object service) {
        ((Action1<Object>) injector.call(instance)).call(service);
    }
}
