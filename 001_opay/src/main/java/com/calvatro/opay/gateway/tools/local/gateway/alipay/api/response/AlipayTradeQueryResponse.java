package com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response;

/**
 * Answer of alipay.trade.query; tradeStatus is WAIT_BUYER_PAY, TRADE_CLOSED, TRADE_SUCCESS or
 * TRADE_FINISHED.
 */
public class AlipayTradeQueryResponse extends BaseAlipayResponse {

    private String tradeStatus;

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
}
