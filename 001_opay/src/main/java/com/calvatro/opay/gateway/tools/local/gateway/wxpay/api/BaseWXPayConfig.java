package com.calvatro.opay.gateway.tools.local.gateway.wxpay.api;

/**
 * Merchant settings a WXPay client signs and authenticates with, and the domain source that picks
 * the WeChat Pay host for each call.
 */
public abstract class BaseWXPayConfig {

    /** 签名密钥 */
    public abstract String getKey();

    /** 商户号，也是商户证书的密码 */
    public abstract String getMchId();

    /** 商户证书（PKCS12） */
    public abstract java.io.InputStream getCertStream();

    public IWXPayDomain getWXPayDomain() {
        return new WXPayDomainImpl();
    }
}
