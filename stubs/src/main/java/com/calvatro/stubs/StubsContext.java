// Part of the stand-ins (stubs/): hands the program's Spring ApplicationContext to the static
// framework stand-ins (SoaSdk, OccPropertiesLoaderUtils, UserContainer). Registered as a bean by
// StubsAutoConfiguration.
package com.calvatro.stubs;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class StubsContext implements ApplicationContextAware {

    private static volatile ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static boolean isStarted() {
        return context != null;
    }

    public static ApplicationContext getApplicationContext() {
        if (context == null) {
            throw new IllegalStateException("The Spring application context has not started yet");
        }
        return context;
    }
}
