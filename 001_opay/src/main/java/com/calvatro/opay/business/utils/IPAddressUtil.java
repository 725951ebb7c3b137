/*
 * Collects the host's non-loopback IPv4 addresses once, when the class is initialised, and keeps
 * them in two static fields: the list itself and a comma-joined string built from it. getLocalIPs
 * and getIpStrsByList only return these cached values, so addresses added or removed after class
 * loading are not seen. TraceUtil reads the list through getLocalIPs.
 */
package com.calvatro.opay.business.utils;

import com.calvatro.exception.factory.OdyExceptionFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取机器的IP地址
 */
public class IPAddressUtil {
    private static Logger logger = LoggerFactory.getLogger(IPAddressUtil.class);
    /**
     * Field order matters: logger must be assigned first because a failure inside getLocalIPList
     * logs through it, and this list must be filled before ipStrs, which reads it via getLocalIPs;
     * reversed, ipStrs would see null and become "".
     */
    private static List<String> addresses = getLocalIPList();
    private static String ipStrs = list2Str(getLocalIPs(), ",");

    private IPAddressUtil() {
    }

    /**
     * 获取本地IP的List，类加载时获取一次并缓存
     *
     * @return
     */
    public static List<String> getLocalIPs() {
        return addresses;
    }

    /**
     * 返回以逗号分隔的ip
     *
     * @return
     */
    public static String getIpStrsByList() {
        return ipStrs;
    }

    /**
     * 获取本地IP的List
     *
     * @return
     */
    private static List<String> getLocalIPList() {
        List<String> result = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
            while (netInterfaces.hasMoreElements()) {
                NetworkInterface ni = netInterfaces.nextElement();
                Enumeration<InetAddress> ids = ni.getInetAddresses();
                while (ids.hasMoreElements()) {
                    InetAddress ip = ids.nextElement();
                    // Any address whose text contains a colon is treated as IPv6 and skipped, so
                    // only dotted IPv4 forms are kept.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(':') < 0) {
                        result.add(ip.getHostAddress());
                    }
                }
            }
        } catch (SocketException exception) {
            OdyExceptionFactory.log(exception);
            logger.error(exception.getMessage(), exception);
        }

        return result;
    }

    /**
     * 以指定的符号将集合中的字符串拼接成一个字符串，集合或符号为空返回"", 每个元素前都会添加一个连接符，最后用delete删除开头多余的连接符
     *
     * @param collect
     * @param token
     * @return
     */
    public static String list2Str(Collection<String> collect, String token) {
        if (StringUtils.isEmpty(token) || CollectionUtils.isEmpty(collect)) {
            return "";
        }
        StringBuffer buf = new StringBuffer(collect.size() * 5);
        for (Iterator iter = collect.iterator(); iter.hasNext(); ) {
            String item = (String) iter.next();
            buf.append(token).append(item);
        }

        // Example: ["a", "b"] with token "; " builds "; a; b", and deleting the first two
        // characters leaves "a; b".
        return buf.delete(0, token.length()).toString();
    }
}
