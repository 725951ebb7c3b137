/*
 * Describes one parameter a payment channel expects: its key, display name, type, required flag,
 * enabled status and deletion flag. The same bean doubles as a paged query filter whose paging
 * fields start at page 1 with 10 rows. It has no behaviour beyond field access.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;

/**
 * 支付渠道参数定义的保存与查询参数。
 */
public class PaymentChannelConfigDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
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

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * paramKey is the lookup key for a parameter. Nothing here enforces that it is unique within a
     * channel.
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
     * paramType is stored as a raw Integer. No set of allowed values is defined or checked in this
     * class.
     */
    public Integer getParamType() {
        return paramType;
    }

    public void setParamType(Integer paramType) {
        this.paramType = paramType;
    }

    /**
     * isMust is an Integer, so null (not supplied) is distinct from 0. A check such as getIsMust()
     * == 1 throws NullPointerException when it is unset.
     */
    public Integer getIsMust() {
        return isMust;
    }

    public void setIsMust(Integer isMust) {
        this.isMust = isMust;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * isDeleted is a Long while status and isMust are Integers. Compare it with a Long such as 0L,
     * because Long.valueOf(0).equals(Integer.valueOf(0)) is false.
     */
    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * The field defaults to 1, but calling the setter with null clears it, so code that reads it
     * for paging can still get null.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The field defaults to 10 rows per page. A null or non-positive value passed through the
     * setter is kept as is.
     */
    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
