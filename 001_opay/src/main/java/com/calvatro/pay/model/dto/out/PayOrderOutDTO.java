/*
 * Describes one payment order for query results: business, internal and batch numbers, the
 * third-party serial number, amount, status, gateway and config, and completion time.
 */
package com.calvatro.pay.model.dto.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付单查询结果（由 PayRechargeDetailPO 复制而来）。
 */
public class PayOrderOutDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 业务订单号
     */
    private String orderCode;

    /**
     * 支付内部单号
     */
    private String orderCodeInner;

    /**
     * 支付批次号
     */
    private String batchNo;

    /**
     * 第三方支付流水号
     */
    private String no;

    /**
     * 支付金额
     */
    private BigDecimal money;

    /**
     * 支付状态：1 支付中 2 成功 3 失败
     */
    private Integer payStatus;

    /**
     * 支付网关
     */
    private Integer paymentGateway;

    /**
     * 支付网关配置ID
     */
    private Long paymentConfigId;

    /**
     * 支付完成时间
     */
    private Date rechargeTime;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCodeInner() {
        return orderCodeInner;
    }

    /**
     * The internal number differs from orderCode, which is the business order's own code; a query
     * may match on either.
     */
    public void setOrderCodeInner(String orderCodeInner) {
        this.orderCodeInner = orderCodeInner;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getNo() {
        return no;
    }

    /**
     * The third party's serial number, distinct from both orderCode and orderCodeInner.
     */
    public void setNo(String no) {
        this.no = no;
    }

    public BigDecimal getMoney() {
        return money;
    }

    /**
     * BigDecimal for exact money; compare with compareTo, not equals.
     */
    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    /**
     * Coded 1 in progress, 2 success, 3 failure; null when not set, so check for null before
     * unboxing.
     */
    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    /**
     * Points to the exact configuration used, while paymentGateway gives only the gateway type.
     */
    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    public Date getRechargeTime() {
        return rechargeTime;
    }

    /**
     * Date is mutable and kept as passed in; copy it before changing it.
     */
    public void setRechargeTime(Date rechargeTime) {
        this.rechargeTime = rechargeTime;
    }
}
