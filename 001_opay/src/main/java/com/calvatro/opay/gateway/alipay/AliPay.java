/*
 * Calls the Alipay OpenAPI through the SDK's DefaultAlipayClient to refund, query payments and
 * query refunds, and turns Alipay notify parameters into PayReturnDTO values. refund, payQuery and
 * refundQuery read the same keys from the gateway config map: appId and privateKey are required,
 * while publicKey, signType and appAuthToken are optional. Each builds a fresh client, sends a
 * JSON biz_content and maps Alipay's code and status fields onto LocalPayConst statuses. For
 * notifications, parseNotifyValue flattens the request parameters, validateNotifySign checks the
 * signature, and getNotifyValue reads the result. Subclasses override pay for each checkout
 * channel.
 */
package com.calvatro.opay.gateway.alipay;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeFastpayRefundQueryRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.common.utils.string.StringUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.business.utils.PayUtils;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.alipay.utils.AliPayFields;
import com.calvatro.opay.gateway.alipay.utils.AlipayAccountXmlHandler;
import com.calvatro.opay.gateway.alipay.utils.AlipayNotify;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.gateway.tools.local.service.LocalPayService;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 支付宝支付网关
 */
@Service("alipay")
public class AliPay implements PayGateway {

    /**
     * Injected by Spring and protected so subclasses inherit it; here only checkAndCancelPay uses
     * it.
     */
    @Autowired
    protected LocalPayService localPayService;

