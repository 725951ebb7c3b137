/*
 * Holds the keys a payment-order lookup can use: company, business order code, payment number and
 * batch number.
 */
package com.calvatro.pay.model.dto.in;

import java.io.Serializable;

/**
 * 支付单查询入参。
 */
public class PayOrderInDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司ID
     */
    private Long companyId;

    /**
     * 业务订单号
     */
    private String orderCode;

    /**
     * 支付单号（支付内部单号或第三方流水号）
     */
    private String payNo;

    /**
     * 支付批次号
     */
    private String batchNo;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPayNo() {
        return payNo;
    }

    /**
     * One field accepts either kind of number, so a lookup with it may need to match against both
     * columns.
     */
    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
