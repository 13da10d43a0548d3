/*
 * Singleton broadcast receiver that turns Android connectivity broadcasts into onConnected or
 * onDisconnected calls on every registered listener. clearListeners empties the set and subscribes
 * to the activity lifecycle: the receiver registers itself for CONNECTIVITY_ACTION when the
 * activity is created and unregisters when it is destroyed. The connection state is read from
 * NetworkUtils when the broadcast arrives, not from the intent.
 */
package com.dc.angry.gateway.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 网关网络监听器
 */
public class NetworkChangeReceiver extends BroadcastReceiver implements ListenerRegistry {

    /**
     * Exposed only as a ListenerRegistry; the private constructor keeps this the single instance
     * that the lifecycle hooks register.
     */
    private static final ListenerRegistry INSTANCE = new NetworkChangeReceiver();

    private final Set<Listener> listeners = new HashSet<>();

    private NetworkChangeReceiver() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than CONNECTIVITY_ACTION is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // NetworkUtils.isConnected picks the branch, so every broadcast that arrives while a
        // network is up, such as a switch between networks, calls onConnected again.
        if (!NetworkUtils.isConnected()) {
            // Iterates the live set rather than a copy, unlike GatewayMonitor.
            for (Listener listener : listeners) {
                listener.onDisconnected();
            }
        } else {
            for (Listener listener : listeners) {
                listener.onConnected();
            }
        }
    }

    /**
     * Empties the listener set, and registers this receiver when the activity is created and
     * unregisters it when destroyed.
     */
    @Override
    public synchronized void clearListeners() {
        listeners.clear();
        getAndroidService().getLifeCycle().getOnCreate().subscribe(this::registerWithActivity);
        getAndroidService().getLifeCycle().getOnDestroy().subscribe(this::unregisterFromActivity);
    }

    private void registerWithActivity(Bundle bundle) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // If registration throws, the exception is printed and swallowed, and the receiver
            // stays unregistered.
            getAndroidService().getActivity().registerReceiver(this, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterFromActivity() {
        try {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered; it is caught and printed here.
            getAndroidService().getActivity().unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IAndroidService mAndroidService;

    /**
     * Found once through ServiceFinderProxy and cached for later calls.
     */
    private IAndroidService getAndroidService() {
        if (mAndroidService == null) {
            mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
        }
        return mAndroidService;
    }
}
