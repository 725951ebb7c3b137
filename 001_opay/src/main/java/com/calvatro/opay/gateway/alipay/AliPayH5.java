/*
 * Produces an Alipay mobile web checkout URL and inherits refunds, queries, notify handling and
 * bill download from AliPay. pay mirrors the app variant, but uses the wap-pay request with
 * product code QUICK_WAP_WAY and an MD5 default signType. The signed query string is prefixed with
 * the gateway address, so the value under od can be opened directly.
 */
package com.calvatro.opay.gateway.alipay;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.alipay.api.request.AlipayTradeWapPayRequest;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service("aliPayH5")
public class AliPayH5 extends AliPay {

    private static final Log logger = LogFactory.getLog(AliPayH5.class);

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
        // MD5 is the default when the config has no signType.
        String signType = "MD5";
        if (gatewayConfig.get("signType") != null) {
            signType = gatewayConfig.get("signType").toString();
        }

        //获得阿里巴巴支付宝请求客户端
        AlipayClient client = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                appId, privateKey, "JSON", "utf-8", publicKey, signType);

        //配置参数信息
        AlipayTradeWapPayRequest alipayRequest = new AlipayTradeWapPayRequest();
        AlipayTradeWapPayModel model = new AlipayTradeWapPayModel();
        model.setOutTradeNo(payOrder.getPayOrderCode());
        model.setSubject(payOrder.getSourceOrderCode());
        // setScale(2) needs an amount with at most two decimals: 8.5 becomes "8.50", while 8.505
        // throws ArithmeticException.
        model.setTotalAmount(payOrder.getPayAmount().setScale(2).toString());
        model.setBody("");
        model.setTimeoutExpress("30m");
        model.setProductCode("QUICK_WAP_WAY");
        alipayRequest.setBizModel(model);
        // notifyUrl must be present in the config, or toString fails before any signing.
        alipayRequest.setNotifyUrl(gatewayConfig.get("notifyUrl").toString());
        alipayRequest.setReturnUrl(payOrder.getReturnUrl());

        //生成签名后的支付请求参数
        String form = "";
        try {
            // sdkExecute returns the signed parameters only; the gateway address is added below.
            form = client.sdkExecute(alipayRequest).getBody();
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            throw OdyExceptionFactory.businessException(ex, "150047");
        }
        logger.info("H5 Side result: " + form);

        Map<String, Object> rsp = new HashMap<>(1, 1);
        // Unlike AliPayAPP, od holds a full URL: the gateway address, "?", then the signed
        // parameters.
        rsp.put("od", "https://openapi.alipay.com/gateway.do?" + form);
        return rsp;
    }
    
}
