/*
 * Holds one record of a UnionPay reconciliation file for a company, merchant and bill date. It
 * keeps acquirer and sender codes, trace and query numbers, card and merchant data, and every
 * amount as the text read in. Accessors store and return values unchanged with no parsing, so the
 * transmission time stays in its compact text form and amounts stay in the unit the field notes
 * give. Equality is inherited object identity, so duplicate records in a set stay separate unless
 * callers compare fields such as queryId themselves.
 */
package com.calvatro.opay.model.po.bill;

import java.io.Serializable;
import java.util.Date;

/**
 * 银联对账记录（表 pay_records_unionpay），取自银联对账文件。
 */
public class PayRecordsUnionpayPO implements Serializable {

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

    /** 交易代码 */
    private String tradeCode;

    /** 代理机构标识码 */
    private String acqInsCode;

    /** 发送机构标识码 */
    private String sendInsCode;

    /** 系统跟踪号 */
    private String traceCode;

    /** 交易传输时间 yyyyMMddHHmmss */
    private String txnTime;

    /** 帐号 */
    private String payCardNo;

    /** 交易金额（分） */
    private String txnAmt;

    /** 商户类别 */
    private String merchantCode;

    /** 终端类型 */
    private String termType;

    /** 查询流水号 */
    private String queryId;

    /** 支付方式（旧） */
    private String payTypeOld;

    /** 商户订单号 */
    private String orderId;

    /** 支付卡类型 */
    private String paycardType;

    /** 原始交易的系统跟踪号 */
    private String orgTradeTrackcode;

    /** 原始交易日期时间 */
    private String orgTradeDate;

    /** 商户手续费 */
    private String serviceFee;

    /** 结算金额 */
    private String totalFee;

    /** 支付方式 */
    private String paytype;

    /** 集团商户代码 */
    private String groupMerid;

    /** 交易类型 */
    private String txnType;

    /** 交易子类 */
    private String txnSubType;

    /** 业务类型 */
    private String bizType;

    /** 帐号类型 */
    private String accType;

    /** 账单类型 */
    private String billType;

    /** 账单号码 */
    private String billNo;

    /** 交互方式 */
    private String interactMode;

    /** 原交易查询流水号 */
    private String origQryid;

    /** 商户代码 */
    private String merid;

    /** 分账入账方式 */
    private String seprAccountType;

    /** 二级商户代码 */
    private String subMerid;

    /** 二级商户简称 */
    private String subMerAbbr;

    /** 二级商户分账入账金额 */
    private String subMerSeprFee;

    /** 清算净额 */
    private String remainFee;

    /** 终端号 */
    private String termId;

    /** 商户自定义域 */
    private String merReserved;

    /** 优惠金额 */
    private String discountFee;

    /** 发票金额 */
    private String invoiceFee;

    /** 分期付款附加手续费 */
    private String instalmentFee;

    /** 分期付款期数 */
    private String instalmentCount;

    /** 交易介质 */
    private String tradeMedia;

    /** 保留域（退货时为原商户订单号） */
    private String remark;

    /** 创建时间 */
    private Date createTime;

    /**
     * Null until set, because the wrapper Long has no default. This marks a record that has not
     * been given a key.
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
     * Returns the stored Date instance, not a copy, so changes made through the result alter this
     * record.
     */
    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getAcqInsCode() {
        return acqInsCode;
    }

    public void setAcqInsCode(String acqInsCode) {
        this.acqInsCode = acqInsCode;
    }

    public String getSendInsCode() {
        return sendInsCode;
    }

    public void setSendInsCode(String sendInsCode) {
        this.sendInsCode = sendInsCode;
    }

    public String getTraceCode() {
        return traceCode;
    }

    public void setTraceCode(String traceCode) {
        this.traceCode = traceCode;
    }

    /**
     * The time stays as fourteen digits of text. Because that layout is fixed-width and
     * zero-padded, string order equals time order. A caller that needs a Date must parse it with
     * the same pattern, for example through SimpleDateFormat, and the setter does not check the
     * layout.
     */
    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public String getPayCardNo() {
        return payCardNo;
    }

    public void setPayCardNo(String payCardNo) {
        this.payCardNo = payCardNo;
    }

