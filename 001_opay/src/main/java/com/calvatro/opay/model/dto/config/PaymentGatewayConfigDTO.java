/*
 * Extends the gateway bean with one parameter entry, so a single object carries both the gateway
 * fields and a key, type and value. The value can come as text in paramValue, as raw bytes in
 * paramValue2, as a data URL in valueBase64, or in pieces in valueBase64Arr. Which form is used is
 * not decided here.
 */
package com.calvatro.opay.model.dto.config;

/**
 * 支付网关参数：网关字段加一条参数（键、类型、值）。
 */
public class PaymentGatewayConfigDTO extends PaymentGatewayDTO {

    /**
     * Its own serialVersionUID versions this subclass's serialized form separately from the
     * parent's.
     */
    private static final long serialVersionUID = 1L;

    /** 支付网关ID */
    private Long gatewayId;

    /** 参数键 */
    private String paramKey;

    /** 参数类型 */
    private Integer paramType;

    /** 参数值 */
    private String paramValue;

    /** 文件参数值 */
    private byte[] paramValue2;

    /** 上传文件（data URL，含 ;base64, 前缀） */
    private String valueBase64;

    /** 分段上传的文件内容，按顺序拼接 */
    private String[] valueBase64Arr;

    /**
     * gatewayId is a separate field from the inherited id, and the two can hold different values.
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

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * The stored byte array is returned itself, not copied, so writing into it changes this
     * object's content.
     */
    public byte[] getParamValue2() {
        return paramValue2;
    }

    public void setParamValue2(byte[] paramValue2) {
        this.paramValue2 = paramValue2;
    }

    public String getValueBase64() {
        return valueBase64;
    }

    public void setValueBase64(String valueBase64) {
        this.valueBase64 = valueBase64;
    }

    /**
     * The stored array is returned as is. Changing an element changes the pieces this object
     * holds, and their order matters.
     */
    public String[] getValueBase64Arr() {
        return valueBase64Arr;
    }

    public void setValueBase64Arr(String[] valueBase64Arr) {
        this.valueBase64Arr = valueBase64Arr;
    }
}
