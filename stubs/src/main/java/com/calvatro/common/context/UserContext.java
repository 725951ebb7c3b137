// Stand-in for the platform framework's request context (UserContext): the address of the
// server that runs this program.
package com.calvatro.common.context;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class UserContext {

    private static volatile String serverIp;

    /**
     * This machine's address (looked up once), or 127.0.0.1 when the host name does not resolve.
     */
    public static String getServerIp() {
        if (serverIp == null) {
            try {
                serverIp = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e) {
                serverIp = "127.0.0.1";
            }
        }
        return serverIp;
    }
}
