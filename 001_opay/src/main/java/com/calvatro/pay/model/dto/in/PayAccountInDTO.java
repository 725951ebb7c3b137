/*
 * Gathers the parameters for downloading or querying reconciliation statements. It identifies the
 * company, config, merchant and gateway (by code, ID and type), then paging, a start/end time
 * range or a single bill date. Partner and key strings are carried for the gateway call.
 */
package com.calvatro.pay.model.dto.in;

import java.io.Serializable;
import java.util.Date;

/**
 * 对账单下载/查询入参。
 */
public class PayAccountInDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司ID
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
     * 每页条数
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
     * 对账单查询网关
     */
    private Integer billsSearchGateway;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    /**
     * The gateway is identified three ways, by gatewayCode (string), gatewayId (long) and gateway
     * (integer type); they are independent fields with no check that they agree.
     */
    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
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

    public Integer getGateway() {
        return gateway;
    }

    public void setGateway(Integer gateway) {
        this.gateway = gateway;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    /**
     * Integer, so it may be null when paging is not requested; callers must supply a default
     * before using it in arithmetic.
     */
    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Date is mutable and stored as given, so later changes to the passed object also change this
     * range.
     */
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

    /**
     * A single day, separate from the startTime/endTime range used for querying.
     */
    public void setBillDate(Date billDate) {
        this.billDate = billDate;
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

    /**
     * Because the class is Serializable, this key string travels with the object whenever it is
     * serialized or cached.
     */
    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public Integer getBillsSearchGateway() {
        return billsSearchGateway;
    }

    /**
     * A second integer gateway setting, kept apart from gateway; this class assigns neither from
     * the other.
     */
    public void setBillsSearchGateway(Integer billsSearchGateway) {
        this.billsSearchGateway = billsSearchGateway;
    }
}
