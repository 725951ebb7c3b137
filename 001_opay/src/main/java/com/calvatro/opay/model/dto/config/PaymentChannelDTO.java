/*
 * Holds a payment channel's code, name, enabled status and deletion flag for saving and looking up
 * channels. It doubles as a paged filter whose paging fields start at page 1 of 10 rows. Plain
 * bean with no logic.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;

/**
 * 支付渠道的保存与查询参数。
 */
public class PaymentChannelDTO implements Serializable {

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
     * channelCode is the text key that other config beans, such as the channel parameter and
     * gateway beans, also carry.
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
     * status is an Integer, so null is distinct from 0 (disabled). Unboxing it unchecked throws
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * isDeleted is a Long, unlike the Integer status field. Compare it against 0L or 1L, because
     * equals with an Integer of the same value is false.
     */
    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * The field defaults to 1, but the setter accepts null, which replaces that default.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The field defaults to 10. Any value passed to the setter, including zero or null, is stored
     * unchanged.
     */
    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
