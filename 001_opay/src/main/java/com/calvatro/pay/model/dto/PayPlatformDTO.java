/*
 * Carries the two optional filters for a payment-method lookup, a sale channel code and a method
 * name, as a Serializable bean whose getters and setters only store and return them, so either
 * stays null until set.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;

/**
 * 支付方式查询条件（PayPlatformReadService.getPayPlatformDTOByParam）。
 */
public class PayPlatformDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 销售渠道编码
     */
    private String saleChannelCode;

    /**
     * 支付方式名称
     */
    private String payTypeName;

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
