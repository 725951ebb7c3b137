/*
 * Describes where a combined payment is made: device, payer IP and an optional H5 section.
 * fastjson maps each field to its snake_case key.
 */
package com.calvatro.pay.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 支付场景信息。
 * WeChat Pay v3 combine-transaction JSON, written and read with fastjson under the API's snake_case names.
 */
public class SceneInfo implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 商户端设备号
     */
    @JSONField(name = "device_id")
    private String deviceId;

    /**
     * 用户终端IP
     */
    @JSONField(name = "payer_client_ip")
    private String payerClientIp;

    /**
     * H5场景信息
     */
    @JSONField(name = "h5_info")
    private H5Info h5Info;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPayerClientIp() {
        return payerClientIp;
    }

    public void setPayerClientIp(String payerClientIp) {
        this.payerClientIp = payerClientIp;
    }

    public H5Info getH5Info() {
        return h5Info;
    }

    /**
     * Written as a nested object under h5_info; null leaves the key out.
     */
    public void setH5Info(H5Info h5Info) {
        this.h5Info = h5Info;
    }
}
