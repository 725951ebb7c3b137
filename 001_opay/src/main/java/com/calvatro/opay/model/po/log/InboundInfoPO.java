/*
 * Holds one row of the inbound_info table, which records one merchant onboarding application. A
 * row carries the application number from WeChat Pay, the caller's own request number,
 * organization type, short name and status. It also keeps the submitted data and the last status
 * query result, both as raw JSON text, plus create and update times. There is no logic: every
 * field is null until its setter is called, and no field is derived from another.
 */
package com.calvatro.opay.model.po.log;

import java.io.Serializable;
import java.util.Date;

/**
 * 微信电商收付通进件记录（表 inbound_info）。
 */
public class InboundInfoPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 微信支付申请单号 */
    private String applymentId;

    /** 业务申请编号 */
    private String outRequestNo;

    /** 主体类型 */
    private String organizationType;

    /** 商户简称 */
    private String merchantName;

    /** 申请状态 */
    private String applyStatus;

    /** 提交的进件信息（JSON） */
    private String submitInfo;

    /** 最近一次状态查询结果（JSON） */
    private String statusJson;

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

    public String getApplymentId() {
        return applymentId;
    }

    public void setApplymentId(String applymentId) {
        this.applymentId = applymentId;
    }

    public String getOutRequestNo() {
        return outRequestNo;
    }

    public void setOutRequestNo(String outRequestNo) {
        this.outRequestNo = outRequestNo;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    /**
     * Status is stored as a plain string with no check against a fixed set of values.
     */
    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(String submitInfo) {
        this.submitInfo = submitInfo;
    }

    public String getStatusJson() {
        return statusJson;
    }

    /**
     * Holds the last status response as raw JSON text, which nothing here parses. applyStatus is a
     * separate field set on its own, so the two stay in step only if the caller sets both.
     */
    public void setStatusJson(String statusJson) {
        this.statusJson = statusJson;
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

    /**
     * Keeps the caller's Date object, not a copy, and nothing here sets it automatically on
     * change.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
