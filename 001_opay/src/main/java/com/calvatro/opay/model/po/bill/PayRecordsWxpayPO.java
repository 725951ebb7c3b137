/*
 * Holds one row of a WeChat Pay all-orders statement for a company, merchant and bill date, with
 * order and refund numbers, user and bank data, and amounts, fees and rates as text. Accessors
 * store and return values unchanged with no validation, and the class keeps no shared state. The
 * trade time is text here, unlike the Date used by PayRecordsSwiftpasspayPO. Equality is inherited
 * object identity, so, unlike that class, two rows with the same transaction id remain distinct in
 * sets.
 */
package com.calvatro.opay.model.po.bill;

import java.io.Serializable;
import java.util.Date;

/**
 * 微信支付对账记录（表 pay_records_wxpay），取自微信支付对账单（全部订单）。
 */
public class PayRecordsWxpayPO implements Serializable {

    /**
     * Fixed at 1L so Java serialization does not derive an id from the class shape. Fields added
     * later read as null from older serialized data.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 商家ID */
    private Long merchantId;

    /** 对账日期 */
    private Date billDate;

    /** 交易时间 yyyy-MM-dd HH:mm:ss */
    private String transDate;

    /** 公众账号ID */
    private String appid;

    /** 商户号 */
    private String mchId;

    /** 特约商户号 */
    private String subMchId;

    /** 设备号 */
    private String deviceNo;

    /** 微信订单号 */
    private String transactionId;

    /** 商户订单号 */
    private String outTradeNo;

    /** 用户标识 */
    private String openid;

    /** 交易类型 */
    private String tradeType;

    /** 交易状态 */
    private String tradeState;

    /** 付款银行 */
    private String bankType;

    /** 货币种类 */
    private String feeType;

    /** 应结订单金额 */
    private String cashFee;

    /** 代金券金额 */
    private String couponFee;

    /** 微信退款单号 */
    private String refundId;

    /** 商户退款单号 */
    private String outTradeRefundNo;

    /** 退款金额 */
    private String refundFee;

    /** 充值券退款金额 */
    private String couponRefundFee;

    /** 退款类型 */
    private String refundType;

    /** 退款状态 */
    private String refundStatus;

    /** 商品名称 */
    private String subject;

    /** 商户数据包 */
    private String attach;

    /** 手续费 */
    private String serviceFee;

    /** 费率 */
    private String rate;

    /** 订单金额 */
    private String totalFee;

    /** 申请退款金额 */
    private String applyRefundFee;

    /** 费率备注 */
    private String rateRemark;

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

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Returns the stored Date instance, not a copy, so changes made through the result alter this
     * record's bill date.
     */
    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    /**
     * The trade time is unparsed text. With the fixed-width, zero-padded layout in the field note,
     * string order matches time order, for example "09:05:00" before "10:00:00" on one day. The
     * setter does not enforce that layout.
     */
    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * Deduplicating by transaction id needs an explicit comparison on this getter, because equals
     * and hashCode only see object identity.
     */
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    /**
     * cashFee, couponFee and totalFee are separate text values, and no accessor checks that they
     * add up. Any such check is the caller's, parsing each with BigDecimal after handling null.
     */
    public String getCashFee() {
        return cashFee;
    }

    public void setCashFee(String cashFee) {
        this.cashFee = cashFee;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(String couponFee) {
        this.couponFee = couponFee;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getOutTradeRefundNo() {
        return outTradeRefundNo;
    }

    public void setOutTradeRefundNo(String outTradeRefundNo) {
        this.outTradeRefundNo = outTradeRefundNo;
    }

    /**
     * The refunded amount and the requested refund amount are kept apart and never compared here.
     * Either may be null on a row with no refund data set.
     */
    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getCouponRefundFee() {
        return couponRefundFee;
    }

    public void setCouponRefundFee(String couponRefundFee) {
        this.couponRefundFee = couponRefundFee;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * The rate is text like every amount, so parsing it is the caller's job, and rateRemark beside
     * it is free text that no accessor interprets.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getApplyRefundFee() {
        return applyRefundFee;
    }

    public void setApplyRefundFee(String applyRefundFee) {
        this.applyRefundFee = applyRefundFee;
    }

    public String getRateRemark() {
        return rateRemark;
    }

    public void setRateRemark(String rateRemark) {
        this.rateRemark = rateRemark;
    }

    /**
     * Like the bill date, this is a shared Date reference that stays null unless set. Nothing in
     * this class fills it automatically.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
