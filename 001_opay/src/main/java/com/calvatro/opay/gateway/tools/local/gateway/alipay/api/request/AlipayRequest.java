/*
 * Pairs an SDK request with the class that AlipayClient creates reflectively and fills from the
 * answer, so that class needs a no-argument constructor.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.api.request;

import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.BaseAlipayResponse;

/**
 * An Alipay SDK request and the local response type its answer is copied into.
 */
public class AlipayRequest {

    private final com.alipay.api.AlipayRequest<?> request;

    private final Class<? extends BaseAlipayResponse> responseClass;

    /**
     * Both values are fixed here, and neither is checked for null.
     */
    public AlipayRequest(com.alipay.api.AlipayRequest<?> request, Class<? extends BaseAlipayResponse> responseClass) {
        this.request = request;
        this.responseClass = responseClass;
    }

    public com.alipay.api.AlipayRequest<?> getRequest() {
        return request;
    }

    public Class<? extends BaseAlipayResponse> getResponseClass() {
        return responseClass;
    }
}
