/*
 * Serializable payment-method record with an id, a numeric type code and a display name. Each
 * field has a plain getter and setter, with no validation.
 */
package com.calvatro.pay.model.po;

import java.io.Serializable;

/**
 * 支付方式（由 PaymentMethodPO 转换而来）。
 */
public class PayPlatformPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 支付方式ID
     */
    private Long id;

    /**
     * 支付方式编码
     */
    private Integer payType;

    /**
     * 支付方式名称
     */
    private String payTypeName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * payType is a boxed code distinct from id. It is null until set, and payTypeName is not
     * derived from it.
     */
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
