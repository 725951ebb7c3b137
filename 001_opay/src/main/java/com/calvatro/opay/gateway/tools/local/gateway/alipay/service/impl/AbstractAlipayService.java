/*
 * Gives Alipay service classes two shared steps: checking a request builder before use, and
 * running a request through a client. Builder problems raise business exceptions, while client
 * errors go to OdyExceptionFactory.log and become a null response, so callers of getResponse must
 * handle null.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.service.impl;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.AlipayApiException;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.AlipayClient;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.request.AlipayRequest;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.BaseAlipayResponse;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.BaseRequestBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractAlipayService {
    private static final Logger logger = LoggerFactory.getLogger(AbstractAlipayService.class);

    /**
     * A null builder and a failed validate() raise different business exceptions; only the second
     * carries the builder's text for diagnosis.
     */
    protected void validateBuilder(BaseRequestBuilder builder) {
        if (builder == null) {
            throw OdyExceptionFactory.businessException("150114");
        }
        if (!builder.validate()) {
            throw OdyExceptionFactory.businessException("150115", builder.toString());
        }
    }

    /**
     * 执行请求，调用异常时返回 null
     */
    protected BaseAlipayResponse getResponse(AlipayClient client, AlipayRequest request) {
        try {
            BaseAlipayResponse response = client.execute(request);
            if (response != null) {
                // The body is logged only when a response came back, so a null result from execute
                // causes no dereference.
                logger.info("AlipayResponse>>" + response.getBody());
            }
            return response;
        } catch (AlipayApiException e) {
            OdyExceptionFactory.log(e);
            return null;
        }
    }

}
