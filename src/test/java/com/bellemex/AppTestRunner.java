package com.bellemex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with org.apache.http left to the class path: android-all holds old copies of some of
 * its classes, which break httpclient 4.5 (the app's form posts and the BOS client). The stand-in
 * server's classes are left to it too, so tests reach the server that the run's listener started.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Builds on the default configuration so its own exclusions stay. The trailing dots
        // restrict each exclusion to that package and its subpackages, not to every name that
        // begins with the same letters.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("com.bellemex.stubs.server.").build();
    }
}
