/*
 * Connects the order, refund, notification and bill flows to WeChat Pay through two API styles.
 * Ordinary payments use the v2 XML endpoints, with merchant keys and certificates read from the
 * per-gateway config map. Combined payments use the v3 ecommerce JSON endpoints through a signing
 * client built by initHttpClient from the injected WxInboundConfiguration. refund and refundQuery
 * pick the style from the record's payment type, so both must agree on ConstantPay.COMBINE.
 * Payment notifications go through parseNotifyValue or an already parsed map, then getNotifyValue
 * and validateNotifySign.
 */
package com.calvatro.opay.gateway.wxpay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.common.utils.string.StringUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.config.WxInboundConfiguration;
import com.calvatro.opay.business.utils.MD5Util;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.business.utils.XmlUtil;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.gateway.tools.local.service.LocalPayService;
import com.calvatro.opay.gateway.wxpay.utils.TenpayHttpClient;
import com.calvatro.opay.gateway.wxpay.utils.WxPayUtils;
import com.calvatro.opay.gateway.wxpay.utils.WxRefundUtils;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.constant.ConstantPay;
import com.calvatro.pay.model.dto.Amount;
import com.calvatro.pay.model.dto.CombinationRequest;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.RefundRequest;
import com.calvatro.pay.model.dto.SubOrder;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;
import com.wechat.pay.contrib.apache.httpclient.WechatPayHttpClientBuilder;
import com.wechat.pay.contrib.apache.httpclient.auth.AutoUpdateCertificatesVerifier;
import com.wechat.pay.contrib.apache.httpclient.auth.PrivateKeySigner;
import com.wechat.pay.contrib.apache.httpclient.auth.WechatPay2Credentials;
import com.wechat.pay.contrib.apache.httpclient.auth.WechatPay2Validator;
import com.wechat.pay.contrib.apache.httpclient.util.PemUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name wxpay. Every v3 call made here signs as the single merchant in
 * WxInboundConfiguration, not as the merchant in the gateway config.
 */
