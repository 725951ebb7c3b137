/*
 * Builds the signed order string an Alipay app payment starts from, and inherits every other
 * gateway operation from AliPay. pay requires appId and privateKey, takes an optional publicKey
 * and signType (RSA by default), and fills a trade model with product code QUICK_MSECURITY_PAY and
 * a 30-minute timeout. sdkExecute signs it, and the result map holds the signed string under one
 * key, od.
 */
package com.calvatro.opay.gateway.alipay;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.alipay.api.request.AlipayTradeAppPayRequest;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * 支付宝-APP支付
 */
@Service("aliPayAPP")
public class AliPayAPP extends AliPay {

    private static final Log logger = LogFactory.getLog(AliPayAPP.class);

    /**
     * 支付宝支付
     */
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        //配置相关参数
        String appId = null;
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
        // RSA is the default here, while AliPay and AliPayH5 default to MD5.
        String signType = "RSA";
        if (gatewayConfig.get("signType") != null) {
            signType = gatewayConfig.get("signType").toString();
        }
        //获得阿里巴巴支付宝请求客户端
        AlipayClient client = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                appId, privateKey, "JSON", "utf-8", publicKey, signType);
        //配置参数信息
        AlipayTradeAppPayRequest alipayRequest = new AlipayTradeAppPayRequest();
        AlipayTradeWapPayModel model = new AlipayTradeWapPayModel();
        model.setOutTradeNo(payOrder.getPayOrderCode());
        model.setSubject(payOrder.getSourceOrderCode());
        // setScale(2) without a rounding mode pads 12.3 to "12.30" but throws ArithmeticException
        // for 12.345. The subject carries the source order code.
        model.setTotalAmount(payOrder.getPayAmount().setScale(2).toString());
        model.setBody("");
        model.setTimeoutExpress("30m");
        model.setProductCode("QUICK_MSECURITY_PAY");
        alipayRequest.setBizModel(model);
        // notifyUrl is required here: a missing entry fails on toString, unlike the optional
        // notify URL in refund.
        alipayRequest.setNotifyUrl(gatewayConfig.get("notifyUrl").toString());
        alipayRequest.setReturnUrl(payOrder.getReturnUrl());
        String form = "";
        //生成签名后的支付请求串
        try {
            // Any SDK failure is logged and rethrown as business exception 150047 with the
            // original as its cause.
            form = client.sdkExecute(alipayRequest).getBody();
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            throw OdyExceptionFactory.businessException(ex, "150047");
        }
        logger.info("APP Side result: " + form);

        // Capacity 1 with load factor 1 holds the single entry without a resize; callers read the
        // signed string from key od.
        Map<String, Object> rsp = new HashMap<>(1, 1);
        rsp.put("od", form);
        return rsp;
    }
}
