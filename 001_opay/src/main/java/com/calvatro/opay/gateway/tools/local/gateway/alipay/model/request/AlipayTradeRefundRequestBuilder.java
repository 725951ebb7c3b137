/*
 * Fills refund biz_content through chained setters, and a null argument drops the field. validate
 * requires refund_amount plus at least one of out_trade_no or trade_no, so either identifier alone
 * is enough.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request;

/**
 * alipay.trade.refund. The trade is named by out_trade_no or trade_no; out_request_no tells
 * partial refunds of one trade apart.
 */
public class AlipayTradeRefundRequestBuilder extends BaseRequestBuilder {

    @Override
    public boolean validate() {
        // Only trade_no "T1" with refund_amount "5.00" passes; out_trade_no with a blank amount
        // fails.
        return (!isEmpty("out_trade_no") || !isEmpty("trade_no")) && !isEmpty("refund_amount");
    }

    public AlipayTradeRefundRequestBuilder setOutTradeNo(String outTradeNo) {
        put("out_trade_no", outTradeNo);
        return this;
    }

    public AlipayTradeRefundRequestBuilder setTradeNo(String tradeNo) {
        put("trade_no", tradeNo);
        return this;
    }

    /**
     * The amount is passed on as a string and is not checked against the paid amount here.
     */
    public AlipayTradeRefundRequestBuilder setRefundAmount(String refundAmount) {
        put("refund_amount", refundAmount);
        return this;
    }

    public AlipayTradeRefundRequestBuilder setRefundReason(String refundReason) {
        put("refund_reason", refundReason);
        return this;
    }

    public AlipayTradeRefundRequestBuilder setOutRequestNo(String outRequestNo) {
        put("out_request_no", outRequestNo);
        return this;
    }

    public AlipayTradeRefundRequestBuilder setStoreId(String storeId) {
        put("store_id", storeId);
        return this;
    }
}
