/*
 * Holds one payment method offered to a company's merchant on a sale channel for a business type,
 * as a bean with getters and setters only. Its methodCode is the text that PaymentGatewayPO stores
 * to refer to a method. saleChannelCode, businessType and merchantId mirror the scope fields on
 * that gateway class with the same types, so the two can be matched field by field with equals.
 */
package com.calvatro.opay.model.po.config;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付方式（表 payment_method），按销售渠道和商家配置。
 */
public class PaymentMethodPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 商家ID */
    private Long merchantId;

    /** 销售渠道编码 */
    private String saleChannelCode;

    /** 业务类型 */
    private Integer businessType;

    /** 支付方式编码 */
    private String methodCode;

    /** 支付方式名称 */
    private String methodName;

    /** 层级 */
    private Integer level;

    /** 状态：0 禁用，1 启用 */
    private Integer status;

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
     * The same Long type as PaymentGatewayPO.merchantId, so the two compare correctly with equals.
     * Comparing either with an Integer is always false.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    /**
     * No values are listed here, unlike PaymentGatewayPO. The Integer type is shared, so the
     * gateway's 1 and 2 match with equals.
     */
    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    /**
     * Gateways refer to this code as text, so changing it here leaves them pointing at the old
     * code.
     */
    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * An Integer with no range or meaning given in this class. It can be null because nothing
     * defaults it.
     */
    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * Independent of isDeleted. A method can be disabled yet still present, and this class keeps
     * no rule between the two.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Integer here, unlike the Long flag on PaymentChannelPO and PaymentGatewayPO. equals(0) works
     * on this class but not on those.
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

    /**
     * Returns the stored Date object itself, so a caller's change to it alters this record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * No other setter refreshes this field. Callers must set it when they change the method.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
