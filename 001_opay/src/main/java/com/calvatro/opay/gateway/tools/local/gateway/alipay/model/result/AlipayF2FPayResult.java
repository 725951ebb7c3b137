package com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result;

import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.BaseAlipayResponse;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.TradeStatus;

/**
 * Result of a barcode payment or of a check-and-cancel. response is the answer that decided the
 * status (pay, query or cancel; null when Alipay could not be reached). orderTradeStatus and
 * outTradeNo are set by check-and-cancel from its query.
 */
public class AlipayF2FPayResult {

    private TradeStatus tradeStatus;
    private BaseAlipayResponse response;
    private String orderTradeStatus;
    private String outTradeNo;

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

    public String getOrderTradeStatus() {
        return orderTradeStatus;
    }

    public void setOrderTradeStatus(String orderTradeStatus) {
        this.orderTradeStatus = orderTradeStatus;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
