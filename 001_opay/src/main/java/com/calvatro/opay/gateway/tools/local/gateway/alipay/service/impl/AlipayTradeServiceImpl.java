package com.calvatro.opay.gateway.tools.local.gateway.alipay.service.impl;

import com.alipay.api.request.AlipayTradeCancelRequest;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.calvatro.opay.gateway.tools.local.business.util.F2FThreadLocalUtil;
import com.calvatro.opay.gateway.tools.local.business.util.PayStringUtils;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.AlipayClient;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.request.AlipayRequest;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.AlipayTradeQueryResponse;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.BaseAlipayResponse;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.Constants;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.TradeStatus;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradePayRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradeQueryRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradeRefundRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FPayResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FQueryResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FRefundResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.service.AlipayTradeService;

/**
 * alipay.trade.pay / query / cancel / refund on the open API gateway for one merchant app.
 */
public class AlipayTradeServiceImpl extends AbstractAlipayService implements AlipayTradeService {

    private static final String GATEWAY_URL = "https://openapi.alipay.com/gateway.do";

    /**
     * A payment waiting for the buyer's confirmation (10003) is queried this many times, this
     * far apart, before PAYING is returned.
     */
    private static final int QUERY_TIMES = 5;
    private static final long QUERY_INTERVAL_MILLIS = 3000L;

    private final AlipayClient client;

    private AlipayTradeServiceImpl(AlipayClient client) {
        this.client = client;
    }

    public static class ClientBuilder {

        /**
         * privateKey: the merchant's PKCS#8 key (Base64); alipayPublicKey: Alipay's public key;
         * signType: RSA or RSA2.
         */
        public AlipayTradeService build(String appId, String privateKey, String alipayPublicKey, String signType) {
            return new AlipayTradeServiceImpl(new AlipayClient(GATEWAY_URL, appId, privateKey, alipayPublicKey, signType));
        }
    }

