/*
 * Gives the two stored values of a gateway's access mode: 1 for direct merchant connection and 2
 * for access through a service provider, each with a display name.
 */
package com.calvatro.opay.model.enums;

/**
 * 支付网关接入模式（payment_gateway.payment_type）。
 */
public enum PaymentTypeEnum {

    MERCHANT_DIRECT_CONNECTION(1, "商户直连"),
    SERVICE_PROVIDER(2, "服务商");

    private final Integer value;

    private final String name;

    PaymentTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
