/*
 * A plain serializable bean describing one refund: the order and payment it reverses, the amount
 * and reason, the gateway category and the apply number. It holds no logic beyond field access and
 * a text form, so any check on these values happens in the code that fills or reads it.
 */
package com.calvatro.opay.sdk.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayRefundDetailDTO<T> implements Serializable{

    private Long id;

    // 商户订单号
    private String orderCode;

    // 第三方支付的时候需要该信息
    //退款订单号
    private String orderCodeInner;

    // 外部支付流水号
    private String transactionNo;


    //退款金额
    private BigDecimal refundMoney;

    // 退款描述
    private String refundDesc;

    // 支付网关类别 外部定义
    private Integer paymentGatewaySuper;

    //退款申请号发退款请求的时候需要id
    private String refundApplyNo;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCodeInner() {
        return orderCodeInner;
    }

    public void setOrderCodeInner(String orderCodeInner) {
        this.orderCodeInner = orderCodeInner;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public BigDecimal getRefundMoney() {
        return refundMoney;
    }

    /**
     * No scale, sign or range check is made here, so the amount keeps whatever precision and value
     * the caller passes, null included.
     */
    public void setRefundMoney(BigDecimal refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public Integer getPaymentGatewaySuper() {
        return paymentGatewaySuper;
    }

    public void setPaymentGatewaySuper(Integer paymentGatewaySuper) {
        this.paymentGatewaySuper = paymentGatewaySuper;
    }


    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }

    /**
     * Lists six fields in declaration order, with string values in single quotes and a null string
     * shown as 'null'. paymentGatewaySuper and refundApplyNo are not in the text, so two refunds
     * differing only in those print the same.
     */
    @Override
    public String toString() {
        return "PayRefundDetailDTO{" +
                "id=" + id +
                ", orderCode='" + orderCode + '\'' +
                ", orderCodeInner='" + orderCodeInner + '\'' +
                ", transactionNo='" + transactionNo + '\'' +
                ", refundMoney=" + refundMoney +
                ", refundDesc='" + refundDesc + '\'' +
                '}';
    }
}
