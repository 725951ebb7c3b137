package com.calvatro.opay.business.utils;

import ody.soa.util.DeepCopier;

public class ObjectMapper {
    /**
     * 對象属性之间的复制，
     *
     * @param srcObject
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> T transferObject(Object srcObject, Class<T> clz) {
        return DeepCopier.copy(srcObject, clz);
    }
}
