/*
 * Carries a refund request and doubles as the filter for refund-detail lookups, with startDate and
 * endDate as the range bounds. Each property is a private field with a plain getter and setter and
 * no defaults, so an unset criterion or input stays null. The class keeps no rule between its
 * fields: status, async type, amount and codes are all stored exactly as given.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款明细：退款申请的入参，也是退款明细查询条件（PayRefundDetailPOMapper.queryRefundApplySuccessList）。
 */
public class PayRefundDetailDTO implements Serializable {

    /**
     * Held at 1L so serialized refund details still deserialize after fields are added; changing
     * it breaks reading of data written with this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 退款明细ID
     */
    private Long id;

    /**
     * 公司ID
     */
    private Long companyId;

    /**
     * 商户订单号
     */
    private String orderCode;

    /**
     * 支付内部单号（原支付流水）
     */
    private String orderCodeInner;

    /**
     * 第三方支付流水号
     */
    private String transactionNo;

    /**
     * 退款金额
     */
    private BigDecimal refundMoney;

    /**
     * 退款描述
     */
    private String refundDesc;

    /**
     * 退款申请号
     */
    private String refundApplyNo;

    /**
     * 退款批次号
     */
    private String refundBatchNo;

    /**
     * 退款单号
     */
    private String refundmentCode;

    /**
     * 退款状态：0 申请退款 1 申请成功 2 退款成功 3 退款失败 4 退款申请失败 5 异步退款
     */
    private Integer refundStatus;

    /**
     * 退款异步类型，2 时退款状态记为 5
     */
    private Integer refundAsyncType;

    /**
     * 退款结果描述
     */
    private String refundResultDesc;

    /**
     * 退款时间
     */
    private Date refundTime;

    /**
     * 支付网关
     */
    private Integer paymentGateway;

    /**
     * 客户端IP
     */
    private String createClientIp;

    /**
     * 服务端IP
     */
    private String createServerIp;

    /**
     * 环境
     */
    private String env;

    /**
     * 查询条件：创建时间起
     */
    private Date startDate;

    /**
     * 查询条件：创建时间止
     */
    private Date endDate;

    /**
     * id is a Long wrapper, null until set; compare it with equals, since == on Long is only
     * guaranteed to match equal values between -128 and 127.
     */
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

    /**
     * The amount is BigDecimal and unchecked: zero, negative or larger-than-paid values are stored
     * as given, and equals treats 5.0 and 5.00 as different while compareTo does not.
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

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }

    public String getRefundBatchNo() {
        return refundBatchNo;
    }

    public void setRefundBatchNo(String refundBatchNo) {
        this.refundBatchNo = refundBatchNo;
    }

    public String getRefundmentCode() {
        return refundmentCode;
    }

    public void setRefundmentCode(String refundmentCode) {
        this.refundmentCode = refundmentCode;
    }

    /**
     * Null until set; unboxing it into int throws NullPointerException, so a caller comparing it
     * with the codes 0 to 5 should check null first or use equals.
     */
    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getRefundAsyncType() {
        return refundAsyncType;
    }

    /**
     * Setting the async type does not touch refundStatus; with refundAsyncType 2, refundStatus
     * remains whatever was set until a caller assigns 5 itself.
     */
    public void setRefundAsyncType(Integer refundAsyncType) {
        this.refundAsyncType = refundAsyncType;
    }

    public String getRefundResultDesc() {
        return refundResultDesc;
    }

    public void setRefundResultDesc(String refundResultDesc) {
        this.refundResultDesc = refundResultDesc;
    }

    /**
     * refundTime, startDate and endDate return the stored Date instance, so changing a returned
     * Date changes this object.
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
     * No check keeps startDate at or before endDate, and either bound may be null.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
