/*
 * Builds and signs a PC payment request for the fastPayTradeMergePay service, then returns
 * whatever EasypaySubmit.buildRequest produces from it. Merchant identity, callback URLs and the
 * signing secret come from gatewayConfig, while the order codes and amount come from payOrder.
 */
package com.calvatro.opay.gateway.easypay;

import com.calvatro.opay.gateway.easypay.utils.EasypaySubmit;
import com.calvatro.opay.gateway.easypay.utils.YjfUtil;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.util.HashMap;
import java.util.Map;

public class EasyPayPC extends EasyPay {
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        Map<String, String> req = new HashMap();
        // merchantId, returnUrl, notifyUrl and appSecret must be present in gatewayConfig, because
        // calling toString on a missing entry throws NullPointerException.
        req.put("partnerId", gatewayConfig.get("merchantId").toString());
        req.put("returnUrl", gatewayConfig.get("returnUrl").toString());
        req.put("notifyUrl", gatewayConfig.get("notifyUrl").toString());
        req.put("signType", "MD5");
        req.put("version", "2.0");
        req.put("userTerminalType", "PC");
        req.put("service", "fastPayTradeMergePay");
        req.put("orderNo", payOrder.getPayOrderCode());
        req.put("merchOrderNo", payOrder.getSourceOrderCode());
        // A JSON array holding one trade entry is built by hand, and its merchOrderNo repeats the
        // top-level one. Values are appended without escaping, and a missing merchantUserId shows
        // up as the text null.
        String tradeInfo = new StringBuilder().append("[{\"merchOrderNo\":\"").append(payOrder.getSourceOrderCode()).append("\",\"").append("tradeName").append("\":\"交易名\",\"").append("sellerUserId").append("\":\"").append(gatewayConfig.get("merchantUserId")).append("\",\"").append("tradeAmount").append("\":\"").append(payOrder.getPayAmount()).append("\",\"").append("currency").append("\":\"").append("CNY").append("\",\"").append("goodsName").append("\":\"商品名\"}]").toString();
        req.put("tradeInfo", tradeInfo);
        // The sign is computed last, so signString covers every other parameter but not the
        // signature itself. appSecret is the key for the MD5 step named in signType.
        req.put("sign", YjfUtil.encryption(YjfUtil.signString(req), gatewayConfig.get("appSecret").toString(), "MD5"));
        return EasypaySubmit.buildRequest(req, "fastPayTradeMergePay", "post");
    }
}
