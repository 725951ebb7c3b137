/*
 * Holds one parsed row of this channel's reconciliation statement: keys to the company and bill
 * date, the trade time as a Date, platform, third-party and merchant order and refund numbers, and
 * amounts, fees and rates as text. Unlike the Alipay, UnionPay and WeChat Pay record classes here,
 * it defines equality. Two rows match when their transaction id, merchant refund number and trade
 * state all match, and hashCode hashes exactly those three, so value-based lookup and removal work
 * in sets and lists. Every other field, including id and bill date, plays no part in that match.
 * Ownership is carried by companyId and the mchId, subMchId and thirdMchId strings.
 */
package com.calvatro.opay.model.po.bill;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * 威富通对账记录（表 pay_records_swiftpasspay），取自威富通对账单。
 */
public class PayRecordsSwiftpasspayPO implements Serializable {

    /**
     * Fixed at 1L so Java serialization does not derive an id from the class shape. Adding a field
     * then leaves older serialized rows readable, with the new field at null.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 对账日期 */
    private Date billDate;

    /** 交易时间 */
    private Date transDate;

    /** 公众账号ID */
    private String appid;

    /** 第三方商户号 */
    private String thirdMchId;

    /** 商户号 */
    private String mchId;

    /** 子商户号 */
    private String subMchId;

    /** 设备编号 */
    private String deviceNo;

    /** 平台订单号 */
    private String transactionId;

    /** 第三方订单号 */
    private String thirdTradeNo;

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

    /** 总金额 */
    private String totalFee;

    /** 企业红包金额 */
    private String enterpriceRedPacket;

    /** 平台退款单号 */
    private String platformTradeRefundNo;

    /** 商户退款单号 */
    private String outTradeRefundNo;

    /** 退款金额 */
    private String refundFee;

    /** 企业红包退款金额 */
    private String enterpriceRefundRedPacket;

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

    /** 终端类型 */
    private String termId;

    /** 对账标识 */
    private String recordInsCode;

    /** 门店编号 */
    private String storeInsCode;

    /** 商户名称 */
    private String merchantName;

    /** 收银员 */
    private String cashier;

    /** 子商户编号 */
    private String subMchNo;

    /** 免充值券金额 */
    private String freeVoucherAmount;

    /** 实收金额 */
    private String receiveAmount;

    /** 创建时间 */
    private Date createTime;

    /**
     * The database key is not part of equals. A stored row with an id and a freshly parsed row
     * without one still compare equal when their three key fields match.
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

    /**
     * The bill date is also outside equals, so the same transaction listed under two bill dates
     * counts as one row in a set.
     */
    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    /**
     * Here the trade time is a Date, not text as in the WeChat Pay and Alipay records, so it
     * compares directly. The stored instance is returned, not a copy.
     */
    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getThirdMchId() {
        return thirdMchId;
    }

    public void setThirdMchId(String thirdMchId) {
        this.thirdMchId = thirdMchId;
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

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * This is the first part of the equality key. Changing it on an instance already held in a
     * HashSet or used as a HashMap key leaves the entry in its old hash bucket, so the collection
     * can no longer find or remove it.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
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

    /**
     * This is the third part of the equality key. A row for transaction T with state A and another
     * for T with state B stay distinct even when their refund numbers are equal. Avoid changing it
     * while the instance sits in a hash collection.
     */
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
     * totalFee, receiveAmount and freeVoucherAmount are separate text fields. Nothing here derives
     * one from the others, so any relation between them has to be checked by the caller after
     * parsing.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getEnterpriceRedPacket() {
        return enterpriceRedPacket;
    }

    public void setEnterpriceRedPacket(String enterpriceRedPacket) {
        this.enterpriceRedPacket = enterpriceRedPacket;
    }

    public String getPlatformTradeRefundNo() {
        return platformTradeRefundNo;
    }

    public void setPlatformTradeRefundNo(String platformTradeRefundNo) {
        this.platformTradeRefundNo = platformTradeRefundNo;
    }

    public String getOutTradeRefundNo() {
        return outTradeRefundNo;
    }

    /**
     * This is the second part of the equality key. When both rows hold null here, Objects.equals
     * counts them as matching, so two rows with the same transaction id and trade state and no
     * refund number are equal.
     */
    public void setOutTradeRefundNo(String outTradeRefundNo) {
        this.outTradeRefundNo = outTradeRefundNo;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getEnterpriceRefundRedPacket() {
        return enterpriceRefundRedPacket;
    }

    public void setEnterpriceRefundRedPacket(String enterpriceRefundRedPacket) {
        this.enterpriceRefundRedPacket = enterpriceRefundRedPacket;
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

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getRecordInsCode() {
        return recordInsCode;
    }

    public void setRecordInsCode(String recordInsCode) {
        this.recordInsCode = recordInsCode;
    }

    public String getStoreInsCode() {
        return storeInsCode;
    }

    public void setStoreInsCode(String storeInsCode) {
        this.storeInsCode = storeInsCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getSubMchNo() {
        return subMchNo;
    }

    public void setSubMchNo(String subMchNo) {
        this.subMchNo = subMchNo;
    }

    public String getFreeVoucherAmount() {
        return freeVoucherAmount;
    }

    public void setFreeVoucherAmount(String freeVoucherAmount) {
        this.freeVoucherAmount = freeVoucherAmount;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    /**
     * Like transDate and billDate, the creation time is returned as the shared Date instance and
     * stays null unless set.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Two records are the same transaction when transaction id, refund number and trade state
     * match (PayBillManageImpl removes rows already stored with removeAll).
     */
    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, skipping the field comparisons.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here. Instances of
        // subclasses of this class also pass this check.
        if (!(o instanceof PayRecordsSwiftpasspayPO)) {
            return false;
        }
        PayRecordsSwiftpasspayPO other = (PayRecordsSwiftpasspayPO) o;
        // Objects.equals compares each key field null-safely: two nulls match, while one null
        // against a value does not. Example: rows (T1, null, S) and (T1, null, S) are equal even
        // if their id, companyId or amounts differ, while (T1, null, S) and (T1, R1, S) are not.
        return Objects.equals(transactionId, other.transactionId)
                && Objects.equals(outTradeRefundNo, other.outTradeRefundNo)
                && Objects.equals(tradeState, other.tradeState);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal rows always get equal hash
        // codes, as HashSet and HashMap require. Objects.hash accepts null elements.
        return Objects.hash(transactionId, outTradeRefundNo, tradeState);
    }
}
