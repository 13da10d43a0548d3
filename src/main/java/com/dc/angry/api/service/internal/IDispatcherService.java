package com.dc.angry.api.service.internal;

import com.dc.angry.base.arch.func.Func0;

import java.util.List;
import java.util.Map;

/** The service container: every registered service, by group path, interface and extra. */
public interface IDispatcherService {

    /** The services registered under the group path "". */
    IServiceContainer getDefaultServiceContainer();

    /**
     * The group path of an interface: the path asked for, or where that is empty, the path that
     * the interface is defined under (e.g. "helper/pay" for IPayHelper), else "".
     */
    String groupOf(Class<?> type, String path);

    /** The services registered under a group path, e.g. "net". */
    IServiceContainer getServiceContainerWithGroup(String group);

    /** The services of one group path. */
    interface IServiceContainer {
        /** The extras under which the interface is registered. */
        List<String> getExtras(Class<?> type);

        /** Each extra under which the interface is registered, with the getter of its service. */
        Map<String, Func0<?>> from(Class<?> type);
    }
}
