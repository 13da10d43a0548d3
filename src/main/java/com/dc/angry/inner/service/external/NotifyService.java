/*
 * Broadcasts named notifications to registered observers. observe stores a callback under a string
 * key and returns that key, remove drops the entry for a key, and notify calls every stored
 * callback from a background task. The map is the only shared state.
 */
package com.dc.angry.inner.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action3;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.log.Agl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ServiceProvider(INotifyService.class)
public class NotifyService implements INotifyService {

    // Observers are added and removed on any thread while notify walks them on a pool thread.
    private Map<String, Action3<String, String, JSONObject>> mActionMap = new ConcurrentHashMap<>();

    @Override
    public String observe(Action3<String, String, JSONObject> onNotify) {
        // The key is the callback's hashCode as a decimal string. Registering the same callback
        // again returns the existing key without replacing it, and a different callback with an
        // equal hash code gets that key but is not stored.
        String hashCode = String.valueOf(onNotify.hashCode());
        if (mActionMap.get(hashCode) != null) {
            return hashCode;
        }
        mActionMap.put(hashCode, onNotify);
        return hashCode;
    }

    @Override
    public void remove(String hashCode) {
        // Removing an unknown key does nothing.
        mActionMap.remove(hashCode);
    }

    @Override
    public void notify(String notificationName, String tag, JSONObject params) {
        Agl.d("event --> trackName NotifyService notify notificationName:%s",notificationName );
        // Dispatch is asynchronous: notify returns before any observer runs, with every observer
        // getting the same name, tag and params.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Object>() {
            @Override
            public void exec() {
                Agl.d("event --> trackName NotifyService notify-->exec() notificationName:%s",notificationName );

                // Walks a live view of the map, so observers added or removed meanwhile may or may
                // not be called. Each observer's throwable is printed, and the loop goes on to the
                // remaining observers.
                for (Action3<String, String, JSONObject> action : mActionMap.values()) {
                    try {
                        Agl.d("event --> trackName NotifyService notify-->exec(开始执行action.call) notificationName:%s",notificationName );
                        action.call(notificationName, tag, params);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }
}
