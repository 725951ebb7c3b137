package com.calvatro.opay.gateway.alipay.utils;

/**
 * Http返回结果类型
 */
public enum HttpResultType {
    /**
     * 将Http返回结果转换为String
     */
    STRING,
    /**
     * 直接返回Http返回的二进制结果
     */
    BYTES
}
