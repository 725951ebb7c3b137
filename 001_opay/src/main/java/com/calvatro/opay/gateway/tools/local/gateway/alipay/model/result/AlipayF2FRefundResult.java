/*
 * Carries tradeRefund's outcome. tradeStatus comes from the answer's code alone, so a code of
 * 10000 is SUCCESS without any further trade query.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result;

import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.BaseAlipayResponse;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.TradeStatus;

/**
 * Result of a refund; response is null when Alipay could not be reached.
 */
public class AlipayF2FRefundResult {

    private TradeStatus tradeStatus;
    /**
     * Typed to the base answer, so only the shared fields are filled.
     */
    private BaseAlipayResponse response;

    public TradeStatus getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(TradeStatus tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public BaseAlipayResponse getResponse() {
        return response;
    }

    public void setResponse(BaseAlipayResponse response) {
        this.response = response;
    }
}
