/*
 * Swaps Robolectric's resource apk for each subclass. Each nested runner passes a build name.
 * getBuildSystemApiProperties points android_resource_apk at the property for that build, and
 * createClassLoaderConfig adds a package named after the build to the instrumented ones. A test
 * class picks its build with @RunWith(SettingsRunner.Mainland.class) or
 * @RunWith(SettingsRunner.LongeLogin.class).
 */
package com.dc.angry.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.Properties;

/**
 * Runs a test class on the game built with one setting other than the shipped one. The SDK reads
 * its settings from the app's assets/angry_config.json when AngryApplication starts it, once per
 * Robolectric sandbox; scripts/android-resources.sh links copies of the shipped file, each with
 * one setting true, into resource apks of their own (android_resource_apk_&lt;build&gt; in
 * test_config.properties). The runner gives the class its build's apk and a sandbox of its own (an
 * instrumentation configuration that differs from the default one by a package with no classes),
 * so the SDK its first test starts reads those settings; the classes run with the shipped ones are
 * not touched.
 */
public abstract class SettingsRunner extends RobolectricTestRunner {
    /**
     * The build name: the suffix of the properties key and the last segment of the added package.
     */
    private final String build;

    SettingsRunner(Class<?> testClass, String build) throws InitializationError {
        super(testClass);
        this.build = build;
    }

    /** package.is_chinese_mainland true: the game as built for mainland China. */
    public static class Mainland extends SettingsRunner {
        public Mainland(Class<?> testClass) throws InitializationError {
            super(testClass, "mainland");
        }
    }

    /** plugin_lp_dianchu.is_need_longe_login true: outside mainland China, with the account login. */
    public static class LongeLogin extends SettingsRunner {
        public LongeLogin(Class<?> testClass) throws InitializationError {
            super(testClass, "longe_login");
        }
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        // Copies the parent's properties instead of changing them, so only this runner sees the
        // changed apk.
        properties.putAll(super.getBuildSystemApiProperties());
        // If test_config.properties has no key for this build, getProperty returns null and
        // setProperty throws a NullPointerException, because Properties rejects null values.
        properties.setProperty("android_resource_apk", properties.getProperty("android_resource_apk_" + build));
        return properties;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A different build name gives a different configuration, so Robolectric makes a separate
        // sandbox per build instead of reusing the default one.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.dc.angry.app." + build)
                .build();
    }
}
