/*
 * Wraps one Alipay SDK client, created once per merchant app with JSON format and UTF-8 charset.
 * execute sends the SDK request, creates the request's local response class through its
 * no-argument constructor, and copies same-named bean properties from the SDK answer into it. SDK
 * failures and reflection failures are both rethrown as the local AlipayApiException.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.api;

import com.alipay.api.AlipayResponse;
import com.alipay.api.DefaultAlipayClient;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.request.AlipayRequest;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.BaseAlipayResponse;

import org.springframework.beans.BeanUtils;

/**
 * Sends requests through the Alipay SDK client (signing, posting, checking the answer's
 * signature) and copies the answer into the request's local response type.
 */
public class AlipayClient {

    private final com.alipay.api.AlipayClient client;

    public AlipayClient(String serverUrl, String appId, String privateKey, String alipayPublicKey, String signType) {
        this.client = new DefaultAlipayClient(serverUrl, appId, privateKey, "json", "utf-8", alipayPublicKey, signType);
    }

    public BaseAlipayResponse execute(AlipayRequest request) throws AlipayApiException {
        try {
            AlipayResponse sdkResponse = client.execute(request.getRequest());
            BaseAlipayResponse response = request.getResponseClass().getDeclaredConstructor().newInstance();
            // A property with no matching name and type in the SDK answer stays null.
            BeanUtils.copyProperties(sdkResponse, response);
            return response;
        } catch (com.alipay.api.AlipayApiException | ReflectiveOperationException e) {
            throw new AlipayApiException(e);
        }
    }
}
