/*
 * Wraps Robolectric's runner so that each test method's class loader keeps the standard setup,
 * with one package excluded from Robolectric's instrumentation.
 */
package com.quatatra.minimath2;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, but org.apache.http comes from the AWS SDK's httpclient rather than from
 * android-all's old copy, so the score registry's client works in the host.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Builds on the parent's per-method configuration, so every Robolectric default stays in
     * place. The trailing dot limits the exclusion to org.apache.http and its subpackages.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
