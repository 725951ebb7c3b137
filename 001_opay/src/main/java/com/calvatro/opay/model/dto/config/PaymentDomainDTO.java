/*
 * Holds a callback domain entry tied to a company, for saving and for paged lookups that start at
 * page 1 with 10 rows. Plain bean with no logic.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;

/**
 * 支付回调域名的保存与查询参数。
 */
public class PaymentDomainDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 域名地址 */
    private String domainUrl;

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
     * domainUrl is stored exactly as given. No format check, trimming or trailing-slash handling
     * happens here.
     */
    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    /**
     * The field defaults to 1, but a setter call with null replaces the default with null.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The field defaults to 10 rows. Values set later are kept unchecked, including zero or
     * negative numbers.
     */
    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
