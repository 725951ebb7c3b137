// Stand-in for the platform's ZooKeeper job dispatcher (DispatchByZk): this program runs as a
// single node, so every job may run here.
package com.calvatro.dispatch.client.tools;

public class DispatchByZk {

    public static boolean canRun(String group, String job) {
        return true;
    }
}
