package com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.gateway.tools.local.business.util.PayStringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the biz_content fields of one request; null values are left out.
 */
public abstract class BaseRequestBuilder {

    private final Map<String, String> bizContent = new LinkedHashMap<>();

    protected void put(String key, String value) {
        if (value == null) {
            bizContent.remove(key);
        } else {
            bizContent.put(key, value);
        }
    }

    protected String get(String key) {
        return bizContent.get(key);
    }

    protected boolean isEmpty(String key) {
        return PayStringUtils.isEmpty(bizContent.get(key));
    }

    /**
     * The biz_content JSON sent to Alipay.
     */
    public String getBizContent() {
        return JSON.toJSONString(bizContent);
    }

    /**
     * Whether the fields Alipay requires are present.
     */
    public abstract boolean validate();

    @Override
    public String toString() {
        return getClass().getSimpleName() + getBizContent();
    }
}
