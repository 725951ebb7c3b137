/*
 * Records one payment or refund callback from a third party: which internal order and third-party
 * number it concerns, the gateway and payment type, the notification id and status, the raw
 * content, amount, fees and extra serial numbers, plus how it was processed and whether its
 * signature checked out. Only values are held here. notifyType decides how opayOrderCode is read,
 * and nothing in the class checks that the two agree.
 */
package com.calvatro.opay.model.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 第三方支付/退款回调记录（表 pay_return）。
 * notifyType：1 支付回调，2 退款回调。
 */
public class PayReturnPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** opay 内部支付单号（退款时为退款批次号） */
    private String opayOrderCode;

    /** 第三方流水号 */
    private String transactionNo;

    /** 支付网关编码 */
    private Integer paymentGateway;

    /** 支付类型（合单支付等） */
    private String paymentType;

    /** 回调类型：1 支付，2 退款 */
    private Integer notifyType;

    /** 第三方通知ID */
    private String notifyId;

    /** 第三方通知状态 */
    private String notifyStatus;

    /** 处理状态 */
    private Integer status;

    /** 验签结果 */
    private Boolean validStatus;

    /** 回调内容 */
    private String content;

    /** 金额 */
    private BigDecimal money;

    /** 交易类型 */
    private String tradeType;

    /** 手续费金额 */
    private BigDecimal feeAmt;

    /** 手续费扣款标志 */
    private Integer feeFlag;

    /** 汇付全局流水号 */
    private String hfSeqId;

    /** 用户账单上的交易订单号 */
    private String outTransId;

    /** 环境（命名空间） */
    private String env;

    /** 是否删除：0 否，1 是 */
    private Byte deleteIs;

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

    /**
     * Its meaning follows notifyType. With 1 it is a payment's internal order code, like
     * PayRechargeDetailPO.orderCodeInner; with 2 it is a refund batch number, like
     * PayRefundDetailPO.refundBatchNo.
     */
    public String getOpayOrderCode() {
        return opayOrderCode;
    }

    public void setOpayOrderCode(String opayOrderCode) {
        this.opayOrderCode = opayOrderCode;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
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

    public Integer getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(Integer notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    /**
     * status is a processing result held as an Integer; no set of codes is defined in this class.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * A Boolean has three states, so null is distinct from false. Boolean.TRUE.equals(validStatus)
     * treats null as not valid without throwing a NullPointerException.
     */
    public Boolean getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(Boolean validStatus) {
        this.validStatus = validStatus;
    }

    /**
     * The callback body is kept as one raw string; the other fields are not derived from it here.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * feeAmt is a BigDecimal and may be null; compare it with compareTo, since equals also checks
     * scale.
     */
    public BigDecimal getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(BigDecimal feeAmt) {
        this.feeAmt = feeAmt;
    }

    public Integer getFeeFlag() {
        return feeFlag;
    }

    public void setFeeFlag(Integer feeFlag) {
        this.feeFlag = feeFlag;
    }

    public String getHfSeqId() {
        return hfSeqId;
    }

    public void setHfSeqId(String hfSeqId) {
        this.hfSeqId = hfSeqId;
    }

    public String getOutTransId() {
        return outTransId;
    }

    public void setOutTransId(String outTransId) {
        this.outTransId = outTransId;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    /**
     * deleteIs is a Byte, not an Integer as in the payment and refund records, so comparing it
     * with 1 unboxes it and an unset value throws NullPointerException.
     */
    public Byte getDeleteIs() {
        return deleteIs;
    }

    public void setDeleteIs(Byte deleteIs) {
        this.deleteIs = deleteIs;
    }

    /**
     * createTime and updateTime are returned as the stored Date instances and are not set by this
     * class.
     */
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
