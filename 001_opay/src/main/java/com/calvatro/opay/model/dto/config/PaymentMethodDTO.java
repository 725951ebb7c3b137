/*
 * Holds a payment method's identity and placement: company, merchant, sales channel, business
 * type, code, name, level and status. It serves both saving and paged lookups from page 1 of 10
 * rows. Unlike the channel beans, it has no deletion flag. Plain bean with no logic.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;

/**
 * 支付方式的保存与查询参数。
 */
public class PaymentMethodDTO implements Serializable {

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

    /** 当前页 */
    private Integer currentPage = 1;

    /** 每页条数 */
    private Integer itemsPerPage = 10;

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
     * merchantId is a boxed Long, so use equals rather than == when comparing two instances.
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
     * businessType is an Integer with no allowed values listed or checked in this class, and null
     * is distinct from every code.
     */
    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    /**
     * methodCode is the same text key that the gateway bean carries to link a gateway to its
     * method.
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
     * level is a raw Integer. Its range and meaning are not checked or defined here.
     */
    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * status is null when unset, so check it before unboxing it or comparing it to 0 or 1.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The field defaults to 1, but a null set through the setter replaces the default.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The field defaults to 10. Later values are stored without checks, including zero.
     */
    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
