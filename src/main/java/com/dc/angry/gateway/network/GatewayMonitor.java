/*
 * Passes gateway connect and disconnect events to registered listeners on a background thread.
 * notifyConnected and notifyDisconnected hand the dispatch to UIHandler's sub-thread and return at
 * once. The dispatch waits 100 ms, then walks a copy of the listener set, so adds or removes made
 * during callbacks don't disturb the loop. An exception from one listener is caught and printed,
 * and the remaining listeners are still called.
 */
package com.dc.angry.gateway.network;

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.HashSet;
import java.util.Set;

public class GatewayMonitor {
    /**
     * A HashSet, so adding the same listener twice registers it once, and the delivery order is
     * not fixed.
     */
    private final Set<IGatewayNetworkChangeListener> listeners = new HashSet<>();

    public void addListener(IGatewayNetworkChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IGatewayNetworkChangeListener listener) {
        listeners.remove(listener);
    }


    public void notifyConnected() {
        UIHandler.INSTANCE.runOnSubThread(this::dispatchConnected);
        // The log line is written after the task is only scheduled, so it can appear before any
        // listener runs.
        Agl.d("[GatewayMonitor] %s", " connected");
    }

    private void dispatchConnected() {
        // The 100 ms pause runs inside the sub-thread task, so the caller of notifyConnected is
        // not held up by it.
        UIHandler.INSTANCE.sleep(100);
        for (IGatewayNetworkChangeListener listener : snapshotListeners()) {
            if (isListenerActive(listener)) {
                try {
                    listener.onConnected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void notifyDisconnected() {
        UIHandler.INSTANCE.runOnSubThread(this::dispatchDisconnected);
        Agl.d("[GatewayMonitor] %s", "disConnected");
    }

    private void dispatchDisconnected() {
        UIHandler.INSTANCE.sleep(100);
        for (IGatewayNetworkChangeListener listener : snapshotListeners()) {
            if (isListenerActive(listener)) {
                try {
                    listener.onDisconnected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建 listeners 的快照（snapshot），避免遍历时 listeners 被修改
     *
     * @return listeners 的快照
     */
    private Set<IGatewayNetworkChangeListener> snapshotListeners() {
        return new HashSet<>(listeners);
    }

    private boolean isListenerActive(IGatewayNetworkChangeListener listener) {
        return true;
    }
}
