/*
 * Holds one fund transfer request and its outcome as a bean with getters and setters and no logic
 * of its own. Payee account and name, amount, title, remark and applyTime describe the request
 * side. transferStatus, transferResultDesc, thirdTransactionNo and thirdTransferResponse hold the
 * result side. Nothing here restricts transferStatus to its listed values or keeps the result
 * fields consistent with it. That is left to the code that fills and reads the bean.
 */
package com.calvatro.opay.model.po.config;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 转账记录（表 pay_fund_transfer）。
 * transferStatus：0 申请，1 成功，2 失败。
 */
public class PayFundTransferPO implements Serializable {

    /**
     * Same fixed serialization version as the other records here. Changing it makes previously
     * serialized transfers unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 支付网关ID */
    private Long paymentGatewayId;

    /** 转账流水号 */
    private String transferCode;

    /** 转账金额 */
    private BigDecimal transferAmount;

    /** 转账标题 */
    private String transferTitle;

    /** 转账备注 */
    private String transferRemark;

    /** 收款方账号 */
    private String payeeAccount;

    /** 收款方姓名 */
    private String payeeName;

    /** 申请时间 */
    private Date applyTime;

    /** 转账状态 */
    private Integer transferStatus;

    /** 转账结果描述 */
    private String transferResultDesc;

    /** 第三方转账单号 */
    private String thirdTransactionNo;

    /** 第三方转账应答 */
    private String thirdTransferResponse;

    /** 是否删除：0 否，1 是 */
    private Integer isDeleted;

    /** 创建时间 */
    private Date createTime;

    /** 入库时间 */
    private Date createTimeDb;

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

    public Long getPaymentGatewayId() {
        return paymentGatewayId;
    }

    public void setPaymentGatewayId(Long paymentGatewayId) {
        this.paymentGatewayId = paymentGatewayId;
    }

    public String getTransferCode() {
        return transferCode;
    }

    public void setTransferCode(String transferCode) {
        this.transferCode = transferCode;
    }

    /**
     * BigDecimal keeps decimal amounts exact, so 0.1 plus 0.2 gives 0.3 with no binary rounding
     * error. The scale is whatever the setter received, since nothing here rounds or normalises
     * it.
     */
    public BigDecimal getTransferAmount() {
        return transferAmount;
    }

    /**
     * Accepts null and negative values alike. Any check on the amount must be made before or after
     * calling this.
     */
    public void setTransferAmount(BigDecimal transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getTransferTitle() {
        return transferTitle;
    }

    public void setTransferTitle(String transferTitle) {
        this.transferTitle = transferTitle;
    }

    public String getTransferRemark() {
        return transferRemark;
    }

    public void setTransferRemark(String transferRemark) {
        this.transferRemark = transferRemark;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * Boxed Integer, so it is null until a status is set. Unboxing a null, for example in a switch
     * on getTransferStatus(), throws NullPointerException.
     */
    public Integer getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(Integer transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getTransferResultDesc() {
        return transferResultDesc;
    }

    public void setTransferResultDesc(String transferResultDesc) {
        this.transferResultDesc = transferResultDesc;
    }

    /**
     * Holds the third party's own transfer number as given. It is independent of transferCode, and
     * the two are never compared or derived from each other here.
     */
    public String getThirdTransactionNo() {
        return thirdTransactionNo;
    }

    public void setThirdTransactionNo(String thirdTransactionNo) {
        this.thirdTransactionNo = thirdTransactionNo;
    }

    /**
     * A plain String, so a structured reply must be turned into text before it is stored. Reading
     * it back gives that text unparsed.
     */
    public String getThirdTransferResponse() {
        return thirdTransferResponse;
    }

    public void setThirdTransferResponse(String thirdTransferResponse) {
        this.thirdTransferResponse = thirdTransferResponse;
    }

    /**
     * Integer here, unlike the Long flag on PayRecordsYicardpayPO. getIsDeleted().equals(0) works
     * for this class, but the same test is false there.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Returns the stored Date itself, not a copy. createTime and createTimeDb are separate fields,
     * and this class fills neither, so both stay null until set.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTimeDb() {
        return createTimeDb;
    }

    public void setCreateTimeDb(Date createTimeDb) {
        this.createTimeDb = createTimeDb;
    }

    /**
     * No other setter refreshes this field. Changing the status or result leaves updateTime
     * untouched unless the caller also sets it.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
