/*
 * Describes one parameter that gateways of a given channel must be configured with, as a plain
 * bean of getters and setters. A row is identified by company, channelCode and paramKey.
 * channelCode matches PaymentChannelPO.channelCode. paramKey and paramType match the same fields
 * on PaymentGatewayConfigPO, which holds a gateway's actual values, so definitions and values can
 * be paired on them. isMust and status are stored as Integer flags, and nothing here checks their
 * values.
 */
package com.calvatro.opay.model.po.config;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付渠道参数定义（表 payment_channel_config）：某渠道的网关需要配置哪些参数。
 */
public class PaymentChannelConfigPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 渠道编码 */
    private String channelCode;

    /** 参数键 */
    private String paramKey;

    /** 参数名称 */
    private String paramName;

    /** 参数类型 */
    private Integer paramType;

    /** 是否必填：0 否，1 是 */
    private Integer isMust;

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

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * The key is plain text and is compared nowhere in this class. Renaming it here does not
     * rename the values stored under the old key in PaymentGatewayConfigPO.
     */
    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    /**
     * No mapping from number to kind of parameter exists in this class. The same Integer field
     * appears on PaymentGatewayConfigPO.
     */
    public Integer getParamType() {
        return paramType;
    }

    public void setParamType(Integer paramType) {
        this.paramType = paramType;
    }

    /**
     * An Integer flag rather than a boolean, and it can be null since nothing defaults it. A test
     * like Integer.valueOf(1).equals(getIsMust()) treats null as not required, while unboxing it
     * directly throws NullPointerException.
     */
    public Integer getIsMust() {
        return isMust;
    }

    public void setIsMust(Integer isMust) {
        this.isMust = isMust;
    }

    /**
     * Enabled state is separate from isDeleted. A definition can be disabled without being
     * deleted, and this class does not tie the two together.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * A Long, unlike the Integer isMust and status beside it. Compare it with 0L or ==, not
     * equals(0).
     */
    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * The creator's id and name are separate fields with no link kept between them here, so
     * callers must set both together.
     */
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
