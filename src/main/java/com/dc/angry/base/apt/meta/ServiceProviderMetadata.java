/*
 * A plain, mutable holder that generated providers fill and that registration reads.
 */
package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;

import java.util.List;

/**
 * How one service is registered: under which group path, interface and extra, how its instance is
 * got, what it depends on and what runs when it is loaded, started and unloaded. Providers fill
 * the fields in an instance initializer.
 */
public class ServiceProviderMetadata {
    public String path;
    public Class<?> serviceType;
    public String extra;
    /**
     * Called to get the instance; whether a call makes a new one or reuses one is up to the
     * getter.
     */
    public Func0<?> serviceGetter;
    /**
     * JUST is the only value, so every service is made as soon as its module loads.
     */
    public InitialType initialType;
    public List<ServiceFindingMetadata> serviceFindings;
    /**
     * Gets the instance and the configuration manager, so a service can read its own section when
     * it loads.
     */
    public Action2<Object, IConfigManager> onLoadAction;
    public Action1<Object> onStartAction;
    public Action1<Object> onUnloadAction;
}
