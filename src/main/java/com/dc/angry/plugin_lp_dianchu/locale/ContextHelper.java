/*
 * Holds the SDK's locale handling. register captures the system locale once and then forces
 * LocaleUtils.getLocale() onto the application's resources, and onConfigurationChanged reapplies
 * it after the system changes the configuration. applyLanguage changes a context's resources in
 * place. wrapContext instead returns a new context whose resources resolve in the SDK's locale and
 * leaves the original untouched.
 */
package com.dc.angry.plugin_lp_dianchu.locale;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Puts the SDK's language (LocaleUtils.getLocale(): the engine language, else the system's) on the
 * contexts its screens draw with.
 */
public class ContextHelper {
    /**
     * Stays null until register runs.
     */
    private static Locale defaultLocale;

    /**
     * Remembers the system language before the SDK's is applied, then applies it to the app.
     */
    public static void register(Application application) {
        // This must be read before applyLanguage; after it, the configuration holds the SDK's
        // locale and the system one is lost.
        defaultLocale = application.getResources().getConfiguration().locale;
        applyLanguage(application);
    }

    public static Locale getDefaultLocale() {
        // Falls back to the JVM default when register has not run.
        return defaultLocale != null ? defaultLocale : Locale.getDefault();
    }

    /**
     * The app's configuration changed (e.g. the system language): the SDK's language goes back on.
     */
    public static void onConfigurationChanged(Application application) {
        applyLanguage(application);
    }

    /**
     * Sets the SDK's language on this context's resources.
     */
    public static void applyLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the Configuration object the resources return, then pushes it back with
        // updateConfiguration so resource lookups use the new locale.
        configuration.setLocale(LocaleUtils.getLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context over this one that resolves resources in the SDK's language.
     */
    public static Context wrapContext(Context context) {
        // Copies the configuration so the original context's resources keep their locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(LocaleUtils.getLocale());
        return context.createConfigurationContext(configuration);
    }
}
