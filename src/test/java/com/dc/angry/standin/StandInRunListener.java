package com.dc.angry.standin;

import com.dc.angry.standin.gateway.StandInControl;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in gateway server (stubs/) before the first test of the JVM, so that the SDK
 * which each test's application starts finds its backend on 127.0.0.1. Named as surefire's
 * listener in pom.xml.
 */
public class StandInRunListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        try {
            StandInControl.ensureStarted();
        } catch (RuntimeException e) {
            System.err.println("stand-in gateway did not start: " + e.getCause());
        }
    }
}
