// Stand-in for the platform framework's DeepCopier: copies an object (or each element of a
// list) into a new object of another class, nested objects included, by a fastjson round trip
// (properties match by name).
package ody.soa.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class DeepCopier {

    public static <T> T copy(Object source, Class<T> targetType) {
        if (source == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(source), targetType);
    }

    public static <T> List<T> copy(List<?> source, Class<T> targetType) {
        if (source == null) {
            return null;
        }
        return JSON.parseArray(JSON.toJSONString(source), targetType);
    }
}
