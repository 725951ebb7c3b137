/*
 * Builds Alipay requests for two operations: a desktop page payment that returns the HTML form
 * produced by the Alipay SDK, and a single transfer to an Alipay login account that authenticates
 * with certificates. Both methods read their credentials from the gatewayConfig map on each call.
 * Each call also creates a fresh client against the public Alipay gateway, so no client or key
 * state is kept between calls. pay reports problems by throwing business exceptions.
 * uniFundTransfer reports missing configuration and failed calls through the returned DTO instead.
 */
package com.calvatro.opay.gateway.alipay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayClient;
import com.alipay.api.CertAlipayRequest;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayFundTransUniTransferModel;
import com.alipay.api.domain.AlipayTradePagePayModel;
import com.alipay.api.domain.Participant;
import com.alipay.api.request.AlipayFundTransUniTransferRequest;
import com.alipay.api.request.AlipayTradePagePayRequest;
import com.alipay.api.response.AlipayFundTransUniTransferResponse;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Exposed as a Spring bean named aliPayPC; it extends AliPay and overrides pay and
 * uniFundTransfer.
 */
@Service("aliPayPC")
public class AliPayPC extends AliPay{

    private static final Logger logger = LoggerFactory.getLogger(AliPayPC.class);

    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception{
        String appId = null;
        if(null == gatewayConfig.get("appId")){
            throw OdyExceptionFactory.businessException("150043");
        }else{
            appId = gatewayConfig.get("appId").toString();
        }
        String privateKey = null;
        if(null == gatewayConfig.get("privateKey")){
            throw OdyExceptionFactory.businessException("150044");
        }else{
            privateKey = gatewayConfig.get("privateKey").toString();
        }
        String publicKey = null;
        if(gatewayConfig.get("publicKey")!=null){
            publicKey = gatewayConfig.get("publicKey").toString();
        }
        String signType = "MD5";
        if(gatewayConfig.get("signType")!=null){
            signType = gatewayConfig.get("signType").toString();
        }
        // Bound to the production gateway URL with JSON format and UTF-8 charset; publicKey is
        // passed as null when it is not configured.
        AlipayClient client = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                appId,privateKey, "JSON","utf-8",publicKey,signType);

        AlipayTradePagePayRequest alipayRequest = new AlipayTradePagePayRequest();
        AlipayTradePagePayModel model = new AlipayTradePagePayModel();
        model.setOutTradeNo(payOrder.getPayOrderCode());
        model.setSubject(payOrder.getSourceOrderCode());
        // setScale(2) without a rounding mode throws ArithmeticException when rounding would be
        // needed. For example, 10.5 becomes 10.50, but 10.555 fails.
        model.setTotalAmount(payOrder.getPayAmount().setScale(2).toString());
        model.setBody("");
        // The order stays payable for 30 minutes after creation.
        model.setTimeoutExpress("30m");
        model.setProductCode("FAST_INSTANT_TRADE_PAY");
        alipayRequest.setBizModel(model);

