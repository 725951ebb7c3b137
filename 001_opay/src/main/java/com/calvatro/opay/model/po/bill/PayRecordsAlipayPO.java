/*
 * Carries one Alipay account-log line for a company, merchant and bill date, as a mutable bean
 * whose instance fields are read and written only through the paired accessors below. No accessor
 * validates, trims or converts anything. Identifiers, the trade time and every money, fee and rate
 * value stay as the text they were set with, and the two Date fields hold whatever instance was
 * passed in. Nothing is shared between instances and no call order is required. Because equals and
 * hashCode are not overridden, two instances with the same account-log id or trade number are
 * still distinct in sets and maps.
 */
package com.calvatro.opay.model.po.bill;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付宝账务明细（表 pay_records_alipay），取自支付宝账务明细查询。
 */
public class PayRecordsAlipayPO implements Serializable {

    /**
     * Fixed at 1L so Java serialization does not derive an id from the class shape. Adding a field
     * then leaves previously serialized instances readable, with the new field left at null.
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

    /** 账务流水号 */
    private String iwAccountLogId;

    /** 支付宝交易号 */
    private String tradeNo;

    /** 商户订单号 */
    private String merchantOutOrderNo;

    /** 外部交易号 */
    private String transOutOrderNo;

    /** 交易时间 yyyy-MM-dd HH:mm:ss */
    private String transDate;

    /** 业务类型 */
    private String transCodeMsg;

    /** 子业务类型 */
    private String subTransCodeMsg;

    /** 收入金额 */
    private String income;

    /** 支出金额 */
    private String outcome;

    /** 余额 */
    private String balance;

    /** 交易总金额 */
    private String totalFee;

    /** 退款金额 */
    private String tradeRefundAmount;

    /** 服务费 */
    private String serviceFee;

    /** 服务费率 */
    private String serviceFeeRatio;

    /** 费率 */
    private String rate;

    /** 币种 */
    private String currency;

    /** 充值网银流水号 */
    private String depositBankNo;

    /** 商品名称 */
    private String goodsTitle;

    /** 备注 */
    private String memo;

    /** 合作者身份ID */
    private String partnerId;

    /** 买家账号 */
    private String buyerAccount;

    /** 卖家账号 */
    private String sellerAccount;

    /** 卖家姓名 */
    private String sellerFullname;

    /** 签约产品 */
    private String signProductName;

    /** 创建时间 */
    private Date createTime;

    /**
     * Null until a value is set, because the wrapper Long has no numeric default. A null here
     * marks an instance that has not been given a key.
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

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Returns the stored Date instance itself, not a copy, so calling setTime on the result also
     * changes this record's bill date.
     */
    public Date getBillDate() {
        return billDate;
    }

    /**
     * Keeps the caller's Date reference, so a later change the caller makes to that object shows
     * up here too.
     */
    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    /**
     * The log id and the trade number are independent strings with no check tying one to the
     * other, and either may be null.
     */
    public String getIwAccountLogId() {
        return iwAccountLogId;
    }

    public void setIwAccountLogId(String iwAccountLogId) {
        this.iwAccountLogId = iwAccountLogId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMerchantOutOrderNo() {
        return merchantOutOrderNo;
    }

    public void setMerchantOutOrderNo(String merchantOutOrderNo) {
        this.merchantOutOrderNo = merchantOutOrderNo;
    }

    public String getTransOutOrderNo() {
        return transOutOrderNo;
    }

    public void setTransOutOrderNo(String transOutOrderNo) {
        this.transOutOrderNo = transOutOrderNo;
    }

    /**
     * The trade time stays as text, and the setter does not enforce the documented layout. Only
     * while that fixed-width, zero-padded layout holds does plain string comparison follow time
     * order: "09:05:00" sorts before "10:00:00" within one day.
     */
    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransCodeMsg() {
        return transCodeMsg;
    }

    public void setTransCodeMsg(String transCodeMsg) {
        this.transCodeMsg = transCodeMsg;
    }

    public String getSubTransCodeMsg() {
        return subTransCodeMsg;
    }

    public void setSubTransCodeMsg(String subTransCodeMsg) {
        this.subTransCodeMsg = subTransCodeMsg;
    }

    /**
     * Amounts come back exactly as stored. To add or compare them, parse with BigDecimal, which
     * throws on null and on blank text, so both cases need handling first. For example, "12.50"
     * parses to 12.50 with no binary rounding.
     */
    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    /**
     * The balance is its own text value. Nothing here recomputes it from income and outcome, so it
     * reflects only what was set.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * An unset refund amount is null, not "0", so code that sums refunds across rows must treat
     * null explicitly.
     */
    public String getTradeRefundAmount() {
        return tradeRefundAmount;
    }

    public void setTradeRefundAmount(String tradeRefundAmount) {
        this.tradeRefundAmount = tradeRefundAmount;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * The service fee ratio, the rate and the service fee are separate text fields, and no link
     * between them is enforced.
     */
    public String getServiceFeeRatio() {
        return serviceFeeRatio;
    }

    public void setServiceFeeRatio(String serviceFeeRatio) {
        this.serviceFeeRatio = serviceFeeRatio;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDepositBankNo() {
        return depositBankNo;
    }

    public void setDepositBankNo(String depositBankNo) {
        this.depositBankNo = depositBankNo;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Buyer and seller accounts are stored as given; no masking or reformatting happens in this
     * class.
     */
    public String getBuyerAccount() {
        return buyerAccount;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount = buyerAccount;
    }

    public String getSellerAccount() {
        return sellerAccount;
    }

    public void setSellerAccount(String sellerAccount) {
        this.sellerAccount = sellerAccount;
    }

    public String getSellerFullname() {
        return sellerFullname;
    }

    public void setSellerFullname(String sellerFullname) {
        this.sellerFullname = sellerFullname;
    }

    public String getSignProductName() {
        return signProductName;
    }

    public void setSignProductName(String signProductName) {
        this.signProductName = signProductName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Like the bill date, the creation time is a shared Date reference that stays null unless set.
     * Nothing in this class fills it automatically.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
