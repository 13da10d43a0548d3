/*
 * Gives the SDK its Android context: the current Activity when one is known, otherwise the
 * Application. It also supplies the package name, the foreground check and one shared lifecycle
 * object. The Activity is held weakly, so a finished Activity can be collected, and getContext
 * then falls back to the Application.
 */
package com.dc.angry.inner.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dc.angry.api.interfaces.AndroidLifeCycleEvent;
import com.dc.angry.api.interfaces.IAndroidLifeCycle;
import com.dc.angry.api.interfaces.IAndroidLifeCycleDispatcher;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Holds the host's Application (from Utils, which SDK.init sets up first), its current Activity
 * and one AndroidLifeCycleEvent that serves as both the lifecycle and its dispatcher.
 */
@ServiceProvider(IAndroidService.class)
public class AndroidService implements IAndroidService, IServiceLifecycle<Void> {
    private final AndroidLifeCycleEvent lifeCycleEvent = new AndroidLifeCycleEvent();
    /**
     * volatile, so a thread calling getActivity sees the latest reference set by initActivity. It
     * starts empty, so getActivity returns null until initActivity runs.
     */
    private volatile WeakReference<Activity> activity = new WeakReference<>(null);

    @Override
    public Activity getActivity() {
        return activity.get();
    }

    @Override
    public Application getApplication() {
        return Utils.getApp();
    }

    @Override
    public Context getContext() {
        // Read once into a local, so the null check and the return use the same object.
        Activity current = getActivity();
        return current != null ? current : getApplication();
    }

    @Override
    public String getPackageName() {
        return getApplication().getPackageName();
    }

    @Override
    public IAndroidLifeCycle getLifeCycle() {
        // getLifeCycle and getLifeCycleDispatcher return this one object, so both views share its
        // state.
        return lifeCycleEvent;
    }

    @Override
    public IAndroidLifeCycleDispatcher getLifeCycleDispatcher() {
        return lifeCycleEvent;
    }

    @Override
    public void initActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Utils counts the started Activities from SDK.init on. */
    @Override
    public boolean isAppInBackgroundNow() {
        return !AppUtils.isAppForeground();
    }

    @Override
    public void onServiceLoad(Void config) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }
}
