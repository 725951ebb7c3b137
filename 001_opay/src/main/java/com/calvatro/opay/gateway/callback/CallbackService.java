/*
 * Sends signed, encrypted HTTP POST callbacks that notify an external system of a payment or
 * return result. notifyOtherSystem assembles a CallbackRequest from the gateway, return and
 * recharge records. execute then builds the OkHttp request through buildOkHttpRequest and
 * getHeaders and judges the reply. The body is the request serialized with sorted top-level keys
 * and encrypted by the injected Cipher under a fresh nonce. The Signer's signature covers the
 * timestamp, the nonce and the encrypted body. A callback counts as delivered only when the
 * receiver answers with HTTP success, code SUCCESS and the same id.
 */
package com.calvatro.opay.gateway.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.DateUtil;
import com.calvatro.opay.gateway.callback.verify.Cipher;
import com.calvatro.opay.gateway.callback.verify.RSAUtil;
import com.calvatro.opay.gateway.callback.verify.Signer;
import com.calvatro.opay.gateway.callback.verify.SignerConstant;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayReturnPO;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallbackService {


    private static final Logger logger = LoggerFactory.getLogger(CallbackService.class);

    /**
     * Collaborators are set once by the constructor: the client sends requests, the signer
     * produces the signature header and the cipher encrypts the body.
     */
    private final OkHttpClient okHttpClient;
    private final Signer signer;
    private final Cipher cipher;

    public CallbackService(OkHttpClient okHttpClient,Signer signer,Cipher cipher) {
        this.okHttpClient = okHttpClient;
        this.signer = signer;
        this.cipher = cipher;
    }


    /**
     * 发送回调请求，响应码为SUCCESS且id与请求一致时返回true
     */
    public boolean execute(String url, CallbackRequest callbackRequest) {
        logger.info("执行回调请求开始 url：{}, callbackRequest:{}",url, JSONObject.toJSONString(callbackRequest));

        // Building happens outside the try, so an IllegalArgumentException for missing fields
        // escapes execute; notifyOtherSystem catches it and returns false.
        Request okHttpRequest = buildOkHttpRequest(url, callbackRequest);
        String mchOrderCode = callbackRequest.getInfoEntity().getMchOrderCode();
        // try-with-resources closes the response on every return path.
        try(Response okHttpResponse = okHttpClient.newCall(okHttpRequest).execute()) {
            if (okHttpResponse.isSuccessful()) {
                ResponseBody body = okHttpResponse.body();
                logger.info("回调响应 {}",okHttpResponse);
                if (body == null) {
                    logger.error("回调失败 mchOrderCode：{} 响应内容为空",mchOrderCode);
                    return false;
                }
                String bodyStr = body.string();
                if (bodyStr == null || bodyStr.isEmpty()) {
                    logger.error("回调失败 mchOrderCode：{} 响应内容为空",mchOrderCode);
                    return false;
                }
                // A non-JSON body makes fastjson throw a runtime exception, which is not an
                // IOException and so leaves execute.
                CallbackResponse response = JSONObject.parseObject(bodyStr, CallbackResponse.class);
                String id = response.getId();
                // The id check ties the reply to this request. For example, request id 42 succeeds
                // with a reply of code SUCCESS and id 42, while id 41 or a missing id fails.
                if ("SUCCESS".equals(response.getCode()) && id!=null &&  id.equals(callbackRequest.getId())){
                    logger.info("回调成功  mchOrderCode：{} body：{}",mchOrderCode, bodyStr);
                    return true;
                }
                logger.error("回调失败 mchOrderCode：{} response:{}",mchOrderCode,response);
            } else {
                logger.error("回调失败 mchOrderCode：{} 响应转态码异常 code:{}",mchOrderCode,okHttpResponse);
            }
        } catch (IOException e) {
            logger.error("回调失败 mchOrderCode："+ mchOrderCode + " 请求异常:", e);
        }
        return false;
    }

    private Request buildOkHttpRequest(String url, CallbackRequest request) {

        if (StringUtils.isEmpty(url)) {
            throw new IllegalArgumentException("回调url不能为空");
        }
        if(request == null || request.getInfoEntity() == null){
            throw new IllegalArgumentException("回调参数不能为空");
        }
        if(StringUtils.isEmpty(request.getStatus())
                || StringUtils.isEmpty(request.getType())  || StringUtils.isEmpty(request.getInfoEntity().getMchOrderCode())
                || StringUtils.isEmpty(request.getInfoEntity().getOrderCode())){
            throw new IllegalArgumentException("回调参数缺失异常 request: "+ JSON.toJSONString(request));
        }

        Request.Builder okHttpRequestBuilder = new Request.Builder()
                .url(url);

        // A new nonce per request is passed to the cipher, sent as a header and included in the
        // signed string.
        String nonce = RSAUtil.getNonce(16);

        // info is filled from infoEntity just before serialization, so it reflects every field set
        // on the entity.
        request.setInfo(JSONObject.toJSONString(request.getInfoEntity()));
        // Round-tripping through a TreeMap orders the top-level keys alphabetically, which gives a
        // stable body layout. Only top-level keys are reordered.
        String body = JSON.toJSONString(JSONObject.parseObject(JSON.toJSONString(request), TreeMap.class));

        String encryptBody = cipher.encrypt(nonce.getBytes(StandardCharsets.UTF_8), body.getBytes(StandardCharsets.UTF_8));

        Map<String, String> headers = getHeaders(nonce,encryptBody);
        headers.forEach(okHttpRequestBuilder::addHeader);

        okHttpRequestBuilder.method("POST",
                RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                        encryptBody));

        logger.info("回调三方开始 mchOrderCode：{} url:{} headers:{} body:{} encryptBody:{}",request.getInfoEntity().getMchOrderCode(),url,headers,body,encryptBody);

        return okHttpRequestBuilder.build();
    }

    private Map<String, String> getHeaders(String nonce, String encryptBody) {
        // Sized for the four headers added below.
        Map<String, String> headers = new HashMap<>(4);

        long timeMillis = System.currentTimeMillis();

        // Each part is followed by a newline, for example "1000\nN\nB\n" for timestamp 1000, nonce
        // N and encrypted body B. The signature covers the ciphertext, not the plaintext.
        String signStr = timeMillis + "\n"
                + nonce + "\n"
                + encryptBody + "\n";

        headers.put(SignerConstant.OPAY_SIGNATURE, signer.sign(signStr));
        headers.put(SignerConstant.OPAY_TIMESTAMP, String.valueOf(timeMillis));
        headers.put(SignerConstant.OPAY_NONCE, nonce);
        headers.put(SignerConstant.OPAY_SIGNATURE_TYPE, "");
        return headers;
    }

    public boolean notifyOtherSystem(PaymentGatewayDTO gatewayDTO, PayReturnPO payReturn, PayRechargeDetailPO payRechargeDetailPo) {
        String notifySystemUrl = gatewayDTO.getNotifySystemUrl();
        CallbackRequest callbackRequest = new CallbackRequest();
        // The return record's id becomes the callback id, which the receiver must echo for execute
        // to report success.
        callbackRequest.setId(String.valueOf(payReturn.getId()));
        callbackRequest.setCreateTime(new Date());
        // Only notify type PAY maps to PAYMENT; any other value, null included, is sent as RETURN.
        if(Objects.equals(LocalPayConst.NotifyType.PAY,payReturn.getNotifyType())){
            callbackRequest.setType(CallbackTypeEnum.PAYMENT.name());
        }else {
            callbackRequest.setType(CallbackTypeEnum.RETURN.name());
        }
        // Status is fixed to SUCCESS whatever the records contain.
        callbackRequest.setStatus("SUCCESS");
        callbackRequest.setSummary("");
        CallbackRequest.Info info = new CallbackRequest.Info();
        // infoEntity is attached before it is filled, and the setters below act on that same
        // object.
        callbackRequest.setInfoEntity(info);
        info.setTradeType(payReturn.getTradeType());
        info.setOrderCode(payRechargeDetailPo.getOrderCode());
        info.setPaymentSeqCode(payReturn.getTransactionNo());
        info.setMchOrderCode(payReturn.getOpayOrderCode());
        info.setFeeAmt(payReturn.getFeeAmt());
        info.setFeeFlag(payReturn.getFeeFlag());
        info.setHfSeqId(payReturn.getHfSeqId());
        info.setOutTransId(payReturn.getOutTransId());
        BigDecimal paidAmt = payRechargeDetailPo.getMoney();
        // Amount and success time are left unset when the recharge record lacks them; a money of
        // 12.50 is sent as the string 12.50.
        if(paidAmt!=null){
            info.setAmount(paidAmt.toString());
        }

        if(payRechargeDetailPo.getRechargeTime()!=null){
            info.setSuccessTime(DateUtil.getFormatTime(payRechargeDetailPo.getRechargeTime()));
        }

        info.setMchid(gatewayDTO.getMchId());
        info.setRemark("");
        try {
            // Any exception from building or sending, such as a missing-field
            // IllegalArgumentException, becomes false, so callers only see a boolean.
            return execute(notifySystemUrl,callbackRequest);
        }catch (Exception e){
            logger.error("通知三方系统异常 param:"+JSON.toJSONString(callbackRequest),e);
            return false;
        }

    }
}
