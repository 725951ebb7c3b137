/*
 * Builds a query content with only out_trade_no, which tradePay and checkAndCancelPay also reuse
 * as their JSON.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request;

/**
 * alipay.trade.query by merchant order code (out_trade_no).
 */
public class AlipayTradeQueryRequestBuilder extends BaseRequestBuilder {

    @Override
    public boolean validate() {
        return !isEmpty("out_trade_no");
    }

    public AlipayTradeQueryRequestBuilder setOutTradeNo(String outTradeNo) {
        put("out_trade_no", outTradeNo);
        return this;
    }
}
