/*
 * Carries one reconciliation row from a payment provider's daily transaction list as a plain
 * mutable bean. Each private field is read and written only through its own getter and setter,
 * with no validation, defaulting or conversion. Amounts are BigDecimal, while the pay status,
 * order time and completion time stay as the provider's text, so any parsing of them happens in
 * the code that uses these objects. The class implements Serializable, so instances can go through
 * Java serialization.
 */
package com.calvatro.opay.model.po.bill;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 易卡宝对账记录（表 pay_records_yicardpay），取自易卡宝按日交易列表（JSON 绑定）。
 */
public class PayRecordsYicardpayPO implements Serializable {

    /**
     * Fixed at 1, so the serialized form only changes when the fields change. Renaming a field
     * leaves it null when older data is read, and changing a field's type makes reading older data
     * fail.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 对账日期 */
    private Date billDate;

    /** 易卡宝交易单号 */
    private String tradeSno;

    /** 交易单号 */
    private String tradeNo;

    /** 商户订单号 */
    private String orderNo;

    /** 订单类型 */
    private String orderType;

    /** 商户号 */
    private String mrchId;

    /** 应付款金额（元） */
    private BigDecimal needPay;

    /** 实付款金额（元） */
    private BigDecimal realPay;

    /** 支付结果：0 初始化，1 交易中，2 成功，3 失败 */
    private String payStatus;

    /** 下单时间 */
    private String orderTime;

    /** 交易完成时间 */
    private String payEndTime;

    /** 是否删除：0 否，1 是 */
    private Long isDeleted;

    /** 创建时间 */
    private Date createTime;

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
     * Returns the stored Date object itself, not a copy, so a caller that changes it also changes
     * this record.
     */
    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public String getTradeSno() {
        return tradeSno;
    }

    public void setTradeSno(String tradeSno) {
        this.tradeSno = tradeSno;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getMrchId() {
        return mrchId;
    }

    public void setMrchId(String mrchId) {
        this.mrchId = mrchId;
    }

    /**
     * Amounts come back exactly as stored and may be null. Compare them with compareTo rather than
     * equals, since BigDecimal.equals treats 10.0 and 10.00 as different values.
     */
    public BigDecimal getNeedPay() {
        return needPay;
    }

    public void setNeedPay(BigDecimal needPay) {
        this.needPay = needPay;
    }

    public BigDecimal getRealPay() {
        return realPay;
    }

    public void setRealPay(BigDecimal realPay) {
        this.realPay = realPay;
    }

    /**
     * The status is text, not a number, so a check must compare it with the string "2", not the
     * integer 2. It may be null, since nothing here sets a default.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Kept as the raw string in whatever format was supplied, with no parsing or time zone
     * applied, unlike billDate, which is already a Date.
     */
    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(String payEndTime) {
        this.payEndTime = payEndTime;
    }

    /**
     * The flag is a Long here, so getIsDeleted().equals(0) is false even for a stored 0L, because
     * 0 boxes to Integer. Compare with 0L, or use ==, which unboxes.
     */
    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