    /**
     * 10000 is SUCCESS; 10003 (the buyer must confirm on the phone) is queried a few times and
     * stays PAYING while unconfirmed, leaving the cancel to the pay timeout job
     * (checkAndCancelPay); 20000 or no answer is UNKNOWN; any other code FAILED. The body of the
     * deciding answer is left in F2FThreadLocalUtil as the response content.
     */
    @Override
    public AlipayF2FPayResult tradePay(AlipayTradePayRequestBuilder builder) {
        validateBuilder(builder);
        AlipayTradePayRequest request = new AlipayTradePayRequest();
        request.setBizContent(builder.getBizContent());
        request.setNotifyUrl(builder.getNotifyUrl());
        BaseAlipayResponse response = getResponse(client, new AlipayRequest(request, BaseAlipayResponse.class));

        AlipayF2FPayResult result = new AlipayF2FPayResult();
        result.setResponse(response);
        result.setTradeStatus(codeStatus(response));
        if (response != null && Constants.PAYING.equals(response.getCode())) {
            result.setTradeStatus(TradeStatus.PAYING);
            String queryContent = new AlipayTradeQueryRequestBuilder().setOutTradeNo(builder.getOutTradeNo()).getBizContent();
            for (int i = 0; i < QUERY_TIMES && result.getTradeStatus() == TradeStatus.PAYING; i++) {
                try {
                    Thread.sleep(QUERY_INTERVAL_MILLIS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                AlipayTradeQueryResponse queryResponse = query(queryContent, null);
                TradeStatus status = queryStatus(queryResponse);
                if (status == TradeStatus.SUCCESS
                        || (queryResponse != null && "TRADE_CLOSED".equals(queryResponse.getTradeStatus()))) {
                    result.setTradeStatus(status);
                    result.setResponse(queryResponse);
                }
            }
        }
        F2FThreadLocalUtil.setResponseContent(result.getResponse() == null ? null : result.getResponse().getBody());
        return result;
    }

    /**
     * TRADE_SUCCESS / TRADE_FINISHED is SUCCESS, WAIT_BUYER_PAY is PAYING, a closed or unknown
     * trade FAILED, no answer or 20000 UNKNOWN.
     */
    @Override
    public AlipayF2FQueryResult queryTradeResult(AlipayTradeQueryRequestBuilder builder) {
        validateBuilder(builder);
        AlipayTradeQueryResponse response = query(builder.getBizContent(), null);
        AlipayF2FQueryResult result = new AlipayF2FQueryResult();
        result.setResponse(response);
        result.setTradeStatus(queryStatus(response));
        return result;
    }

    @Override
    public AlipayF2FRefundResult tradeRefund(AlipayTradeRefundRequestBuilder builder) {
        validateBuilder(builder);
        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        request.setBizContent(builder.getBizContent());
        BaseAlipayResponse response = getResponse(client, new AlipayRequest(request, BaseAlipayResponse.class));
        AlipayF2FRefundResult result = new AlipayF2FRefundResult();
        result.setResponse(response);
        result.setTradeStatus(codeStatus(response));
        return result;
    }

    /**
     * SUCCESS when the query finds the trade paid. Otherwise the trade is cancelled (Alipay
     * closes an unpaid trade and refunds one paid in the meantime): FAILED when the cancel
     * succeeds, UNKNOWN when it does not. orderTradeStatus is the queried trade_status.
     */
    @Override
    public AlipayF2FPayResult checkAndCancelPay(String appAuthToken, String outTradeNo) {
        AlipayF2FPayResult result = new AlipayF2FPayResult();
        result.setOutTradeNo(outTradeNo);
        String bizContent = new AlipayTradeQueryRequestBuilder().setOutTradeNo(outTradeNo).getBizContent();
        AlipayTradeQueryResponse queryResponse = query(bizContent, appAuthToken);
        if (queryResponse != null) {
            result.setOrderTradeStatus(queryResponse.getTradeStatus());
        }
        if (queryStatus(queryResponse) == TradeStatus.SUCCESS) {
            result.setTradeStatus(TradeStatus.SUCCESS);
            result.setResponse(queryResponse);
            return result;
        }
        AlipayTradeCancelRequest request = new AlipayTradeCancelRequest();
        request.setBizContent(bizContent);
        if (!PayStringUtils.isEmpty(appAuthToken)) {
            request.putOtherTextParam("app_auth_token", appAuthToken);
        }
        BaseAlipayResponse cancelResponse = getResponse(client, new AlipayRequest(request, BaseAlipayResponse.class));
        result.setResponse(cancelResponse);
        result.setTradeStatus(codeStatus(cancelResponse) == TradeStatus.SUCCESS ? TradeStatus.FAILED : TradeStatus.UNKNOWN);
        return result;
    }

    private AlipayTradeQueryResponse query(String bizContent, String appAuthToken) {
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        request.setBizContent(bizContent);
        if (!PayStringUtils.isEmpty(appAuthToken)) {
            request.putOtherTextParam("app_auth_token", appAuthToken);
        }
        return (AlipayTradeQueryResponse) getResponse(client, new AlipayRequest(request, AlipayTradeQueryResponse.class));
    }

    /**
     * 10000 SUCCESS, 20000 (system error) or no answer UNKNOWN, any other code FAILED.
     */
    private static TradeStatus codeStatus(BaseAlipayResponse response) {
        if (response == null || Constants.ERROR.equals(response.getCode())) {
            return TradeStatus.UNKNOWN;
        }
        return Constants.SUCCESS.equals(response.getCode()) ? TradeStatus.SUCCESS : TradeStatus.FAILED;
    }

    private static TradeStatus queryStatus(AlipayTradeQueryResponse response) {
        TradeStatus status = codeStatus(response);
        if (status != TradeStatus.SUCCESS) {
            return status;
        }
        String tradeStatus = response.getTradeStatus();
        if ("TRADE_SUCCESS".equals(tradeStatus) || "TRADE_FINISHED".equals(tradeStatus)) {
            return TradeStatus.SUCCESS;
        }
        return "WAIT_BUYER_PAY".equals(tradeStatus) ? TradeStatus.PAYING : TradeStatus.FAILED;
    }
}
