/*
 * Handles WeChat Pay mini-program payments. pay converts the amount in place and delegates to
 * WxPayUtils with trade type MINI_PROGRAM. combinePay builds a combine request whose payer is
 * identified by openid, getting it from wxCode when openId is missing, and posts it to the
 * combine-transactions jsapi endpoint. On success it signs appId, timestamp, nonce and prepay_id
 * with SHA256withRSA and returns the signed map.
 */
package com.calvatro.opay.gateway.wxpay;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.opay.business.config.WxInboundConfiguration;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.gateway.wxpay.utils.WxPayUtils;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.pay.model.dto.CombinationRequest;
import com.calvatro.pay.model.dto.PayerInfo;
import com.calvatro.project.exception.VisibleException;
import com.wechat.pay.contrib.apache.httpclient.util.PemUtil;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service("wxPayMiniprogram")
public class WxPayMiniprogram extends WxPay {

    /**
     * Supplies the private key used by sign, so the signature does not depend on the gateway
     * config.
     */
    @Resource
    private WxInboundConfiguration wxInboundConfiguration;

    private static final Logger log = LogUtils.getLogger(WxPayMiniprogram.class);

    /**
     * 支付
     *
     * @param payOrder
     * @param gatewayConfig
     * @return
     */
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        // The caller's payOrder keeps the converted amount after this call.
        payOrder.setPayAmount(new BigDecimal(NumberUtils.yuanToPenny(payOrder.getPayAmount())));
        return WxPayUtils.getWxpayReturn(payOrder, gatewayConfig, "MINI_PROGRAM");
    }

    /**
     * 合单支付
     *
     * @param payOrderDTO
     * @param gatewayDTOMap
     * @return
     */
    @Override
    public Object combinePay(PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) {
        log.info("创建支付单入参payOrderDTO{}, gatewayDTOMap:{}", JSONObject.toJSONString(payOrderDTO), JSONObject.toJSONString(gatewayDTOMap));
        // Only the first gateway in iteration order is used for config, and it is also the source
        // of spAppId and spAppSecret for resolving the openid.
        PaymentGatewayDTO paymentGatewayDTO = gatewayDTOMap.values().stream().findFirst().orElse(null);
        assert paymentGatewayDTO != null;
        Map<String, Object> req = paymentGatewayDTO.getGatewayConfig();
        CloseableHttpClient closeableHttpClient = initHttpClient();
        String json = buildCombinationRequest(paymentGatewayDTO, payOrderDTO, gatewayDTOMap);
        log.info("创建支付单请求参数:{}", json);
        // The request JSON is logged before sending, and the jsapi combine endpoint is the target.
        HttpPost httpPost = buildHttpPost(json, "https://api.mch.weixin.qq.com/v3/combine-transactions/jsapi");
        try {
            CloseableHttpResponse response = closeableHttpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String entityString = EntityUtils.toString(entity);
            log.info("创建支付单返回结果:{}", entityString);
            // Non-200 replies are returned as a map holding payApplyInfo and payApplyErrMsg, not
            // thrown. Exceptions, including signing failures in buildResponse, are rethrown below
            // as RuntimeException.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return buildResponse(req, entityString);
            } else {
                Map<String, Object> resultResponse = new HashMap<>();
                resultResponse.put("payApplyInfo", entity);
                resultResponse.put("payApplyErrMsg", entityString);
                return resultResponse;
            }
        } catch (Exception e) {
            log.info("创建预支付单失败，错误信息:{}", e.toString());
            throw new RuntimeException(e);
        }
    }

    /**
     * 构建response响应结果
     *
     * @param req
     * @param entityString
     * @return
     */
    private Map<String, Object> buildResponse(Map<String, Object> req, String entityString) throws Exception {
        Map<String, Object> resultResponse = buildBasicResponse(req, entityString);
        // spAppId takes precedence. If it is absent, appId must be present, or toString throws
        // NullPointerException.
        String appId = null != req.get("spAppId") ? req.get("spAppId").toString() : req.get("appId").toString();
        // The base response's prepayid is wrapped as prepay_id=<id>, and that wrapped form is what
        // gets signed.
        String prepay_id = "prepay_id=" + resultResponse.get("prepayid").toString();
        // The timestamp and noncestr are taken from the base response, so the signed values match
        // those returned to the caller.
        String message = buildMessage(appId, resultResponse.get("timestamp").toString(), resultResponse.get("noncestr").toString(), prepay_id);
        // The signature is added under "sign", next to the values it covers.
        resultResponse.put("sign", sign(message.getBytes(StandardCharsets.UTF_8)));
        return resultResponse;
    }

    /**
     * Joins the four values, each followed by a newline including the last. For example,
     * ("wx1","1700","abc","prepay_id=p9") gives "wx1\n1700\nabc\nprepay_id=p9\n".
     */
    String buildMessage(String appId, String timestamp, String nonceStr, String prepay_id) {
        return appId + "\n"
                + timestamp + "\n"
                + nonceStr + "\n"
                + prepay_id + "\n";
    }

    /**
     * Loads the private key from WxInboundConfiguration on every call, signs with SHA256withRSA,
     * and returns the signature as standard Base64.
     */
    String sign(byte[] message) throws Exception {
        Signature sign = Signature.getInstance("SHA256withRSA");
        //这里需要一个PrivateKey类型的参数,就是商户的私钥。
        sign.initSign(PemUtil.loadPrivateKey(wxInboundConfiguration.getPrivateKey()));
        sign.update(message);
        return Base64.getEncoder().encodeToString(sign.sign());
    }

    /**
     * Adds the payer's openid to the base combine request and serializes it. Unlike the H5
     * variant, no scene info is set.
     */
    public String buildCombinationRequest(PaymentGatewayDTO paymentGatewayDTO, PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) {
        Map<String, Object> gatewayConfig = paymentGatewayDTO.getGatewayConfig();
        CombinationRequest request = buildBasicParam(paymentGatewayDTO, payOrderDTO, gatewayDTOMap);
        String openId = payOrderDTO.getOpenId();
        // At least one of openId and wxCode is required. When both are given, openId wins and
        // wxCode is ignored.
        if (StringUtils.isEmpty(openId) && StringUtils.isEmpty(payOrderDTO.getWxCode())) {
            throw new VisibleException("wxCode和openId其中一个必传");
        }
        //根据wxCode获取openId
        if (StringUtils.isEmpty(openId)) {
            // The code is exchanged using spAppId and spAppSecret from the selected gateway's
            // config.
            openId = WxPayUtils.getMiniProgramOpenIdByCode((String) gatewayConfig.get("spAppId"), (String) gatewayConfig.get("spAppSecret"), payOrderDTO.getWxCode());
        }
        // A code that resolves to no openid is rejected here, before any payment request is built.
        if (StringUtils.isEmpty(openId)) {
            throw new VisibleException("登录信息不存在,核实后再处理");
        }
        PayerInfo payerInfo = new PayerInfo();
        payerInfo.setOpenid(openId);
        // The payer is set on the combine request as its only payer data.
        request.setCombinePayerInfo(payerInfo);
        return JSONObject.toJSONString(request);
    }

}
