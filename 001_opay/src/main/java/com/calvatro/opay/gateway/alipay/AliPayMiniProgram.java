/*
 * Creates an Alipay trade for a mini program payment. It checks the required gateway settings,
 * builds an Alipay SDK client from them, and sends the pay order's code, amount and payer. It then
 * returns the trade number in a one-entry map.
 */
package com.calvatro.opay.gateway.alipay;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayTradeCreateModel;
import com.alipay.api.request.AlipayTradeCreateRequest;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.gateway.alipay.utils.SignUtils;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * 支付宝-小程序支付
 */
@Service("aliPayMiniProgram")
public class AliPayMiniProgram extends AliPay {

    private static final Log logger = LogFactory.getLog(AliPayMiniProgram.class);

    /**
     * Creates the trade (alipay.trade.create) for the payer's Alipay user id (buyer_id). The
     * returned "od" is Alipay's trade_no, which the mini program passes to my.tradePay.
     */
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        //配置相关参数
        String appId = null;
        // appId and privateKey are required and fail with business codes 150043 and 150044.
        // publicKey is optional and is passed to the client as null when absent.
        if (null == gatewayConfig.get("appId")) {
            throw OdyExceptionFactory.businessException("150043");
        } else {
            appId = gatewayConfig.get("appId").toString();
        }
        String privateKey = null;
        if (null == gatewayConfig.get("privateKey")) {
            throw OdyExceptionFactory.businessException("150044");
        } else {
            privateKey = gatewayConfig.get("privateKey").toString();
        }
        String publicKey = null;
        if (gatewayConfig.get("publicKey") != null) {
            publicKey = gatewayConfig.get("publicKey").toString();
        }
        //获得阿里巴巴支付宝请求客户端
        AlipayClient client = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                appId, privateKey, "JSON", "utf-8", publicKey, SignUtils.getSignType(gatewayConfig));
        //配置参数信息
        AlipayTradeCreateRequest alipayRequest = new AlipayTradeCreateRequest();
        AlipayTradeCreateModel model = new AlipayTradeCreateModel();
        model.setOutTradeNo(payOrder.getPayOrderCode());
        // The subject sent to Alipay is the source order code.
        model.setSubject(payOrder.getSourceOrderCode());
        // setScale(2) without a rounding mode pads but never rounds: 12.5 becomes "12.50", while
        // 12.345 throws ArithmeticException.
        model.setTotalAmount(payOrder.getPayAmount().setScale(2).toString());
        // A missing Alipay user id sends a null buyer_id instead of the text "null".
        model.setBuyerId(Objects.toString(payOrder.getAlipayUserId(), null));
        // An unpaid trade closes after 30 minutes.
        model.setTimeoutExpress("30m");
        model.setProductCode("JSAPI_PAY");
        alipayRequest.setBizModel(model);
        alipayRequest.setNotifyUrl(gatewayConfig.get("notifyUrl").toString());
        //创建交易
        AlipayTradeCreateResponse response;
        try {
            // Transport or SDK errors are logged and rethrown as business error 150047.
            response = client.execute(alipayRequest);
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            throw OdyExceptionFactory.businessException(ex, "150047");
        }
        logger.info("MiniProgram result: " + response.getBody());
        // A reply that arrives but is not successful also maps to 150047, carrying Alipay's
        // sub_msg.
        if (!response.isSuccess()) {
            throw OdyExceptionFactory.businessException("150047", response.getSubMsg());
        }

        // Capacity 1 with load factor 1 holds the single entry without resizing.
        Map<String, Object> rsp = new HashMap<>(1, 1);
        rsp.put("od", response.getTradeNo());
        return rsp;
    }
}
