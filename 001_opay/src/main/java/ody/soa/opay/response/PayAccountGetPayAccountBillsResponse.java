/*
 * Holds one bill line of a payment account. It covers the transaction type and amount, the
 * third-party trade number, the merchant and external order numbers, a refund number, the
 * currency, the fee and fee rate, a bank serial number, three timestamps, and the company and
 * merchant ids. Each field is a nullable wrapper, String or Date with a plain getter and setter,
 * so the class computes nothing and checks no relation between its fields.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import ody.soa.util.IBaseModel;

/**
 * One bill line of PayAccountService.getPayAccountBills (from PayAccountOutDTO); transactionType 1
 * is a receipt, 2 a refund.
 */
public class PayAccountGetPayAccountBillsResponse implements IBaseModel<PayAccountGetPayAccountBillsResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is a nullable Integer. Unboxing a null into an int throws NullPointerException, so test
     * it for null before comparing it with a primitive code.
     */
    @ApiModelProperty(value = "交易类型 1 收款 2 退款")
    private Integer transactionType;

    /**
     * The amount is a BigDecimal, unlike serviceFee and serviceFeeRatio below, which are Strings.
     */
    @ApiModelProperty(value = "金额")
    private BigDecimal amount;

    /**
     * Trade number assigned by the third party.
     */
    @ApiModelProperty(value = "第三方交易号")
    private String tradeNo;

    /**
     * Order number on the merchant side. The external transaction order number follows in
     * transOutOrderNo.
     */
    @ApiModelProperty(value = "商户订单号")
    private String merchantOutOrderNo;

    @ApiModelProperty(value = "外部交易单号")
    private String transOutOrderNo;

    @ApiModelProperty(value = "退款单号")
    private String refundNo;

    @ApiModelProperty(value = "币种")
    private String currency;

    /**
     * The fee is kept as text, so adding fees up means parsing them first, for example with new
     * BigDecimal("0.60"). A non-numeric string would throw NumberFormatException at that step.
     */
    @ApiModelProperty(value = "手续费")
    private String serviceFee;

    /**
     * The fee rate is also text and is stored exactly as received.
     */
    @ApiModelProperty(value = "费率")
    private String serviceFeeRatio;

    /**
     * Serial number of the bank deposit.
     */
    @ApiModelProperty(value = "银行流水号")
    private String depositBankNo;

    /**
     * Transaction time. It is separate from billDate, the date of the bill, and from createTime,
     * when the record was created, and all three are independent Date values.
     */
    @ApiModelProperty(value = "交易时间")
    private Date transDate;

    @ApiModelProperty(value = "账单日期")
    private Date billDate;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * The company id and the merchant id below are independent Long values, and either may be
     * null.
     */
    @ApiModelProperty(value = "公司id")
    private Long companyId;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    public Integer getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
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

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getServiceFeeRatio() {
        return serviceFeeRatio;
    }

    public void setServiceFeeRatio(String serviceFeeRatio) {
        this.serviceFeeRatio = serviceFeeRatio;
    }

    public String getDepositBankNo() {
        return depositBankNo;
    }

    public void setDepositBankNo(String depositBankNo) {
        this.depositBankNo = depositBankNo;
    }

    /**
     * Returns the stored Date itself rather than a copy, so edits made through it show in this
     * object.
     */
    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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
}
