/*
 * Plain bean for the receiver's JSON reply; toString prints both fields for logging and shows null
 * for missing ones.
 */
package com.calvatro.opay.gateway.callback;

/**
 * 接收方的响应：code为SUCCESS且id与请求一致视为回调成功
 */
public class CallbackResponse {

    private String code;
    private String id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CallbackResponse{code=" + code + ", id=" + id + "}";
    }
}
