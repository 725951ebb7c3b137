/*
 * Holds the callback domain of one company in one environment as a bean of getters and setters
 * only. Nothing in this class checks that domainUrl is a well-formed URL. Nothing here makes the
 * company and env pair unique either.
 */
package com.calvatro.opay.model.po.config;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付回调域名（表 payment_domain），按公司和环境各一条。
 */
public class PaymentDomainPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 域名地址 */
    private String domainUrl;

    /** 环境（命名空间） */
    private String env;

    /** 是否删除：0 否，1 是 */
    private Integer isDeleted;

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
     * Returned exactly as stored, with no trailing-slash or scheme normalisation. Code that
     * appends a path must handle both a trailing slash and none.
     */
    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getEnv() {
        return env;
    }

    /**
     * Stored as free text. A lookup by environment only matches a value that was set in exactly
     * the same form.
     */
    public void setEnv(String env) {
        this.env = env;
    }

    /**
     * Integer here, where PaymentGatewayConfigPO and PaymentChannelPO use Long, so
     * getIsDeleted().equals(0) works only on this class.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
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