@Service("wxpay")
public class WxPay implements PayGateway {
    /**
     * Used only by checkAndCancelPay, which hands its work straight to this service.
     */
    @Autowired
    protected LocalPayService localPayService;
    /**
     * Supplies the merchant id, certificate serial number, PEM private key and API v3 key that
     * initHttpClient needs for every v3 request.
     */
    @Resource
    private WxInboundConfiguration wxInboundConfiguration;
    private final static Logger logger = LogUtils.getLogger(WxPay.class);

    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        return null;
    }

    @Override
    public PayRefundOutDTO refund(PayRefundDetailPO detail, PaymentGatewayDTO paymentGatewayDTO, PayRechargeDetailPO payRechargeDetailPo) throws Exception {
        Map<String, Object> gatewayConfig = paymentGatewayDTO.getGatewayConfig();
        PayRefundOutDTO payRefundOutDTO;

        // A COMBINE refund goes to the v3 ecommerce refund API. Any other payment type uses the v2
        // secapi refund endpoint, which needs the merchant client certificate.
        if (ConstantPay.COMBINE.equals(detail.getPaymentType())) {
            payRefundOutDTO = dealCombineRefund(detail, payRechargeDetailPo, gatewayConfig);
        }else {
            // Builds the v2 request fields into a sorted map from the refund detail, the original
            // recharge record and the gateway config. The map is then rendered as the XML body.
            SortedMap<String, Object> params = WxRefundUtils.encRequestParams(detail, payRechargeDetailPo, paymentGatewayDTO.getGatewayConfig());
            // The certificate entry is cast to byte[] and its key to String. A config value of
            // another type fails with ClassCastException before any request is sent.
            String responseXml = WxRefundUtils.sendPost("https://api.mch.weixin.qq.com/secapi/pay/refund", WxRefundUtils.getRequestXml(params), (byte[]) paymentGatewayDTO.getGatewayConfig().get("privateCertificate"), (String) paymentGatewayDTO.getGatewayConfig().get("privateCertificateKey"));
            logger.info("微信退款请求完成responseXml：" + responseXml);
            // The response XML is turned into the result DTO by WxRefundUtils.handleResult rather
            // than here.
            payRefundOutDTO = WxRefundUtils.handleResult(responseXml);
        }
        return payRefundOutDTO;
    }

    /**
     * Only the HTTP status of the refund application is judged here. A 200 records REFUND_SUCCESS
     * with the text SUCCESS; any other status records REFUND_FAIL and carries the raw response
     * body for diagnosis.
     */
    private PayRefundOutDTO dealCombineRefund(PayRefundDetailPO detail, PayRechargeDetailPO payRechargeDetailPo, Map<String, Object> gatewayConfig) throws IOException {

        PayRefundOutDTO payRefundOutDTO = new PayRefundOutDTO();
        // A new signing client is built for each refund, so each call reloads the private key and
        // the certificate verifier.
        CloseableHttpClient closeableHttpClient = initHttpClient();
        String json = buildRefundRequest(detail, payRechargeDetailPo, gatewayConfig);
        HttpPost httpPost = buildHttpPost(json, "https://api.mch.weixin.qq.com/v3/ecommerce/refunds/apply");

        // The response is closed by try-with-resources. Any failure while sending or reading the
        // body is logged with the refund batch number and rethrown as business error 150143, so no
        // partial DTO is returned.
        try (CloseableHttpResponse response = closeableHttpClient.execute(httpPost)){
            HttpEntity entity = response.getEntity();
            String entityString = EntityUtils.toString(entity);
            logger.info("创建退款返回结果:{}, 退款单号:{}", entityString, detail.getRefundBatchNo());
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                payRefundOutDTO.setResultStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
                payRefundOutDTO.setReusltHtml("SUCCESS");
            }else {
                payRefundOutDTO.setResultStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
                payRefundOutDTO.setReusltHtml(entityString);
            }
        } catch (Exception e) {
            logger.info("创建退款申请失败,退款单号:{},错误原因:{}", detail.getRefundBatchNo(), e.toString());
            throw OdyExceptionFactory.businessException(e, "150143");
        }
        return payRefundOutDTO;
    }

    /**
     * Public and static so other v3 callers can reuse it. It sets only the UTF-8 JSON body and the
     * Accept header; the Authorization signature is added later by the client built in
     * initHttpClient.
     */
    public static HttpPost buildHttpPost(String json, String url) {
        HttpPost httpPost = new HttpPost(url);
        logger.info("退款json:{}", json);
        StringEntity reqEntity = new StringEntity(json, "utf-8");
        reqEntity.setContentType(ContentType.APPLICATION_JSON.getMimeType());
        httpPost.setEntity(reqEntity);
        httpPost.setHeader(HttpHeaders.ACCEPT, ContentType.APPLICATION_JSON.getMimeType());
        return httpPost;
    }

    /**
     * The config merchantId becomes the sub-merchant and spAppId the service-provider app.
     * String.valueOf turns a missing key into the text null rather than throwing. The original
     * inner order code links the refund to its payment, and the refund batch number is the
     * merchant refund number.
     */
    private String buildRefundRequest(PayRefundDetailPO detail, PayRechargeDetailPO payRechargeDetailPo, Map<String, Object> gatewayConfig) {
        String merchantId = String.valueOf(gatewayConfig.get("merchantId"));
        RefundRequest request = new RefundRequest();
        request.setSubMchId(merchantId);
        String spAppId = String.valueOf(gatewayConfig.get("spAppId"));
        request.setSpAppId(spAppId);
        request.setOutTradeNo(payRechargeDetailPo.getOrderCodeInner());
        request.setOutRefundNo(detail.getRefundBatchNo());
        RefundRequest.Amount amount = new RefundRequest.Amount();


        // Both amounts are converted from yuan and parsed with Integer.valueOf. The helper's
        // result must be a plain integer string; a decimal point, or a value above 2147483647,
        // throws NumberFormatException.
        String refund = NumberUtils.yuanToPenny(detail.getRefundMoney());
        String total = NumberUtils.yuanToPenny(payRechargeDetailPo.getMoney());
        amount.setRefund(Integer.valueOf(refund));
        amount.setTotal(Integer.valueOf(total));

        request.setAmount(amount);
        return JSONObject.toJSONString(request);
    }

    /**
     * 微信查单（只对特殊业务代码进行处理）
     *
     * @param payOrder
     * @param gatewayConfig
     * @return
     */
    @Override
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        // Stays null if building, sending or parsing fails, or if callHttpPost returns false. The
        // method then logs and returns null without changing payOrder.
        Map<String, String> resultMap = null;

        try {
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            // In service-provider mode, appid and mch_id come from spAppId and spMchId, and the
            // sub-merchant's appId and merchantId are added later as sub_appid and sub_mch_id. In
            // direct mode, appId and merchantId are used directly.
            if (WxPayUtils.getSpPayOrder(gatewayConfig)) {
                packageParams.add(new BasicNameValuePair("appid", gatewayConfig.get("spAppId").toString()));
                packageParams.add(new BasicNameValuePair("mch_id", gatewayConfig.get("spMchId").toString()));
            } else {
                packageParams.add(new BasicNameValuePair("appid", gatewayConfig.get("appId").toString()));
                if (null == gatewayConfig.get("merchantId")) {
                    // Exceptions thrown inside this try, including this missing-merchant one, are
                    // caught below and only logged. The caller sees a null result instead of an
                    // error.
                    throw OdyExceptionFactory.businessException("150069");
                }
                packageParams.add(new BasicNameValuePair("mch_id", gatewayConfig.get("merchantId").toString()));
            }

            packageParams.add(new BasicNameValuePair("nonce_str", WxPayUtils.genNonceStr()));
            // The order code is required because it is the out_trade_no WeChat looks the order up
            // by. A null or blank code ends the query before any request is sent.
            if (payOrder == null || !StringUtils.isNotBlank(payOrder.getPayOrderCode())) {
                throw OdyExceptionFactory.businessException("150145");
            }
            packageParams.add(new BasicNameValuePair("out_trade_no", payOrder.getPayOrderCode()));

            // The sign covers every parameter added so far. The sub-merchant fields must therefore
            // be added before genPackageSign, and sign itself is appended after it.
            String sign = "";
            if (WxPayUtils.getSpPayOrder(gatewayConfig)) {
                if (gatewayConfig.containsKey("appId") && null != gatewayConfig.get("appId")) {
                    packageParams.add(new BasicNameValuePair("sub_appid", gatewayConfig.get("appId").toString()));
                }
                if (null == gatewayConfig.get("merchantId")) {
                    throw OdyExceptionFactory.businessException("150069");
                }
                packageParams.add(new BasicNameValuePair("sub_mch_id", gatewayConfig.get("merchantId").toString()));
                // The signing key follows the same mode switch as the ids: spAppKey for
                // service-provider orders, appKey for direct ones.
                sign = WxPayUtils.genPackageSign(packageParams, gatewayConfig.get("spAppKey").toString());
            } else {
                sign = WxPayUtils.genPackageSign(packageParams, gatewayConfig.get("appKey").toString());
            }

            packageParams.add(new BasicNameValuePair("sign", sign));

            String entity = WxPayUtils.toXml(packageParams);
            TenpayHttpClient httpClient = new TenpayHttpClient();
            httpClient.setReqContent(entity);

            // Only a true result from callHttpPost leads to parsing the response XML; otherwise
            // resultMap stays null.
            if (httpClient.callHttpPost("https://api.mch.weixin.qq.com/pay/orderquery", entity)) {
                String content = httpClient.getResContent();
                logger.info("payQuery   req -> {}, rsp -> {}" + entity + content);
                resultMap = XmlUtil.fromXml(content);
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("payQuery 异常:" + e.getMessage());
        }

        // Only a SUCCESS return_code and result_code are trusted. A trade_state of SUCCESS marks
        // the order paid, with the transaction id and the whole map as remark. PAYERROR marks it
        // failed. NOTPAY and USERPAYING leave payOrder untouched so it can be queried again. The
        // raw map is returned in every case.
        if (resultMap != null && resultMap.get("return_code").equals("SUCCESS")) {
            if (resultMap.get("result_code").equals("SUCCESS") &&
                    resultMap.get("trade_state").equals("SUCCESS")) {
                payOrder.setStatus(LocalPayConst.PayStatus.SUCCESS);//已支付
                payOrder.setPayTransactionNo(resultMap.get("transaction_id"));
                payOrder.setRemark(JsonUtils.objectToJsonString(resultMap));

            } else if (resultMap.get("result_code").equals("SUCCESS") &&
                    resultMap.get("trade_state").equals("PAYERROR")) {
                payOrder.setStatus(LocalPayConst.PayStatus.FAIL);
                payOrder.setRemark(JsonUtils.objectToJsonString(resultMap));
            } else if (resultMap.get("result_code").equals("SUCCESS") &&
                    (resultMap.get("trade_state").equals("NOTPAY")
                            || resultMap.get("trade_state").equals("USERPAYING"))){
                //待支付
                //待支付中
            } else {
                logger.error("微信查单业务请求失败： resultXml:" + JsonUtils.objectToJsonString(resultMap));
            }
        } else {
            logger.error("微信查单请求失败： resultXml:" + JsonUtils.objectToJsonString(resultMap));
        }
        return resultMap;
    }

    /**
     * 退款查询
     *
     * @param payRefundDetailPo
     * @param paymentGatewayDTO
     * @return
     */
    @Override
    public PayRefundDetailPO refundQuery(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO) throws Exception {
        paymentGatewayDTO.getGatewayConfig();
        HttpResponse response;
        // COMBINE refunds are looked up by merchant refund number through the v3 GET endpoint.
        // Others go through the v2 XML refundquery POST.
        if (ConstantPay.COMBINE.equals(payRefundDetailPo.getPaymentType())) {
            response = queryRefundStatusV3(payRefundDetailPo, paymentGatewayDTO);
        }else {
            response = queryRefundStatusV2(payRefundDetailPo, paymentGatewayDTO);
        }
        String responseContent = "";
        try {
            logger.info("查询微信退款状态返参" + JSON.toJSONString(response));
            // A null response raises 150144 inside the try. The catch below wraps it again under
            // the same code, so the caller sees 150144 either way.
            if (response == null) {
                throw OdyExceptionFactory.businessException("150144");
            }
            HttpEntity resEntity = response.getEntity();

            // The body is read only for a 200 status with an entity. Otherwise responseContent
            // stays empty and the record comes back with its refund status unchanged.
            int statusCode = response.getStatusLine() == null ? 0 : response.getStatusLine().getStatusCode();
            if (resEntity != null && statusCode == HttpStatus.SC_OK) {
                responseContent = EntityUtils.toString(response.getEntity(), "UTF-8");
                logger.info("查询微信退款状态解密后返参" + JSON.toJSONString(responseContent));
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw OdyExceptionFactory.businessException(e, "150144");
        }
        if (!StringUtil.isBlank(responseContent)) {
            // the v3 query answers JSON, whose status stands for the first refund entry
            Map<String, String> responseMap = ConstantPay.COMBINE.equals(payRefundDetailPo.getPaymentType())
                    ? Collections.singletonMap("refund_status_0", JSON.parseObject(responseContent).getString("status"))
                    : WxRefundUtils.parseXml(responseContent);
            // Only SUCCESS under refund_status_0 marks the refund successful; any other value, or
            // a missing key, marks it failed. The v3 singleton map always has one entry, so the
            // empty branch below can only come from a v2 parse.
            if (!responseMap.isEmpty()) {
                if ("SUCCESS".equals(responseMap.get("refund_status_0"))) {
                    payRefundDetailPo.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
                } else {
                    payRefundDetailPo.setRefundStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
                }

            } else {
                payRefundDetailPo.setRefundStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
            }
        }
        return payRefundDetailPo;
    }

    /**
     * Sends the signed v2 query XML through a plain default HttpClient with no client certificate.
     * A new client is created for each query.
     */
    private HttpResponse queryRefundStatusV2(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO) throws IOException {
        SortedMap<String, Object> params = WxRefundUtils.queryRequestParams(payRefundDetailPo, paymentGatewayDTO.getGatewayConfig());
        String requestParams = WxRefundUtils.getRequestXml(params);
        String url = "https://api.mch.weixin.qq.com/pay/refundquery";
        logger.info("查询微信退款状态入参" + JSON.toJSONString(requestParams));
        HttpClient httpClient = HttpClientBuilder.create().build();
        HttpPost post = new HttpPost(url);
        StringEntity reqEntity = new StringEntity(requestParams, "utf-8");
        reqEntity.setContentEncoding("UTF-8");

        reqEntity.setContentType("application/x-www-form-urlencoded");
        post.setEntity(reqEntity);
        return httpClient.execute(post);
    }

    private HttpResponse queryRefundStatusV3(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO) throws IOException {
        // The refund batch number is appended to the path as it stands, with no URL encoding. It
        // must therefore hold only characters that are valid in a path segment.
        String url = "https://api.mch.weixin.qq.com/v3/ecommerce/refunds/out-refund-no/" + payRefundDetailPo.getRefundBatchNo();
        CloseableHttpClient closeableHttpClient = initHttpClient();
        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeader(HttpHeaders.ACCEPT, ContentType.APPLICATION_JSON.getMimeType());
        // The signing client adds the v3 Authorization header and applies WechatPay2Validator to
        // the response.
        return closeableHttpClient.execute(httpGet);
    }

    @Override
    public PayReturnDTO getNotifyValue(PayOrderDTO payOrderDto, int notifyType) {
        PayReturnDTO payReturnDTO = new PayReturnDTO();
        Map<String, String> requestMap = null;
        // A map already parsed by the caller is reused as it is; the notification stream is parsed
        // only when no such map is present.
        if (payOrderDto.getParseResultMap() != null && !payOrderDto.getParseResultMap().isEmpty()) {
            requestMap = payOrderDto.getParseResultMap();
        } else {
            requestMap = parseNotifyValue(payOrderDto);
        }
        payReturnDTO.setNotifyValidateValue(requestMap);
        payReturnDTO.setContent(JSON.toJSONString(requestMap));
        // Order, amount and status fields, plus the reply XML, are filled only for pay
        // notifications. For any other type, only the validation map and its JSON content are set.
        if (LocalPayConst.NotifyType.PAY == notifyType) {
            payReturnDTO.setOpayOrderCode(requestMap.get("out_trade_no"));
            payReturnDTO.setTransactionNo(requestMap.get("transaction_id"));
            // total_fee is in fen and is divided by 100.00 with an exact BigDecimal division. For
            // example, 1234 becomes 12.34. Dividing by a power of ten always terminates, so no
            // rounding mode is needed.
            BigDecimal originalBd = new BigDecimal(requestMap.get("total_fee"));
            payReturnDTO.setMoney(originalBd.divide(new BigDecimal("100.00").setScale(2,BigDecimal.ROUND_HALF_EVEN)));
            payReturnDTO.setNotifyStatus(requestMap.get("result_code"));
            payReturnDTO.setNotifyId(null);
            // result_code is compared ignoring case. Any other value, including a missing one,
            // counts as a failed payment.
            if ("SUCCESS".equalsIgnoreCase(requestMap.get("result_code"))) {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
            } else {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.FAIL);
            }
            // Sized to hold the two reply entries without resizing. The values carry their own
            // CDATA wrappers, and the result becomes the XML acknowledgement returned to WeChat.
            Map<String, String> body = new HashMap<>(2, 1.0F);
            body.put("return_code", "<![CDATA[SUCCESS]]>");
            body.put("return_msg", "<![CDATA[OK]]>");
            payReturnDTO.setReturnData(XmlUtil.toXml("xml", body));
        }

        return payReturnDTO;
    }

    @Override
    public Map<String, String> parseNotifyValue(PayOrderDTO payOrderDto) {
        // Reads the notification body into a map sorted by key.
        return XmlUtil.fromXmlSorted(payOrderDto.getNotifyInputStream());
    }

    @Override
    public Boolean validateNotifySign(Map<String, String> requestMap, Map<String, Object> gatewayConfig) throws PayException {
        StringBuffer sbf = new StringBuffer();
        Set es = requestMap.keySet();
        es.iterator();
        List<String> itemList = new ArrayList<String>();
        itemList.addAll(es);
        Collections.sort(itemList);

        // Builds the v2 string to sign from the sorted keys as k=v&. It skips the sign key, the
        // #text key and any null or empty value. For example, {b=2, a=1, sign=X} gives a=1&b=2&
        // before the key is appended.
        for (String k : itemList) {

            String v = requestMap.get(k);

            if (!"sign".equals(k) && null != v && !"".equals(v) && !"#text".equals(k)) {
                sbf.append(k + "=" + v + "&");
            }
        }
        // the signed content is logged without the appended key
        String signContent = sbf.toString();
        // The signing key follows the same service-provider or direct choice as payQuery, so the
        // notification must be checked with the mode it was created under.
        String appKey = WxPayUtils.getSpPayOrder(gatewayConfig) ? gatewayConfig.get("spAppKey").toString() : gatewayConfig.get("appKey").toString();
        sbf.append("key=" + appKey);

        /**算出摘要**/
        String sign = MD5Util.MD5Encode(sbf.toString(), "UTF-8").toLowerCase();
        String tenpaySign = requestMap.get("sign").toLowerCase();
        logger.info(signContent + " => sign:" + sign + " tenpaySign:" + tenpaySign);
        boolean isValid = false;
        // On a mismatch the WeChat error code and description are logged and false is returned; no
        // exception is thrown.
        if (tenpaySign.equals(sign)) {
            isValid = true;
        } else {
            isValid = false;
            logger.error("/updateOrderFromWx pay error! " + requestMap.get("err_code") + requestMap.get("err_code_des"));
        }
        return isValid;
    }

    @Override
    public Object billDownload(Map<String, Object> gatewayConfig, PayAccountInDTO payAccountInDTO) {
        Map<String, String> req = new HashMap<String, String>();

        // Service-provider mode needs merchantId and spAppKey, or it fails with 150138 or 150139.
        // Direct mode needs appId, merchantId and appKey, or it fails with 150137, 150069 or
        // 150139. The signing key travels in the request map as appkey.
        if (WxPayUtils.getSpPayOrder(gatewayConfig)) {
            req.put("appid", gatewayConfig.get("spAppId").toString());
            req.put("mch_id", gatewayConfig.get("spMchId").toString());

            if (gatewayConfig.containsKey("appId") && null != gatewayConfig.get("appId")) {
                req.put("sub_appid", gatewayConfig.get("appId").toString());
            }
            if (null == gatewayConfig.get("merchantId")) {
                throw OdyExceptionFactory.businessException("150138");
            }
            req.put("sub_mch_id", gatewayConfig.get("merchantId").toString());
            if (null == gatewayConfig.get("spAppKey")) {
                throw OdyExceptionFactory.businessException("150139");
            }
            req.put("appkey", gatewayConfig.get("spAppKey").toString());
        } else {
            if (null == gatewayConfig.get("appId")) {
                throw OdyExceptionFactory.businessException("150137");
            }
            req.put("appid", gatewayConfig.get("appId").toString());

            if (null == gatewayConfig.get("merchantId")) {
                throw OdyExceptionFactory.businessException("150069");
            }
            req.put("mch_id", gatewayConfig.get("merchantId").toString());
            if (null == gatewayConfig.get("appKey")) {
                throw OdyExceptionFactory.businessException("150139");
            }
            req.put("appkey", gatewayConfig.get("appKey").toString());
        }

        // The config checks above run first, so a missing bill date (150060) is reported only when
        // the config is complete. The date is formatted as yyyyMMdd.
        if (null != payAccountInDTO.getBillDate()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            req.put("bill_date", sdf.format(payAccountInDTO.getBillDate()));
            // companyId is joined to an empty string, so a null becomes the text null. merchantId
            // is added only when present.
            req.put("companyId", payAccountInDTO.getCompanyId() + "");
            if (payAccountInDTO.getMerchantId() != null) {
                req.put("merchantId", payAccountInDTO.getMerchantId() + "");
            }

            return WxPayUtils.getAccountRecords(req);

        } else {
            throw OdyExceptionFactory.businessException("150060");
        }

    }

    @Override
    public boolean checkAndCancelPay(String opayOrderCode, PaymentGatewayDTO paymentGatewayDTO) {
        return localPayService.checkAndCancelPay(opayOrderCode, paymentGatewayDTO);
    }

    @Override
    public UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public Object combinePay(PayOrderDTO payOrderDTO, Map<Long,PaymentGatewayDTO> gatewayDTOMap) throws Exception {
        return null;
    }

    /**
     * Reloads the PEM private key on every call. The verifier uses the merchant credentials and
     * the API v3 key to handle platform certificates. The built client signs each request with the
     * merchant id, serial number and key, and checks responses through WechatPay2Validator.
     */
    public CloseableHttpClient initHttpClient() {
        PrivateKey merchantPrivateKey = PemUtil.loadPrivateKey(wxInboundConfiguration.getPrivateKey());

        AutoUpdateCertificatesVerifier verifier = new AutoUpdateCertificatesVerifier(
                new WechatPay2Credentials(wxInboundConfiguration.getMerchantId(), new PrivateKeySigner(wxInboundConfiguration.getSerialNumber(), merchantPrivateKey)),
                wxInboundConfiguration.getApiV3Key().getBytes(StandardCharsets.UTF_8));
        return WechatPayHttpClientBuilder.create()
                .withMerchant(wxInboundConfiguration.getMerchantId(), wxInboundConfiguration.getSerialNumber(), merchantPrivateKey)
                .withValidator(new WechatPay2Validator(verifier)).build();
    }

    /**
     * Turns a JSON prepay response into app payment parameters. The appid is spAppId when present,
     * otherwise appId. The partnerid prefers sub_mch_id over mch_id. A fresh nonce and timestamp
     * are generated on every call, and package is the fixed Sign=WXPay.
     */
    public Map<String, Object> buildBasicResponse(Map<String, Object> req, String entityString) throws Exception {
        Map<String, Object> resultResponse = new HashMap<>();
        JSONObject jsonObject = JSONObject.parseObject(entityString);
        Object prepayId = jsonObject.get("prepay_id");
        resultResponse.put("prepayid", prepayId);

        resultResponse.put("appid", null != req.get("spAppId") ? req.get("spAppId").toString() : req.get("appId").toString());
        resultResponse.put("partnerid", null != req.get("sub_mch_id") ? req.get("sub_mch_id") : req.get("mch_id"));

        String nonceStr = WxPayUtils.genNonceStr();
        resultResponse.put("noncestr", nonceStr);
        resultResponse.put("package", "Sign=WXPay");
        String timeStamp = String.valueOf(WxPayUtils.genTimeStamp());
        resultResponse.put("timestamp", timeStamp);
        return resultResponse;
    }

    /**
     * The main order is the first record with an empty parent order code; its inner code becomes
     * the combined trade number. Each record that has a parent code becomes one sub-order.
     */
    public CombinationRequest buildBasicParam(PaymentGatewayDTO paymentGatewayDTO, PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) {
        Map<String, Object> gatewayConfig = paymentGatewayDTO.getGatewayConfig();
        List<PayRechargeDetailPO> orderList = payOrderDTO.getOrderList();
        PayRechargeDetailPO payRechargeDetailPO = orderList.stream().filter(p -> org.apache.commons.lang3.StringUtils.isEmpty(p.getParentOrderCode())).findFirst().orElse(null);
        assert payRechargeDetailPO != null;
        CombinationRequest request = new CombinationRequest();
        String notifyUrl = String.valueOf(gatewayConfig.get("notifyUrl"));
        // Every .do in the notify URL is replaced, so pay/notify.do becomes pay/notify/combine.do.
        // A missing notifyUrl gives the text null.
        notifyUrl = notifyUrl.replace(".do", "/combine.do");

        List<SubOrder> subOrderList = orderList.stream().filter(p -> org.apache.commons.lang3.StringUtils.isNotEmpty(p.getParentOrderCode()))
                .map(p -> buildSubOrder(gatewayDTOMap, p)).collect(Collectors.toList());
        request.setSubOrders(subOrderList);
        request.setCombineAppId(String.valueOf(gatewayConfig.get("spAppId")));
        request.setCombineMchId(String.valueOf(gatewayConfig.get("spMchId")));
        request.setCombineOutTradeNo(payRechargeDetailPO.getOrderCodeInner());
        request.setNotifyUrl(notifyUrl);
        return request;
    }

    /**
     * gatewayDTOMap must hold an entry for the record's paymentConfigId. Each sub-order takes
     * spMchId as its merchant and merchantId as its sub-merchant from its own gateway config.
     */
    public SubOrder buildSubOrder(Map<Long, PaymentGatewayDTO> gatewayDTOMap, PayRechargeDetailPO p) {
        Long paymentConfigId = p.getPaymentConfigId();
        PaymentGatewayDTO subGatewayDTO = gatewayDTOMap.get(paymentConfigId);
        Map<String, Object> subGatewayConfig = subGatewayDTO.getGatewayConfig();

        String spMchId = String.valueOf(subGatewayConfig.get("spMchId"));
        String merchantId = String.valueOf(subGatewayConfig.get("merchantId"));

        SubOrder subOrder = new SubOrder();
        subOrder.setMchId(spMchId);
        // The outer order code serves as both attach and description, while the inner code is the
        // sub-order's trade number.
        subOrder.setAttach(p.getOrderCode());
        subOrder.setOutTradeNo(p.getOrderCodeInner());
        subOrder.setSubMchId(merchantId);
        subOrder.setDescription(p.getOrderCode());
        Amount amount = new Amount();
        // The amount is sent in fen as a BigDecimal built from the yuan-to-penny string, so that
        // string must be a valid decimal number.
        BigDecimal total_amount = new BigDecimal(NumberUtils.yuanToPenny(p.getMoney()));
        amount.setTotalAmount(total_amount);
        subOrder.setAmount(amount);
        return subOrder;
    }
}
