/*
 * Sends one pay.weixin.jspay order to the SwiftPass gateway and reduces the reply to a small map
 * for the caller. sendPay gathers the fields into a key-sorted map, signs them with the privateKey
 * from gatewayConfig, posts them as XML, and checks the reply's signature before it trusts status
 * and result_code. Apart from a blank callback URL, each outcome is returned as a map: status "0"
 * with a jump_url on success, or status "500" with a msg text.
 */
package com.calvatro.opay.gateway.swift.utils;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.string.StringUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class SwiftPassOrder {
    private static final Log logger = LogFactory.getLog(SwiftPassOrder.class);

    public SwiftPassOrder() {
    }

    /**
     * merchantId and notifyUrl must be present in gatewayConfig, since a null from get makes
     * toString throw before any request is built.
     */
    public static Map<String, String> sendPay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        logger.debug("支付请求...");
        SortedMap<String, String> map = new TreeMap();
        map.put("service", "pay.weixin.jspay");
        map.put("version", "1.1");
        map.put("charset", "UTF-8");
        map.put("sign_type", "MD5");
        map.put("mch_id", gatewayConfig.get("merchantId").toString());
        map.put("notify_url", gatewayConfig.get("notifyUrl").toString());
        // The nonce is the current time in milliseconds as decimal text.
        map.put("nonce_str", String.valueOf(System.currentTimeMillis()));
        // The order's own return URL wins, and the config's returnUrl is only the fallback.
        if(!StringUtil.isBlank(payOrder.getReturnUrl())) {
            map.put("callback_url", payOrder.getReturnUrl());
        } else {
            // A missing config value becomes "", which the check below refuses.
            map.put("callback_url", ObjectUtils.toString(gatewayConfig.get("returnUrl")));
        }

        // With neither URL set, business error 150072 is thrown and nothing is sent.
        if(StringUtils.isBlank(map.get("callback_url"))) {
            throw OdyExceptionFactory.businessException("150072", new Object[0]);
        } else {
            map.put("out_trade_no", payOrder.getPayOrderCode());
            map.put("sub_openid", payOrder.getOpenId());
            map.put("body", payOrder.getSourceOrderCode());
            map.put("total_fee", payOrder.getPayAmount().toString());
            // mch_create_ip is sent only when the order has an attachment map, and it comes from
            // that map's remoteIp entry.
            if(payOrder.getAttachment() != null) {
                map.put("mch_create_ip", String.valueOf(payOrder.getAttachment().get("remoteIp")));
            }

            Map<String, String> params = SignUtils.paraFilter(map);
            StringBuilder buf = new StringBuilder((params.size() + 1) * 10);
            SignUtils.buildPayParams(buf, params, false);
            String preStr = buf.toString();
            String sign = MD5.sign(preStr, "&key=" + gatewayConfig.get("privateKey"), "utf-8");
            // sign is added only after preStr is built, so the signature never covers itself, and
            // it is then sent in the XML with the other fields.
            map.put("sign", sign);
            String reqUrl = "https://pay.swiftpass.cn/pay/gateway";
            logger.debug("reqUrl：" + reqUrl);
            logger.debug("reqParams:" + XmlUtils.parseXML(map));
            CloseableHttpResponse response = null;
            String res = null;
            Map<String, String> resultMap = new HashMap();

            try {
                // The finally below closes the client and adds any close error as suppressed onto
                // the primary error, as try-with-resources would.
                CloseableHttpClient client = HttpClients.createDefault();
                Throwable primaryError = null;

                try {
                    HttpPost httpPost = new HttpPost(reqUrl);
                    StringEntity entityParams = new StringEntity(XmlUtils.parseXML(map), "utf-8");
                    httpPost.setEntity(entityParams);
                    httpPost.setHeader("Content-Type", "text/xml;charset=ISO-8859-1");
                    response = client.execute(httpPost);
                    if(response != null && response.getEntity() != null) {
                        resultMap = XmlUtils.toMap(EntityUtils.toByteArray(response.getEntity()), "utf-8");
                        res = XmlUtils.toXml(resultMap);
                        logger.debug("请求结果：" + res);
                        // The reply's signature is checked with the same privateKey; on failure
                        // res becomes a fixed failure text and the gateway's message is only
                        // logged.
                        if(!SignUtils.checkParam(resultMap, gatewayConfig.get("privateKey").toString())) {
                            res = "验证签名不通过";
                            logger.error(res + "：" + resultMap.get("message"));
                        } else if("0".equals(resultMap.get("status")) && "0".equals(resultMap.get("result_code"))) {
                            // res becomes "ok" only when both status and result_code are "0", and
                            // code_img_url is only logged; if either differs, res keeps the
                            // re-serialized reply XML, which then becomes msg.
                            String codeImgUrl = resultMap.get("code_img_url");
                            logger.debug("code_img_url : " + codeImgUrl);
                            res = "ok";
                        }
                    } else {
                        res = "操作失败";
                        logger.error("威富通付款" + res);
                    }
                } catch (Throwable caught) {
                    primaryError = caught;
                    throw caught;
                } finally {
                    if(client != null) {
                        if(primaryError != null) {
                            try {
                                client.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            client.close();
                        }
                    }

                }
            } catch (Exception e) {
                // Any Exception from the request, parsing or closing ends here as the system-error
                // text, so the caller gets a status 500 map instead of an exception.
                OdyExceptionFactory.log(e);
                logger.error("操作失败，原因：", e);
                res = "系统异常";
            }

            Map<String, String> result = new HashMap();
            if("ok".equals(res)) {
                result.put("status", "0");
                // jump_url is the jspay page for the returned token_id, e.g. token_id abc gives
                // ...?token_id=abc&showwxtitle=1.
                result.put("jump_url", "https://pay.swiftpass.cn/pay/jspay?token_id=" + resultMap.get("token_id") + "&showwxtitle=1");
            } else {
                result.put("status", "500");
                result.put("msg", res);
            }

            logger.debug(JSON.toJSONString(result));
            return result;
        }
    }
}
