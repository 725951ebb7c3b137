/*
 * Generic envelope for an OpenAPI call: appId, a millisecond timestamp and a signature travel
 * alongside a typed payload. Nothing here builds or checks the signature.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;

/**
 * OpenAPI 请求体：data 为业务参数（JSON 字符串），客户端用 appId/appSecret 对请求签名。
 */
public class OpenAPIInputDTO<T> implements Serializable {

    /**
     * Serialization of an instance succeeds only when the concrete data value is itself
     * serializable.
     */
    private static final long serialVersionUID = 1L;

    /** 应用ID */
    private String appId;

    /** 时间戳（毫秒） */
    private Long timestamp;

    /** 签名 */
    private String sign;

    /** 业务参数 */
    private T data;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The timestamp is a boxed Long in milliseconds, so an absent value is null and must be
     * checked before arithmetic.
     */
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
