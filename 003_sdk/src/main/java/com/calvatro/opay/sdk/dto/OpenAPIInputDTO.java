package com.calvatro.opay.sdk.dto;

import java.io.Serializable;

/**
 * Signed OpenAPI request body. data carries the business parameters as a JSON string; appId,
 * timestamp and sign are set by OpenAPIUtil.sign.
 */
public class OpenAPIInputDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    // 应用ID
    private String appId;

    // 时间戳（毫秒）
    private Long timestamp;

    // 签名
    private String sign;

    // 业务参数（JSON）
    private String data;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