    /**
     * Private, so AliPayAPP and AliPayH5 each declare their own logger.
     */
    private static final Log logger = LogFactory.getLog(AliPay.class);

    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        return null;

    }

    /**
     * 支付宝退款接口
     */
    @Override
    public PayRefundOutDTO refund(PayRefundDetailPO refundDetail, PaymentGatewayDTO paymentGatewayDTO,
                                  PayRechargeDetailPO payRechargeDetailPo) throws Exception {
        // Precondition: the gateway DTO must carry a non-null config map, since every key below is
        // read from it.
        Map<String, Object> gatewayConfig = paymentGatewayDTO.getGatewayConfig();

        String appId = null;
        // appId and privateKey are required: a missing or null entry aborts the refund with a
        // business exception before any network call. Values go through toString, so non-string
        // config values are accepted.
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
        // publicKey is optional; without it the client is built with a null Alipay public key.
        String publicKey = null;
        if (gatewayConfig.get("publicKey") != null) {
            publicKey = gatewayConfig.get("publicKey").toString();
        }
        // MD5 is used only when the config has no signType entry; any configured value is passed
        // to the SDK client as is.
        String signType = "MD5";
        if (gatewayConfig.get("signType") != null) {
            signType = gatewayConfig.get("signType").toString();
        }

        //增加兼容逻辑使用appAuthToken
        String appAuthToken = null;
        // The token is taken only when present and non-null; an empty string is filtered out
        // before it is sent.
        if (gatewayConfig.containsKey("appAuthToken") && gatewayConfig.get("appAuthToken") != null) {
            appAuthToken = gatewayConfig.get("appAuthToken").toString();
        }

        // A new client is created per call with JSON format and UTF-8 charset, so a changed config
        // is picked up on the next refund.
        AlipayClient client = new DefaultAlipayClient(
                "https://openapi.alipay.com/gateway.do", appId, privateKey, "JSON",
                "utf-8", publicKey, signType);

        //构建退款请求
        AlipayTradeRefundRequest alipay_request = new AlipayTradeRefundRequest();
        // Only a non-empty token is attached as the app_auth_token text parameter; otherwise the
        // request goes out without it.
        if (null != appAuthToken && !"".equals(appAuthToken)) {
            alipay_request.putOtherTextParam("app_auth_token", appAuthToken);
        }
        //封装请求退款信息
        Map<String, Object> model = new HashMap<>();
        model.put("out_trade_no", refundDetail.getOrderCode());
        model.put("trade_no", refundDetail.getTransactionNo());
        // The amount is truncated, not rounded, to two decimals: 12.349 becomes "12.34" and 0.005
        // becomes "0.00". getRefundMoney must be non-null.
        model.put("refund_amount", refundDetail.getRefundMoney().setScale(2, BigDecimal.ROUND_DOWN).toString());
        model.put("refund_reason", refundDetail.getRefundDesc());
        // refundQuery later sends this same refund batch number as out_request_no to look the
        // refund up.
        model.put("out_request_no", refundDetail.getRefundBatchNo());
        alipay_request.setBizContent(JSON.toJSONString(model));
        // notifyUrl is optional here; a missing entry leaves the notify URL null.
        alipay_request.setNotifyUrl(gatewayConfig.get("notifyUrl") == null ? null : gatewayConfig.get("notifyUrl").toString());
        // execute signs and sends the request synchronously; SDK exceptions propagate, since
        // refund declares throws Exception.
        AlipayTradeRefundResponse response = client.execute(alipay_request);

        String result = JSON.toJSONString(response);
        logger.info("Refund result: " + result);

        PayRefundOutDTO refundOutDTO = new PayRefundOutDTO();
        // The raw response body is kept on the result for every outcome, so callers can inspect
        // Alipay's reply.
        refundOutDTO.setReusltHtml(response.getBody());
        // Only code "10000" counts as success; a null code falls to the failure branch.
        if (response.getCode() != null && response.getCode().equals("10000")) {

            // On success, fund_change "Y" gives REFUND_SUCCESS. Any other value, null included,
            // only marks the request accepted with APPLY_SUCCESS.
            refundOutDTO.setResultStatus(Objects.equals("Y", response.getFundChange()) ? LocalPayConst.RefundStatus.REFUND_SUCCESS : LocalPayConst.RefundStatus.APPLY_SUCCESS);

        } else {
            // A non-10000 or missing code yields APPLY_FAIL and logs the serialized response at
            // error level.
            refundOutDTO.setResultStatus(LocalPayConst.RefundStatus.APPLY_FAIL);
            logger.error("\u652f\u4ed8\u5b9d\u81ea\u52a8\u9000\u6b3e\u5931\u8d25\uff1a" + result);
        }
        return refundOutDTO;
    }

    /**
     * 支付主动去查询支付信息
     */
    @Override
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        // Every failure is caught below, logged, and turned into a null return instead of an
        // exception: missing appId or privateKey, SDK errors and parsing errors.
        try {

            //配置相关参数
            String appId = null;
            // Same required-key checks as refund, but here the exceptions are caught by the
            // surrounding catch and end in a null return.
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
            // MD5 is the default when no signType is configured.
            String signType = "MD5";
            if (gatewayConfig.get("signType") != null) {
                signType = gatewayConfig.get("signType").toString();
            }
            //构建支付主动请求客户端
            AlipayClient client = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                    appId, privateKey, "JSON", "utf-8", publicKey, signType);

            //增加兼容逻辑使用appAuthToken
            String appAuthToken = null;
            if (gatewayConfig.containsKey("appAuthToken") && gatewayConfig.get("appAuthToken") != null) {
                appAuthToken = gatewayConfig.get("appAuthToken").toString();
            }

            AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
            if (null != appAuthToken && !"".equals(appAuthToken)) {
                request.putOtherTextParam("app_auth_token", appAuthToken);
            }
            //封装请求查询信息
            Map<String, Object> model = new HashMap<>();
            // Both order identifiers are sent; fastjson leaves out a key whose value is null, so
            // either one alone can drive the query.
            model.put("out_trade_no", payOrder.getPayOrderCode());
            model.put("trade_no", payOrder.getPayTransactionNo());
            request.setBizContent(JSON.toJSONString(model));
            AlipayTradeQueryResponse response = client.execute(request);
            logger.info("payQuery result: " + JSON.toJSONString(response));

            //处理返回信息
            Map<String, String> resultMap = JsonUtils.JsonStringToObject(response.getBody(), Map.class);
            // The body is parsed twice. The outer envelope is read first, then its
            // alipay_trade_query_response entry is re-serialized and parsed again to give a flat
            // map of fields.
            String queryResponse = JsonUtils.objectToJsonString(resultMap.get("alipay_trade_query_response"));
            resultMap = JsonUtils.JsonStringToObject(queryResponse, Map.class);
            // payOrder is updated only for code 10000; for other codes it is left unchanged and
            // the inner response map is still returned.
            if (resultMap.get("code").equals("10000")) {
                // TRADE_SUCCESS sets SUCCESS and copies Alipay's trade_no onto the order;
                // WAIT_BUYER_PAY sets WAIT; every other trade_status maps to FAIL.
                if (resultMap.get("trade_status").equals("TRADE_SUCCESS")) {
                    //支付成功状态
                    payOrder.setStatus(LocalPayConst.PayStatus.SUCCESS);
                    //更新第三方支付流水号（交易号）
                    payOrder.setPayTransactionNo(resultMap.get("trade_no"));
                } else if (resultMap.get("trade_status").equals("WAIT_BUYER_PAY")) {
                    //等待买家付款
                    payOrder.setStatus(LocalPayConst.PayStatus.WAIT);
                } else {
                    //支付失败
                    payOrder.setStatus(LocalPayConst.PayStatus.FAIL);
                }
            }
            // Returns the inner response map; the order itself is changed in place as a side
            // effect.
            return resultMap;
        } catch (Exception e) {
            // Logs through the exception factory and the class logger, then reports the failure
            // only as a null result.
            OdyExceptionFactory.log(e);
            logger.error("payQuery \u5f02\u5e38:" + e.getMessage());
            return null;
        }
    }

    /**
     * 订单退款查询主动返回信息
     */
    @Override
    public PayRefundDetailPO refundQuery(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO) {
        // As in payQuery, any exception is caught and the method returns null. Callers must tell
        // null (query failed) apart from an unchanged PO (no confirmed refund).
        try {
            //获取配置信息
            Map<String, Object> gatewayConfig = paymentGatewayDTO.getGatewayConfig();
            //配置相关参数
            String appId = null;
            // Same required-key checks as refund; a missing key ends in the catch block.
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
            String signType = "MD5";
            if (gatewayConfig.get("signType") != null) {
                signType = gatewayConfig.get("signType").toString();
            }

            //增加兼容逻辑使用appAuthToken
            String appAuthToken = null;
            if (gatewayConfig.containsKey("appAuthToken") && gatewayConfig.get("appAuthToken") != null) {
                appAuthToken = gatewayConfig.get("appAuthToken").toString();
            }

            //构建支付主动请求客户端
            AlipayClient client = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                    appId, privateKey, "JSON", "utf-8", publicKey, signType);

            //封装请求查询信息
            AlipayTradeFastpayRefundQueryRequest request = new AlipayTradeFastpayRefundQueryRequest();
            if (null != appAuthToken && !"".equals(appAuthToken)) {
                request.putOtherTextParam("app_auth_token", appAuthToken);
            }
            Map<String, Object> model = new HashMap<>();
            // The refund is looked up by the batch number that refund sent as out_request_no, plus
            // the Alipay trade number.
            model.put("out_request_no", payRefundDetailPo.getRefundBatchNo());//退款单号
            model.put("trade_no", payRefundDetailPo.getTransactionNo());//支付宝交易号
            request.setBizContent(JSON.toJSONString(model));
            AlipayTradeFastpayRefundQueryResponse response = client.execute(request);
            logger.info("refundQuery result: " + JSON.toJSONString(response));
            // Outer envelope first; the nested refund-query response is flattened in the next two
            // steps, as in payQuery.
            Map<String, String> resultMap = JsonUtils.JsonStringToObject(response.getBody(), Map.class);

            //处理返回信息
            String queryResponse = JsonUtils.objectToJsonString(resultMap.get("alipay_trade_fastpay_refund_query_response"));
            resultMap = JsonUtils.JsonStringToObject(queryResponse, Map.class);
            if (resultMap.get("code").equals("10000")) {
                // The refund counts as done only when the reply echoes non-blank out_request_no,
                // trade_no and refund_amount. A 10000 reply missing any of them leaves
                // refundStatus unchanged.
                if (StringUtils.isNotBlank(resultMap.get("out_request_no")) && StringUtils.isNotBlank(resultMap.get("trade_no")) && StringUtils.isNotBlank(resultMap.get("refund_amount"))) {
                    payRefundDetailPo.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
                }
            } else {
                // Non-success codes are only logged at info level; the PO comes back unchanged.
                logger.info("refundQuery \u67e5\u8be2\u8ba2\u5355\u9000\u6b3e\u5931\u8d25 :" + JSON.toJSONString(response));
            }
            // The same PO instance passed in is returned, changed in place.
            return payRefundDetailPo;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.info("refundQuery \u5f02\u5e38:" + e.getMessage());
            return null;
        }
    }

    /**
     * 解析支付宝支付/退款回调信息
     */
    @Override
    public PayReturnDTO getNotifyValue(PayOrderDTO payOrderDto, int notifyType) {
        PayReturnDTO payReturnDTO = new PayReturnDTO();
        Map<String, String> requestMap = null;
        //如果已经解析了结果
        if (payOrderDto.getParseResultMap() != null && !payOrderDto.getParseResultMap().isEmpty()) {
            requestMap = payOrderDto.getParseResultMap();
        } else {
            requestMap = parseNotifyValue(payOrderDto);
        }
        //设置验签信息
        payReturnDTO.setNotifyValidateValue(requestMap);
        // The full parameter map is kept both as the validation input and, serialized, as content.
        payReturnDTO.setContent(JSON.toJSONString(requestMap));
        // notifyType picks the branch. A value that is neither PAY nor REFUND leaves only the
        // validation map and content set, with no returnData.
        if (LocalPayConst.NotifyType.PAY == notifyType) {
            payReturnDTO.setOpayOrderCode(requestMap.get("out_trade_no"));
            payReturnDTO.setTransactionNo(requestMap.get("trade_no"));
            // price is read first and a non-blank total_amount then overrides it: with price
            // "10.00" and total_amount "9.50" the money is 9.50. A non-numeric value throws
            // NumberFormatException.
            String price = requestMap.get("price");
            if (StringUtils.isNotEmpty(price)) {
                payReturnDTO.setMoney(new BigDecimal(price));
            }
            if (StringUtils.isNotBlank(requestMap.get("total_amount"))) {
                payReturnDTO.setMoney(new BigDecimal(requestMap.get("total_amount")));
            }
            payReturnDTO.setNotifyId(requestMap.get("notify_id"));
            payReturnDTO.setNotifyStatus(requestMap.get("trade_status"));
            final String tradeStatus = requestMap.get("trade_status");
            // TRADE_FINISHED and TRADE_SUCCESS both count as paid, WAIT_BUYER_PAY as pending, and
            // any other or missing status as FAIL.
            if ("TRADE_FINISHED".equals(tradeStatus) || "TRADE_SUCCESS".equals(tradeStatus)) {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
            } else if ("WAIT_BUYER_PAY".equals(tradeStatus)) {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.WAIT);
            } else {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.FAIL);
            }

            // returnData is "success" whatever the trade status, so a FAIL notification yields the
            // same acknowledgement text.
            payReturnDTO.setReturnData("success");
        } else if (LocalPayConst.NotifyType.REFUND == notifyType) {
            // Refund notifications name the order by batch_no rather than out_trade_no and set no
            // transaction number or money.
            payReturnDTO.setOpayOrderCode(requestMap.get("batch_no"));
            final String resultDetail = requestMap.get("result_details");
            if (!StringUtil.isBlank(resultDetail)) {
                // result_details is split on "^" and only the last field decides: "A^5.00^SUCCESS"
                // gives REFUND_SUCCESS, and any other last field gives REFUND_FAIL. Blank details
                // leave refundStatus unset.
                String[] detailArray = resultDetail.split("\\^");
                final int len = detailArray.length;
                if ("SUCCESS".equals(detailArray[len - 1])) {
                    payReturnDTO.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
                } else {
                    payReturnDTO.setRefundStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
                }
            }
            payReturnDTO.setReturnData("success");
        }
        return payReturnDTO;
    }

    @Override
    public Map<String, String> parseNotifyValue(PayOrderDTO payOrderDto) {
        // Delegates to PayUtils.parameterMapToMap; getNotifyValue calls this only when the order
        // carries no parsed map yet.
        Map parameterMap = payOrderDto.getNotifyParamMap();
        return PayUtils.parameterMapToMap(parameterMap);
    }

    /**
     * 支付宝验签
     */
    @Override
    public Boolean validateNotifySign(Map<String, String> requestMap, Map<String, Object> gatewayConfig) throws PayException {
        boolean isSign = false;
        // A configured signType wins; the notification's own sign_type is used only when the
        // config has none.
        String signType = gatewayConfig.get("signType") != null
                ? gatewayConfig.get("signType").toString() : requestMap.get("sign_type");
        // RSA2 and RSA verify the sign parameter with the configured publicKey. Any other type,
        // null included, goes to getSignVeryfy with privateKey, and the chosen key entry must be
        // present in the config.
        if ("RSA2".equals(signType)) {
            isSign = AlipayNotify.getSignVeryfyRSA2(requestMap, requestMap.get("sign"), gatewayConfig.get("publicKey").toString());
        } else if ("RSA".equals(signType)) {
            isSign = AlipayNotify.getSignVeryfyRSA(requestMap, requestMap.get("sign"), gatewayConfig.get("publicKey").toString());
        } else {
            isSign = AlipayNotify.getSignVeryfy(requestMap, requestMap.get("sign"), gatewayConfig.get("privateKey").toString());
        }
        return isSign;
    }

    @Override
    public Object billDownload(Map<String, Object> gatewayConfig, PayAccountInDTO payAccountInDTO) {
        // Builds the request for AlipayAccountXmlHandler. merchantId (as PARTNER) and privateKey
        // are required and publicKey is optional; this path uses merchantId rather than appId.
        Map<String, String> req = new HashMap<>();
        if (null != gatewayConfig.get("merchantId")) {
            req.put(AliPayFields.PARTNER, gatewayConfig.get("merchantId").toString());
        } else {
            throw OdyExceptionFactory.businessException("150045");
        }
        if (null != gatewayConfig.get("privateKey")) {
            req.put(AliPayFields.PRIMARY_KEY, gatewayConfig.get("privateKey").toString());
        } else {
            throw OdyExceptionFactory.businessException("150046");
        }
        if (null != gatewayConfig.get("publicKey")) {
            req.put(AliPayFields.PUBLIC_KEY, gatewayConfig.get("publicKey").toString());
        }
        // The whole gatewayConfig is passed along too, so the handler can read further keys from
        // it.
        return AlipayAccountXmlHandler.getAccountRecords(req, payAccountInDTO, gatewayConfig);
    }

    /**
     * 检查订单并取消未完成的支付
     */
    @Override
    public boolean checkAndCancelPay(String opayOrderCode, PaymentGatewayDTO paymentGatewayDTO) {
        // Delegates fully to LocalPayService; nothing Alipay-specific happens here.
        return localPayService.checkAndCancelPay(opayOrderCode, paymentGatewayDTO);
    }

    @Override
    public UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public Object combinePay(PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) throws Exception {
        return null;
    }
}
