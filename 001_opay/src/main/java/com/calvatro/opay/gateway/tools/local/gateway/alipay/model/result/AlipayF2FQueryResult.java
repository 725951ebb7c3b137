/*
 * Returned by queryTradeResult with a status that combines the answer's code and trade_status. For
 * example, code 10000 with WAIT_BUYER_PAY gives PAYING.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result;

import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.AlipayTradeQueryResponse;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.TradeStatus;

/**
 * Result of a trade query; response is null when Alipay could not be reached.
 */
public class AlipayF2FQueryResult {

    private TradeStatus tradeStatus;
    /**
     * Typed to the query answer so that callers can read tradeStatus.
     */
    private AlipayTradeQueryResponse response;

    public TradeStatus getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(TradeStatus tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public AlipayTradeQueryResponse getResponse() {
        return response;
    }

    public void setResponse(AlipayTradeQueryResponse response) {
        this.response = response;
    }
}
