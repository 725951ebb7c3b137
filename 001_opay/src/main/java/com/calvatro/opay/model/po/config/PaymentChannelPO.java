/*
 * Represents one payment channel of a company as a bean of getters and setters without logic. Its
 * channelCode is the text key that PaymentChannelConfigPO and PaymentGatewayPO also carry, which
 * is how parameter definitions and gateways refer to a channel rather than by this row's id.
 */
package com.calvatro.opay.model.po.config;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付渠道（表 payment_channel），如 alipay、wxpay、cashpay。
 */
public class PaymentChannelPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 渠道编码 */
    private String channelCode;

    /** 渠道名称 */
    private String channelName;

    /** 状态：0 禁用，1 启用 */
    private Integer status;

    /** 是否删除：0 否，1 是 */
    private Long isDeleted;

    /** 创建人ID */
    private Long createUserid;

    /** 创建人 */
    private String createUsername;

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

    /**
     * The code is the link to other rows, so changing it here leaves parameter definitions and
     * gateways holding the old code until they are changed too.
     */
    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Enabled status and deletion are independent fields. A row can be disabled but not deleted,
     * or the reverse.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * A Long flag, so isDeleted.equals(0) is false even for a stored 0L. Compare with 0L or ==.
     */
    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    /**
     * Returns the stored Date object itself, so changes made by a caller also change this record.
     */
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