        // Precondition: gatewayConfig must contain notifyUrl, otherwise toString on null throws
        // NullPointerException before anything is sent.
        alipayRequest.setNotifyUrl(gatewayConfig.get("notifyUrl").toString());
        alipayRequest.setReturnUrl(payOrder.getReturnUrl());
        String form = "";
        try {
            // Any SDK failure is logged and rethrown as business error 150047 wrapping the cause,
            // so an empty form is never returned from a failed call.
            form = client.pageExecute(alipayRequest).getBody();
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            throw OdyExceptionFactory.businessException(e,"150047");
        }
        logger.info("PC Side result: "+form);
        return form;
    }

    /**
     * 企业付款
     * @param fundTransferPO 付款单信息
     * @param gatewayConfig 网关配置信息 key值为：
     *                      appId 应用唯一标识，privateKey应用私钥,signType 密钥加密签名方式 默认MD5,
     *                      appPublicKeyCert 应用公钥证书二进制 alipayPublicKeyCert 支付宝公钥证书二进制 rootCert 支付宝根证书二进制
     * @return {@link UniFundTransferResDTO} 转账结果解析
     */
    @Override
    public UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO, Map<String, Object> gatewayConfig){
        // The result starts as failed, and only a successful Alipay response sets status to true.
        // Every early return and every caught exception therefore reports failure.
        UniFundTransferResDTO resDTO = new UniFundTransferResDTO();
        resDTO.setStatus(Boolean.FALSE);

        /** 检验网关配置 */
        String errorRemark = null;
        // Each missing required key overwrites errorRemark, so when several are missing the
        // message names only the last one checked. For example, missing appId and rootCert yields
        // the rootCert message.
        String appId = null;
        if(null == gatewayConfig.get("appId")){
            errorRemark = "网关配置缺少appId";
        }else{
            appId = gatewayConfig.get("appId").toString();
        }
        String privateKey = null;
        if(null == gatewayConfig.get("privateKey")){
            errorRemark = "网关配置缺少privateKey";
        }else{
            privateKey = gatewayConfig.get("privateKey").toString();
        }
        String signType = "MD5";
        if(gatewayConfig.get("signType")!=null){
            signType = gatewayConfig.get("signType").toString();
        }
        byte[] appPublicKeyCert = null;
        if(null == gatewayConfig.get("appPublicKeyCert")){
            errorRemark = "网关配置缺少appPublicKeyCert";
        }else{
            // Certificate entries must be stored as byte[]. Any other type causes
            // ClassCastException here, outside the try block, so it propagates to the caller.
            appPublicKeyCert = (byte[]) gatewayConfig.get("appPublicKeyCert");
        }
        byte[] alipayPublicKeyCert = null;
        if(null == gatewayConfig.get("alipayPublicKeyCert")){
            errorRemark = "网关配置缺少alipayPublicKeyCert";
        }else{
            alipayPublicKeyCert = (byte[]) gatewayConfig.get("alipayPublicKeyCert");
        }
        byte[] rootCert = null;
        if(null == gatewayConfig.get("rootCert")){
            errorRemark = "网关配置缺少rootCert";
        }else{
            rootCert = (byte[]) gatewayConfig.get("rootCert");
        }
        if(StringUtils.isNotBlank(errorRemark)){
            resDTO.setMsg(errorRemark);
            return resDTO;
        }

        CertAlipayRequest alipayConfig = new CertAlipayRequest();
        alipayConfig.setPrivateKey(privateKey);
        alipayConfig.setServerUrl("https://openapi.alipay.com/gateway.do");
        alipayConfig.setAppId(appId);
        alipayConfig.setCharset("utf-8");
        alipayConfig.setSignType(signType);
        alipayConfig.setEncryptor("");
        alipayConfig.setFormat("JSON");
        // new String(byte[]) decodes the certificate bytes with the JVM default charset into the
        // text content the SDK takes.
        alipayConfig.setCertContent(new String(appPublicKeyCert));
        alipayConfig.setAlipayPublicCertContent(new String(alipayPublicKeyCert));
        alipayConfig.setRootCertContent(new String(rootCert));

        AlipayFundTransUniTransferRequest request = new AlipayFundTransUniTransferRequest();
        AlipayFundTransUniTransferModel model = new AlipayFundTransUniTransferModel();
        AlipayFundTransUniTransferResponse response;
        try {
            // Client creation sits inside the try, so certificate errors raised by
            // DefaultAlipayClient are caught and reported as a transfer exception.
            AlipayClient alipayClient = new DefaultAlipayClient(alipayConfig);
            model.setOutBizNo(fundTransferPO.getTransferCode());
            model.setTransAmount(fundTransferPO.getTransferAmount() + "");
            // The payee is identified by their Alipay login ID, with the name sent alongside for
            // the transfer.
            model.setProductCode("TRANS_ACCOUNT_NO_PWD");
            model.setOrderTitle(fundTransferPO.getTransferTitle());
            Participant payeeInfo = new Participant();
            payeeInfo.setIdentity(fundTransferPO.getPayeeAccount());
            payeeInfo.setIdentityType("ALIPAY_LOGON_ID");
            payeeInfo.setName(fundTransferPO.getPayeeName());
            model.setPayeeInfo(payeeInfo);
            model.setRemark(fundTransferPO.getTransferRemark());
            model.setBizScene("DIRECT_TRANSFER");
            request.setBizModel(model);
            // The request parameters are recorded on the result before sending, so they are kept
            // even when the call fails.
            resDTO.setReqParamStr(JSON.toJSONString(request));

            logger.info(fundTransferPO.getTransferCode() + "发起转账请求支付宝, 参数为:{}", JSON.toJSONString(request));
            response = alipayClient.certificateExecute(request);
            logger.info(fundTransferPO.getTransferCode() + "发起转账请求支付宝, 返回值为:{}", JSONObject.toJSONString(response));

            resDTO.setResStr(JSONObject.toJSONString(response));
            // When isSuccess is false, status stays false and Alipay's subMsg becomes the message.
            // thirdTransactionNo is set only on success.
            if (response.isSuccess()) {
                resDTO.setStatus(Boolean.TRUE);
                resDTO.setMsg("转账成功");
                resDTO.setThirdTransactionNo(response.getPayFundOrderId());
            } else {
                resDTO.setMsg(response.getSubMsg());
            }
        }catch (Exception e){
            // Failures from client creation or the call end here with a generic message. resStr is
            // set only if a response was received.
            OdyExceptionFactory.log(e);
            logger.info(fundTransferPO.getTransferCode() + "发起转账异常,异常信息为:"+e.getMessage());
            resDTO.setMsg("支付宝转账异常");
        }
        return resDTO;
    }



}
