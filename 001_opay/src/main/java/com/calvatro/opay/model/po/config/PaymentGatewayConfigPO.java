/*
 * Holds one configured value of one parameter for one gateway. It links to PaymentGatewayPO
 * through gatewayId and to the definitions in PaymentChannelConfigPO through paramKey and
 * paramType. Text values go in paramValue and file contents in paramValue2. The class does no
 * encryption or decryption itself and does not choose between the two fields, so callers must read
 * the field that fits the parameter's type.
 */
package com.calvatro.opay.model.po.config;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付网关参数值（表 payment_gateway_config）。
 * paramValue 以 3DES 加密存储；上传的文件存于 paramValue2。
 */
public class PaymentGatewayConfigPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 支付网关ID */
    private Long gatewayId;

    /** 参数键 */
    private String paramKey;

    /** 参数类型 */
    private Integer paramType;

    /** 参数值（加密） */
    private String paramValue;

    /** 文件参数值 */
    private byte[] paramValue2;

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

    /**
     * Holds the id of the owning gateway only. No check is made here that such a gateway exists or
     * belongs to the same companyId.
     */
    public Long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public Integer getParamType() {
        return paramType;
    }

    public void setParamType(Integer paramType) {
        this.paramType = paramType;
    }

    /**
     * Returns the stored text exactly as set, still encrypted. Callers needing the plain value
     * must decrypt it, and they must pass already-encrypted text to the setter.
     */
    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * Returns the same array object that was set, not a copy, so writing into it changes this
     * record. It may be null, since nothing here defaults it.
     */
    public byte[] getParamValue2() {
        return paramValue2;
    }

    /**
     * Keeps the caller's array reference. A later change to that array by the caller shows up in
     * this record.
     */
    public void setParamValue2(byte[] paramValue2) {
        this.paramValue2 = paramValue2;
    }

    /**
     * A Long flag, so compare it with 0L or ==. equals(0) with an int literal is always false.
     */
    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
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
