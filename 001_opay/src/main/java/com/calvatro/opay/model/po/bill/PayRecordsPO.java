/*
 * Holds one channel-neutral reconciliation row that ties a third-party trade number and a merchant
 * order number to a company, merchant and bill date, along with a soft-delete flag and create and
 * update times. It is a plain mutable bean whose accessors store and return values unchanged.
 */
package com.calvatro.opay.model.po.bill;

import java.io.Serializable;
import java.util.Date;

/**
 * 通用对账记录（表 pay_records）。
 */
public class PayRecordsPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 商家ID */
    private Long merchantId;

    /** 第三方交易号 */
    private String tradeNo;

    /** 商户订单号 */
    private String outTradeNo;

    /** 对账日期 */
    private Date billDate;

    /** 是否删除：0 否，1 是 */
    private Integer isDeleted;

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

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    /**
     * The flag is an Integer, so besides 0 and 1 it can be null or any other number. Nothing here
     * restricts it, and an unset row reports null rather than 0.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Nothing in this class updates this time when other setters run, so it changes only through
     * this call.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
