/*
 * Registers one observer on the notify service and forwards every notification to the DC monitor
 * as an event. The event's extra has the shape {"isRepeat": true, "data": {data's entries plus
 * "sender"}}. The monitor is checked for each notification, so a monitor injected after
 * addEventAction still receives later ones.
 */
package com.dc.angry.inner.service.internal;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.ano.ServiceProvider;

/**
 * Turns the SDK's notifications (login, region, pay and anti-addiction steps) into DC monitor
 * events: the notification name is both the event's name and its id.
 */
@ServiceProvider(IDCEventManagerService.class)
public class DCEventManagerService implements IServiceLifecycle<Object>, IDCEventManagerService {

    INotifyService mNotifyService;

    /**
     * Optional: without a DC monitor the notifications are not reported.
     */
    IDcMonitor dcMonitorService;

    /**
     * The id that observe returned; nothing here clears it.
     */
    private String mObserveId;

    @Override
    public synchronized void addEventAction() {
        // Observes once, however often it is called.
        if (mObserveId != null) {
            return;
        }
        mObserveId = mNotifyService.observe((notificationName, sender, data) -> {
            if (dcMonitorService == null) {
                return;
            }
            JSONObject eventData = new JSONObject();
            if (data != null) {
                // Because data is copied first, the sender entry overwrites any data key named
                // sender. Example: data {"a":1,"sender":"x"} from sender S gives
                // {"a":1,"sender":S}.
                eventData.putAll(data);
            }
            eventData.put("sender", sender);
            JSONObject extra = new JSONObject();
            // Each step is reported every time it happens, not once per device.
            extra.put("isRepeat", true);
            extra.put("data", eventData);
            dcMonitorService.doMonitor(notificationName, notificationName, extra);
        });
    }

    @Override
    public void onServiceLoad(Object o) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }
}
