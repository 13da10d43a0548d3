package com.dc.angry.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.Properties;

/**
 * Runs a test class on the game as built for mainland China. The SDK reads its settings from the
 * app's assets/angry_config.json when AngryApplication starts it, once per Robolectric sandbox;
 * scripts/android-resources.sh links a copy of the shipped file with package.is_chinese_mainland
 * true into a resource apk of its own (android_resource_apk_mainland in test_config.properties).
 * This runner gives the class that apk and a sandbox of its own (an instrumentation configuration
 * that differs from the default one by a package with no classes), so the SDK its first test
 * starts reads the mainland settings; the classes run with the shipped ones are not touched.
 */
public class MainlandRunner extends RobolectricTestRunner {

    public MainlandRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        properties.setProperty("android_resource_apk", properties.getProperty("android_resource_apk_mainland"));
        return properties;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.dc.angry.app.mainland")
                .build();
    }
}