    /**
     * The amount is text in fen, so "1050" means 10.50 yuan. Convert it with new
     * BigDecimal(txnAmt).movePointLeft(2) rather than reading it as yuan. Null or blank text makes
     * that constructor throw.
     */
    public String getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    /**
     * Two payment-method fields coexist, payTypeOld and paytype, each with its own accessor.
     * Setting one leaves the other untouched.
     */
    public String getPayTypeOld() {
        return payTypeOld;
    }

    public void setPayTypeOld(String payTypeOld) {
        this.payTypeOld = payTypeOld;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaycardType() {
        return paycardType;
    }

    public void setPaycardType(String paycardType) {
        this.paycardType = paycardType;
    }

    public String getOrgTradeTrackcode() {
        return orgTradeTrackcode;
    }

    public void setOrgTradeTrackcode(String orgTradeTrackcode) {
        this.orgTradeTrackcode = orgTradeTrackcode;
    }

    /**
     * The original trade's date and trace code are unvalidated text, like origQryid, and stay null
     * on rows where they were never set.
     */
    public String getOrgTradeDate() {
        return orgTradeDate;
    }

    public void setOrgTradeDate(String orgTradeDate) {
        this.orgTradeDate = orgTradeDate;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * serviceFee, totalFee and remainFee are independent text values. No accessor derives the net
     * amount from the others, so it is whatever value was set.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getGroupMerid() {
        return groupMerid;
    }

    public void setGroupMerid(String groupMerid) {
        this.groupMerid = groupMerid;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getTxnSubType() {
        return txnSubType;
    }

    public void setTxnSubType(String txnSubType) {
        this.txnSubType = txnSubType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getInteractMode() {
        return interactMode;
    }

    public void setInteractMode(String interactMode) {
        this.interactMode = interactMode;
    }

    /**
     * Holds the queryId of the original trade, so joining on origQryid = queryId pairs a follow-up
     * row with its original. This class does no such lookup itself.
     */
    public String getOrigQryid() {
        return origQryid;
    }

    public void setOrigQryid(String origQryid) {
        this.origQryid = origQryid;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getSeprAccountType() {
        return seprAccountType;
    }

    public void setSeprAccountType(String seprAccountType) {
        this.seprAccountType = seprAccountType;
    }

    public String getSubMerid() {
        return subMerid;
    }

    public void setSubMerid(String subMerid) {
        this.subMerid = subMerid;
    }

    public String getSubMerAbbr() {
        return subMerAbbr;
    }

    public void setSubMerAbbr(String subMerAbbr) {
        this.subMerAbbr = subMerAbbr;
    }

    /**
     * Split amounts for the second-level merchant are text as well. A blank value and null are
     * different states here, and both reach the caller unchanged.
     */
    public String getSubMerSeprFee() {
        return subMerSeprFee;
    }

    public void setSubMerSeprFee(String subMerSeprFee) {
        this.subMerSeprFee = subMerSeprFee;
    }

    public String getRemainFee() {
        return remainFee;
    }

    public void setRemainFee(String remainFee) {
        this.remainFee = remainFee;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getMerReserved() {
        return merReserved;
    }

    public void setMerReserved(String merReserved) {
        this.merReserved = merReserved;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public String getInvoiceFee() {
        return invoiceFee;
    }

    public void setInvoiceFee(String invoiceFee) {
        this.invoiceFee = invoiceFee;
    }

    public String getInstalmentFee() {
        return instalmentFee;
    }

    public void setInstalmentFee(String instalmentFee) {
        this.instalmentFee = instalmentFee;
    }

    /**
     * The instalment count is text. Turning it into a number, for instance with Integer.parseInt,
     * is the caller's job, and that call throws NumberFormatException on blank or null text.
     */
    public String getInstalmentCount() {
        return instalmentCount;
    }

    public void setInstalmentCount(String instalmentCount) {
        this.instalmentCount = instalmentCount;
    }

    public String getTradeMedia() {
        return tradeMedia;
    }

    public void setTradeMedia(String tradeMedia) {
        this.tradeMedia = tradeMedia;
    }

    /**
     * The meaning of this field depends on the row. Read it as an order number only on the return
     * rows the field comment describes, since other rows may carry different text.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Like the bill date, this is a shared Date reference that stays null unless set. Nothing here
     * fills it automatically.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
