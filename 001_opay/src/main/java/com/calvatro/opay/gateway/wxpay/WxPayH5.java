/*
 * Handles WeChat Pay H5 payments for a single order and for combined orders. pay sends PC
 * terminals to the injected WxPayPC bean. Otherwise it converts the amount in place and delegates
 * to WxPayUtils with trade type "H5". combinePay reads the config of one gateway and builds the
 * combine request JSON through buildCombinationRequest. It posts that JSON to the
 * combine-transactions H5 endpoint and, on HTTP 200, buildResponse turns the reply into a map that
 * also holds mweb_url.
 */
package com.calvatro.opay.gateway.wxpay;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.gateway.wxpay.utils.WxPayUtils;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.pay.model.dto.CombinationRequest;
import com.calvatro.pay.model.dto.H5Info;
import com.calvatro.pay.model.dto.SceneInfo;

import java.math.BigDecimal;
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

/**
 * <pre>H5支付</pre>
 */
@Service("wxPayH5")
public class WxPayH5 extends WxPay {

    private static final Logger log = LogUtils.getLogger(WxPayMiniprogram.class);

    /**
     * Handles the PC branch of pay, so PC terminals never reach the H5 conversion below.
     */
    @Resource
    private WxPayPC wxPayPC;

    /**
     * 支付
     * @param payOrder
     * @param gatewayConfig
     * @return
     */
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        // Only the exact string "PC" under terminalType reroutes. A missing key or any other
        // value, including "pc", falls through to the H5 path.
        if ("PC".equals(gatewayConfig.get("terminalType"))) {
            return wxPayPC.pay(payOrder, gatewayConfig);
        }
        // The converted amount is written back into payOrder, so the caller's object holds the
        // converted value after this call.
        payOrder.setPayAmount(new BigDecimal(NumberUtils.yuanToPenny(payOrder.getPayAmount())));
        return WxPayUtils.getWxpayReturn(payOrder, gatewayConfig, "H5");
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
        log.info("创建H5支付单入参payOrderDTO{}, gatewayDTOMap:{}", payOrderDTO, gatewayDTOMap);
        // Only one gateway entry is used. With several gateways, the one picked depends on the
        // map's iteration order, and an empty map gives null.
        PaymentGatewayDTO paymentGatewayDTO = gatewayDTOMap.values().stream().findFirst().orElse(null);
        assert paymentGatewayDTO != null;
        // This gateway's config is used only after a successful call, as input to buildResponse.
        Map<String, Object> req = paymentGatewayDTO.getGatewayConfig();
        CloseableHttpClient closeableHttpClient = initHttpClient();
        String json = buildCombinationRequest(paymentGatewayDTO, payOrderDTO, gatewayDTOMap);
        HttpPost httpPost = buildHttpPost(json, "https://api.mch.weixin.qq.com/v3/combine-transactions/h5");
        log.info("创建H5支付单请求参数:{}", json);
        try {
            CloseableHttpResponse response = closeableHttpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String entityString = EntityUtils.toString(entity);
            log.info("创建H5支付单返回结果:{}", entityString);
            // Only status 200 counts as success. Any other status returns a map with the entity
            // and its body text instead of throwing, so callers must look for payApplyErrMsg.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return buildResponse(req, entityString);
            } else {
                Map<String, Object> resultResponse = new HashMap<>();
                resultResponse.put("payApplyInfo", entity);
                resultResponse.put("payApplyErrMsg", entityString);
                return resultResponse;
            }
        } catch (Exception e) {
            // Failures while sending, reading or building the result, including those from
            // buildResponse, are logged and rethrown wrapped in RuntimeException.
            log.info("创建预支付单失败，错误信息:{}", e.toString());
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts from the base combine request, adds scene info taken from the order list's top-level
     * entry, then serializes the whole request with fastjson.
     */
    public String buildCombinationRequest(PaymentGatewayDTO paymentGatewayDTO, PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) {
        CombinationRequest request = buildBasicParam(paymentGatewayDTO, payOrderDTO, gatewayDTOMap);
        // The source entry is the first order whose parentOrderCode is null or empty. orderList
        // must contain at least one such entry.
        PayRechargeDetailPO payRechargeDetailPO = payOrderDTO.getOrderList().stream().filter(p -> StringUtils.isEmpty(p.getParentOrderCode())).findFirst().orElse(null);
        assert payRechargeDetailPO != null;
        SceneInfo sceneInfo = new SceneInfo();
        // The device id field is filled with the server IP recorded on that order.
        sceneInfo.setDeviceId(payRechargeDetailPO.getCreateServerIp());
        //H5终端IP
        sceneInfo.setPayerClientIp(payRechargeDetailPO.getCreateClientIp());
        // An empty H5Info is still attached, so the serialized scene info carries an h5_info
        // object.
        sceneInfo.setH5Info(new H5Info());
        request.setSceneInfo(sceneInfo);
        return JSONObject.toJSONString(request);
    }

    /**
     * 构建response响应结果
     * @param req
     * @param entityString
     * @return
     */
    private Object buildResponse(Map<String, Object> req, String entityString) throws Exception {
        // Starts from the shared base response and adds mweb_url, copied from the reply's h5_url
        // field. A reply without h5_url gives a null value.
        Map<String, Object> resultResponse = buildBasicResponse(req, entityString);
        JSONObject jsonObject = JSONObject.parseObject(entityString);
        resultResponse.put("mweb_url", jsonObject.getString("h5_url"));
        return resultResponse;
    }
}
