/*
 * Builds a trace string from each cached local IPv4 address, then appends the project version and
 * the current trace ticket, each after a comma.
 */
package com.calvatro.opay.business.utils;

import com.calvatro.architecture.trace.session.TraceSession;
import com.calvatro.common.utils.ProjectUtils;

import java.util.Iterator;
import java.util.List;

public class TraceUtil {

    /**
     * 获取系统追踪信息
     * @return
     */
    public static String getTrace() {
        StringBuilder sb = new StringBuilder();
        List<String> localIPs = IPAddressUtil.getLocalIPs();
        for (Iterator iter = localIPs.iterator(); iter.hasNext(); ) {
            String ip = (String) iter.next();
            String[] array = ip.split("\\.");
            // Octets are written last to first, each followed by a connector picked by its index
            // mod 3: "a.b.c.d" gives "d!$c#@b%&a!$" and then a comma.
            for (int i = array.length - 1; i >= 0; i--) {
                String connector = null;
                switch (i % 3) {
                    case 0:
                        connector = "!$";
                        break;
                    case 1:
                        connector = "%&";
                        break;
                    case 2:
                        connector = "#@";
                        break;
                }
                sb.append(array[i] + connector);
            }
            sb.append(",");
        }
        sb.append(ProjectUtils.getCurrentVersion());
        sb.append(",").append(TraceSession.getTraceTicket());
        return sb.toString();
    }



}
