// Stand-in for the platform framework's JSON helper (JsonUtils), on fastjson.
package com.calvatro.common.utils.object;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static String objectToJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T JsonStringToObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
