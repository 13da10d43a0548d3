/*
 * Gives SDK code one view of the host app: its Application, the Activity it last created, and a
 * Context that falls back from that Activity to the Application. Lifecycle events are offered in
 * two forms over the same events: one to subscribe to and one to dispatch. Listeners and the
 * facade that feeds them therefore meet in one place.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dc.angry.api.interfaces.IAndroidLifeCycle;
import com.dc.angry.api.interfaces.IAndroidLifeCycleDispatcher;

/** The host app as the SDK sees it: its Application, its current Activity and their lifecycle. */
public interface IAndroidService {
    /** The Activity the game last created, or null before it has created one. */
    Activity getActivity();

    Application getApplication();

    /** The current Activity where there is one, else the Application. */
    Context getContext();

    String getPackageName();

    /** The lifecycle events, to subscribe to. */
    IAndroidLifeCycle getLifeCycle();

    /** The same events, to dispatch (the SDK facade does). */
    IAndroidLifeCycleDispatcher getLifeCycleDispatcher();

    void initActivity(Activity activity);

    /** True while none of the app's Activities is started. */
    boolean isAppInBackgroundNow();
}
