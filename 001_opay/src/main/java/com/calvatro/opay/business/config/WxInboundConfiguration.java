package com.calvatro.opay.business.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * WeChat Pay v3 credentials of the platform merchant (inbound applyments, combined payments and
 * their refunds), read from wx.inbound.*. privateKey is the PEM text of the merchant's API key
 * (apiclient_key.pem); the PEM header lines and whitespace may be kept or dropped.
 */
@Component
@ConfigurationProperties(prefix = "wx.inbound")
public class WxInboundConfiguration {

    /** 商户号 */
    private String merchantId;

    /** 商户API证书序列号 */
    private String serialNumber;

    /** 商户API私钥（PEM） */
    private String privateKey;

    /** APIv3密钥 */
    private String apiV3Key;

    /** 微信支付平台证书序列号 */
    private String wechatPaySerial;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getApiV3Key() {
        return apiV3Key;
    }

    public void setApiV3Key(String apiV3Key) {
        this.apiV3Key = apiV3Key;
    }

    public String getWechatPaySerial() {
        return wechatPaySerial;
    }

    public void setWechatPaySerial(String wechatPaySerial) {
        this.wechatPaySerial = wechatPaySerial;
    }
}
