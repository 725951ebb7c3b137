// Stand-in for the platform framework's logger factory (LogUtils), on slf4j.
package com.calvatro.common.utils.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtils {

    public static Logger getLogger(Class<?> type) {
        return LoggerFactory.getLogger(type);
    }
}
