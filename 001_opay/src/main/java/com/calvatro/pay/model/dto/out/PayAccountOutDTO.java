/*
 * Describes one line of a reconciliation statement: who it belongs to, whether it is a payment or
 * a refund, the identifying numbers, amount, fees, currency and three timestamps. The amount is a
 * BigDecimal, while the service fee and its ratio are strings that need parsing before any
 * arithmetic.
 */
package com.calvatro.pay.model.dto.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 对账单明细。
 */
public class PayAccountOutDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司ID
     */
    private Long companyId;

    /**
     * 商家ID
     */
    private Long merchantId;

    /**
     * 账单日期
     */
    private Date billDate;

    /**
     * 交易类型：1 支付 2 退款
     */
    private Integer transactionType;

    /**
     * 第三方交易号
     */
    private String tradeNo;

    /**
     * 商户订单号
     */
    private String merchantOutOrderNo;

    /**
     * 退款单号
     */
    private String refundNo;

    /**
     * 金额
     */
    private BigDecimal amount;

    /**
     * 服务费
     */
    private String serviceFee;

    /**
     * 服务费率
     */
    private String serviceFeeRatio;

    /**
     * 币种
     */
    private String currency;

    /**
     * 银行流水号
     */
    private String depositBankNo;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 交易时间
     */
    private Date transDate;

    /**
     * 外部订单号
     */
    private String transOutOrderNo;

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

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    /**
     * Integer coded as 1 for payment and 2 for refund; other values and null are not mapped here.
     */
    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * The third party's number, unlike merchantOutOrderNo and transOutOrderNo, which are order
     * numbers on other sides.
     */
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMerchantOutOrderNo() {
        return merchantOutOrderNo;
    }

    public void setMerchantOutOrderNo(String merchantOutOrderNo) {
        this.merchantOutOrderNo = merchantOutOrderNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * BigDecimal, so sums stay exact; use compareTo for equality, as 5.0 and 5.00 differ under
     * equals.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    /**
     * Text, so totalling fees needs new BigDecimal(serviceFee) per line, with a guard for null or
     * empty values.
     */
    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getServiceFeeRatio() {
        return serviceFeeRatio;
    }

    /**
     * Also text; no format is enforced here.
     */
    public void setServiceFeeRatio(String serviceFeeRatio) {
        this.serviceFeeRatio = serviceFeeRatio;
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

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Three separate dates exist: billDate is the statement day, transDate the trade time and
     * createTime when the row was made.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getTransDate() {
        return transDate;
    }

    /**
     * Date is mutable and returned as stored, so callers should copy it before changing it.
     */
    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public String getTransOutOrderNo() {
        return transOutOrderNo;
    }

    public void setTransOutOrderNo(String transOutOrderNo) {
        this.transOutOrderNo = transOutOrderNo;
    }
}
