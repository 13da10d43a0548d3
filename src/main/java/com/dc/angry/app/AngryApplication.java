/*
 * Application subclass that forwards its lifecycle to the SDK singleton: init when the base
 * context is attached, then application create, memory trims and configuration changes.
 */
package com.dc.angry.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.dc.angry.facade.SDK;

public class AngryApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before SDK init so that classes in secondary dex files can
        // load; attachBaseContext runs earlier than onCreate.
        MultiDex.install(this);
        SDK.Companion.getInstance().init(this);
        System.out.println("attachBaseContext ---- success");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        SDK.Companion.getInstance().onTrimMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.Companion.getInstance().onApplicationConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDK.Companion.getInstance().onApplicationCreate();
    }
}
