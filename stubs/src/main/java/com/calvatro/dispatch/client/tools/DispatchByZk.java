// Stand-in for the platform's ZooKeeper job dispatcher (DispatchByZk): this program runs as a
// single node, so every job may run here, unless the node is configured to run none
// (stub.dispatch.run-jobs=false, as the tests do: they run each job's method themselves).
package com.calvatro.dispatch.client.tools;

import com.calvatro.stubs.StubsContext;

public class DispatchByZk {

    public static boolean canRun(String group, String job) {
        return StubsContext.getApplicationContext().getEnvironment()
                .getProperty("stub.dispatch.run-jobs", Boolean.class, true);
    }
}
