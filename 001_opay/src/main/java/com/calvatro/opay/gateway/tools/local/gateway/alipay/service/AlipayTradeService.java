package com.calvatro.opay.gateway.tools.local.gateway.alipay.service;

import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradePayRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradeQueryRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradeRefundRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FPayResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FQueryResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FRefundResult;

/**
 * Alipay face-to-face trades of one merchant application.
 */
public interface AlipayTradeService {

    /**
     * 当面付（条码支付）
     */
    AlipayF2FPayResult tradePay(AlipayTradePayRequestBuilder builder);

    /**
     * 交易查询
     */
    AlipayF2FQueryResult queryTradeResult(AlipayTradeQueryRequestBuilder builder);

    /**
     * 退款
     */
    AlipayF2FRefundResult tradeRefund(AlipayTradeRefundRequestBuilder builder);

    /**
     * 查询订单，未支付成功则撤销；appAuthToken may be null.
     */
    AlipayF2FPayResult checkAndCancelPay(String appAuthToken, String outTradeNo);
}
