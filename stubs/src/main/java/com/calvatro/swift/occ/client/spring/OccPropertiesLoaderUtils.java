// Stand-in for the platform's configuration centre client (OCC): reads the keys from the Spring
// Environment (application.properties). The namespace is the property occ.namespace.
package com.calvatro.swift.occ.client.spring;

import com.calvatro.stubs.StubsContext;

public class OccPropertiesLoaderUtils {

    public static final String NAMESPACE_KEY = "occ.namespace";

    public static String getNamespace() {
        return getStringValue(NAMESPACE_KEY);
    }

    public static String getStringValue(String key) {
        return StubsContext.getApplicationContext().getEnvironment().getProperty(key);
    }
}
