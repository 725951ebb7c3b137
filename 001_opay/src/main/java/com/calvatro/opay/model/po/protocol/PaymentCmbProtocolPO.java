/*
 * Holds one row of the payment_cmb_protocol table. It links a merchant-side user ID (muId) within
 * a company to a bank agreement number and its status, with a soft-delete flag and create and
 * update times. Only getters and setters; every field starts null.
 */
package com.calvatro.opay.model.po.protocol;

import java.io.Serializable;
import java.util.Date;

/**
 * 招商银行一网通用户协议（表 payment_cmb_protocol），按用户标识 muId 查询。
 */
public class PaymentCmbProtocolPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 商户侧用户标识 */
    private String muId;

    /** 协议号 */
    private String agrNo;

    /** 协议状态 */
    private Integer status;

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

    public String getMuId() {
        return muId;
    }

    /**
     * Stored as given; nothing here trims it or checks it is non-empty.
     */
    public void setMuId(String muId) {
        this.muId = muId;
    }

    public String getAgrNo() {
        return agrNo;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Status is a raw Integer with no range check. This class does not define what each value
     * means.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    /**
     * 0 means not deleted and 1 deleted. As an Integer it can also be null, which is neither, and
     * nothing here rejects other numbers.
     */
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

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
