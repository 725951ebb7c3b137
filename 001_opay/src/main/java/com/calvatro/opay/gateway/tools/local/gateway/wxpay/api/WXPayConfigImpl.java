/*
 * A plain holder that the caller fills with setters before use. The getters return the stored
 * values as they are, or null if unset. appId has no abstract counterpart in the base class.
 */
package com.calvatro.opay.gateway.tools.local.gateway.wxpay.api;

import java.io.ByteArrayInputStream;

/**
 * One merchant's settings, filled from the gateway config by the caller.
 */
public class WXPayConfigImpl extends BaseWXPayConfig {

    private String appId;

    private String mchId;

    private String key;

    /**
     * A single stream: once read to the end it yields nothing more until reset.
     */
    private ByteArrayInputStream certStream;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public ByteArrayInputStream getCertStream() {
        return certStream;
    }

    public void setCertStream(ByteArrayInputStream certStream) {
        this.certStream = certStream;
    }
}
