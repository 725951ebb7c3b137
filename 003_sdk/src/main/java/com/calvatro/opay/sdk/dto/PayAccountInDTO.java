/*
 * Holds the parameters for pay-account queries such as account lookup and bill download. It
 * carries company, merchant, gateway and channel identifiers, paging values, a time window, a bill
 * date, and partner and key strings. Every field is a boxed type or a reference and stays null
 * until set. fastjson leaves null fields out of the JSON by default, so unset values are not sent.
 */
package com.calvatro.opay.sdk.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes it and breaks reading older Java-serialized instances.
 */
public class PayAccountInDTO implements Serializable{
    /**
     * 商家ID
     */
    private Long companyId;

    /**
     * 配置ID
     */
    private Long configId;

    /**
     * 可用商家ID
     */
    private Long merchantId;

    /**
     * 网关编码
     */
    private String gatewayCode;

    /**
     * 网关ID
     */
    private Long gatewayId;

    /**
     * 渠道码
     */
    private String channelCode;

    /**
     * 支付接口类型
     */
    private Integer gateway;

    /**
     * 当前页
     */
    private Integer currentPage;

    /**
     * 一个页面的条目
     */
    private Integer itemsPerPage;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 下载对账单日期
     */
    private Date billDate;

    /**
     * 合作身份
     */
    private String partner;

    /**
     * 签名信息
     */
    private String primaryKey;

    /**
     * 公钥
     */
    private String publicKey;

    /**
     * billsSearchGateway is an Integer with no range check. It is serialized like the other fields
     * once it is set.
     */
    private Integer billsSearchGateway;

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public Long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * The key strings are stored and returned exactly as given. No encoding or validation happens
     * here.
     */
    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public Integer getGateway() {
        return gateway;
    }

    public void setGateway(Integer gateway) {
        this.gateway = gateway;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Neither setter compares startTime with endTime, so an inverted window is passed through
     * unchanged. Both Date objects are kept by reference.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public Integer getBillsSearchGateway() {
        return billsSearchGateway;
    }

    public void setBillsSearchGateway(Integer billsSearchGateway) {
        this.billsSearchGateway = billsSearchGateway;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    /**
     * currentPage and itemsPerPage are not checked, so null, zero or negative values are stored
     * and sent as given.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
