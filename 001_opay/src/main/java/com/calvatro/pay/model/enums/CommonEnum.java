package com.calvatro.pay.model.enums;

/**
 * Two-valued flag used in queries: NORMAL (1) / ABNORMAL (0). getPayConfig filters isCombine with
 * ABNORMAL, i.e. only gateways that are not combined-payment gateways.
 */
public enum CommonEnum {

    NORMAL(1, "是"),
    ABNORMAL(0, "否");

    private final Integer key;
    private final String value;

    CommonEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
