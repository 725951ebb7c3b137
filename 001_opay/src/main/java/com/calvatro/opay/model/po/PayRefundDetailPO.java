/*
 * Maps one row of the refund detail table: the business order, the original payment's internal
 * code and third-party number, the apply, after-sale and batch numbers, the amount and reason, the
 * refund status and result, and whether the caller has been told. As a plain bean it enforces none
 * of the status codes and keeps no link to the payment row beyond the stored codes; every field
 * may be null.
 */
package com.calvatro.opay.model.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款明细（表 pay_refund_detail）。
 * refundStatus：0 申请退款，1 申请成功，2 退款成功，3 退款失败，4 退款申请失败，5 异步退款待处理。
 */
public class PayRefundDetailPO implements Serializable {

    /**
     * The fixed serialVersionUID keeps earlier serialized instances readable after fields change;
     * new fields read back as null.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 业务订单号 */
    private String orderCode;

    /** 原支付的 opay 内部支付单号 */
    private String orderCodeInner;

    /** 原支付的第三方流水号 */
    private String transactionNo;

    /** 退款申请单号 */
    private String refundApplyNo;

    /** 售后单号 */
    private String refundmentCode;

    /** 退款批次号（向第三方发起的退款单号） */
    private String refundBatchNo;

    /** 退款金额 */
    private BigDecimal refundMoney;

    /** 退款原因 */
    private String refundDesc;

    /** 退款状态 */
    private Integer refundStatus;

    /** 退款结果描述 */
    private String refundResultDesc;

    /** 退款完成时间 */
    private Date refundTime;

    /** 支付网关编码 */
    private Integer paymentGateway;

    /** 支付类型（合单支付等） */
    private String paymentType;

    /** 是否已通知调用方：0 否，1 是 */
    private Integer isNotified;

    /** 客户端IP */
    private String createClientIp;

    /** 服务端IP */
    private String createServerIp;

    /** 环境（命名空间） */
    private String env;

    /** 是否删除：0 否，1 是 */
    private Integer isDeleted;

    /** 创建时间 */
    private Date createTime;

    /** 更新时间 */
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    /**
     * Holds the same kind of code as PayRechargeDetailPO.orderCodeInner, so a refund row can be
     * matched to its payment row by this value.
     */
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

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }

    public String getRefundmentCode() {
        return refundmentCode;
    }

    public void setRefundmentCode(String refundmentCode) {
        this.refundmentCode = refundmentCode;
    }

    /**
     * For refund callbacks, PayReturnPO.opayOrderCode holds this batch number, so a callback is
     * matched to its refund through refundBatchNo rather than orderCodeInner.
     */
    public String getRefundBatchNo() {
        return refundBatchNo;
    }

    public void setRefundBatchNo(String refundBatchNo) {
        this.refundBatchNo = refundBatchNo;
    }

    /**
     * Nothing here checks refundMoney against the original payment amount or against zero. Compare
     * amounts with compareTo, because BigDecimal equals also looks at scale.
     */
    public BigDecimal getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(BigDecimal refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    /**
     * Uses its own codes 0 to 5, so 2 here means refund success while 2 in
     * PayRechargeDetailPO.payStatus means payment success; the two status fields must not be
     * compared directly. Because it is an Integer, an unset value throws NullPointerException if
     * unboxed.
     */
    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundResultDesc() {
        return refundResultDesc;
    }

    public void setRefundResultDesc(String refundResultDesc) {
        this.refundResultDesc = refundResultDesc;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(Date refundTime) {
        this.refundTime = refundTime;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * A 0/1 flag held as an Integer; nothing in this class sets it, so a new instance starts with
     * null rather than 0.
     */
    public Integer getIsNotified() {
        return isNotified;
    }

    public void setIsNotified(Integer isNotified) {
        this.isNotified = isNotified;
    }

    public String getCreateClientIp() {
        return createClientIp;
    }

    public void setCreateClientIp(String createClientIp) {
        this.createClientIp = createClientIp;
    }

    public String getCreateServerIp() {
        return createServerIp;
    }

    public void setCreateServerIp(String createServerIp) {
        this.createServerIp = createServerIp;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    /**
     * Integer 0/1, the same type as PayRechargeDetailPO.isDeleted but not PayReturnPO.deleteIs,
     * which is a Byte.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
