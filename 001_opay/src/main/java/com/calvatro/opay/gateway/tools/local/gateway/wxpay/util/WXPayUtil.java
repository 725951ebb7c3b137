/*
 * Scans this host's network interfaces for an address other machines could use, falling back to
 * the IPv4 loopback text when none qualifies or the scan throws.
 */
package com.calvatro.opay.gateway.tools.local.gateway.wxpay.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network helper for the POS requests (spbill_create_ip).
 */
public class WXPayUtil {

    /**
     * The first IPv4 address of an active, non-loopback interface of this host, else 127.0.0.1.
     */
    public static String getLocalNetWorkIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down, loopback and virtual sub-interfaces are skipped, so a host with only
                // loopback up reaches the final return.
                if (!ni.isUp() || ni.isLoopback() || ni.isVirtual()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 is skipped; the first IPv4 address in enumeration order wins.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "127.0.0.1";
        }
        return "127.0.0.1";
    }
}
