/*
 * Adapts a remote payment gateway to the PayGateway contract. It builds, signs and posts refund
 * requests, turns payment and refund notifications into PayReturnDTO results, verifies
 * notification signatures and starts bill downloads. Payment, queries, cancellation, transfer and
 * combined payment return null or false. Each call reads its merchant settings from the gateway
 * config map, using the keys merchantId, privateCertificateKey, refundNotifyUrl, terminalType and
 * publicCertificate.
 */
package com.calvatro.opay.gateway.chinapay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.business.utils.PayUtils;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.chinapay.utils.ChinaPayUtils;
import com.calvatro.opay.gateway.chinapay.utils.Chinapay2cConfig;
import com.calvatro.opay.gateway.chinapay.utils.Chinapay2cOrder;
import com.calvatro.opay.gateway.chinapay.utils.Chinapay2cSecureUtil;
import com.calvatro.opay.gateway.chinapay.utils.Chinapay2cUtils;
import com.calvatro.opay.gateway.chinapay.utils.Chinapay2cValidate;
import com.calvatro.opay.gateway.chinapay.utils.UnionpayCertUtil;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("chinapay")
public class ChinaPay implements PayGateway {

    private static final Logger logger = LoggerFactory.getLogger(ChinaPay.class);

    // 新建支付单
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        // Payment creation is not handled here; null is returned.
        return null;
    }

    // 退款
    @Override
    public PayRefundOutDTO refund(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO,
                                  PayRechargeDetailPO payRechargeDetailPo) throws Exception {

        // If merchantId is missing, the toString call below throws NullPointerException.
        Map<String, Object> gatewayConfig = paymentGatewayDTO.getGatewayConfig();

        logger.debug("退款...");
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("version", Chinapay2cConfig.VERSION);
        requestMap.put("encoding", Chinapay2cConfig.ENCODING_UTF8);

        // Signing needs the private key password, so a missing password fails early with business
        // error 150056.
        if (null == gatewayConfig.get("privateCertificateKey")) {
            throw OdyExceptionFactory.businessException("150056");
        }
        // The key store is looked up by company id and gateway id, and the id of its signing
        // certificate goes into the request as certId.
        String key = PayUtils.getUnionpayCertKey(SystemContext.getCompanyId(), paymentGatewayDTO.getId());
        String certId = UnionpayCertUtil.getSignCertId(UnionpayCertUtil.getKeyStoreByKey(key));
        requestMap.put("certId", certId);
        requestMap.put("signMethod", Chinapay2cConfig.SIGN_METHOD_RSA);

        requestMap.put("txnType", Chinapay2cConfig.REFUND_TXN_TYPE);
        requestMap.put("txnSubType", Chinapay2cConfig.TXN_SUB_TYPE);
        requestMap.put("bizType", Chinapay2cConfig.BIZ_TYPE);

        // APP and H5 terminals use the mobile channel type; any other value, including none, uses
        // the default channel type.
        if ("APP".equals(gatewayConfig.get("terminalType")) || "H5".equals(gatewayConfig.get("terminalType"))) {
            requestMap.put("channelType", Chinapay2cConfig.CHANNEL_TYPE_MOBILE);
        } else {
            requestMap.put("channelType", Chinapay2cConfig.CHANNEL_TYPE);
        }

        requestMap.put("accessType", Chinapay2cConfig.ACCESS_TYPE);
        requestMap.put("merId", gatewayConfig.get("merchantId").toString());

        // Without a refund notification URL no request is built, and business error 150057 is
        // thrown.
        if (null != gatewayConfig.get("refundNotifyUrl")) {
            requestMap.put("backUrl", gatewayConfig.get("refundNotifyUrl").toString());
            // The refund batch number identifies this refund, and origQryId ties it to the number
            // of the original payment.
            requestMap.put("orderId", payRefundDetailPo.getRefundBatchNo());
            // 转换成分
            requestMap.put("txnAmt", String.valueOf(payRefundDetailPo.getRefundMoney().multiply(new BigDecimal(100)).intValue()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // The transaction time uses the local clock in yyyyMMddHHmmss form.
            requestMap.put("txnTime", sdf.format(new Date()));
            requestMap.put("origQryId", payRechargeDetailPo.getNo());
            logger.info("银联退款请求参数：" + JSONObject.toJSONString(requestMap));
            String stringData = Chinapay2cUtils.coverMap2String(requestMap);
            Chinapay2cSecureUtil.sha1X16(stringData, "UTF-8");
            // Signs with the key store chosen above and the private key password; a failed signing
            // throws business error 150055 before anything is sent.
            boolean signFlag = Chinapay2cValidate.sign(requestMap, key,gatewayConfig.get("privateCertificateKey").toString());
            if (!signFlag) {
                throw OdyExceptionFactory.businessException("150055");
            }
            logger.info("请求银联退款地址:" + "https://gateway.95516.com/gateway/api/backTransReq.do" + "请求报文:" + stringData);
            Map<String, String> responseMap = Chinapay2cUtils.post(requestMap, Chinapay2cConfig.BACK_TRANS_URL, Chinapay2cConfig.ENCODING_UTF8);
            logger.info("银联退款返回结果报文:" + JSONObject.toJSONString(responseMap));
            PayRefundOutDTO payRefundOutDTO = new PayRefundOutDTO();
            // A non-empty response marks the refund as applied for; a null or empty response marks
            // it as failed.
            if (responseMap != null && !responseMap.isEmpty()) {
                payRefundOutDTO.setResultStatus(LocalPayConst.RefundStatus.APPLY_SUCCESS);
                payRefundOutDTO.setReusltHtml(responseMap.get("respMsg"));
            } else {
                payRefundOutDTO.setResultStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
                payRefundOutDTO.setReusltHtml(null);
                logger.error("银联退款返回结果报文:" + JSONObject.toJSONString(responseMap));
            }
            // This check runs after the one above for any non-null response and replaces its
            // status with APPLY_FAIL whenever respCode differs from the success code.
            if (responseMap != null && !Chinapay2cConfig.PAY_SUCCESS.equals(String.valueOf(responseMap.get("respCode")))) {
                payRefundOutDTO.setResultStatus(LocalPayConst.RefundStatus.APPLY_FAIL);
                payRefundOutDTO.setReusltHtml(responseMap.get("respMsg"));
                logger.error("银联退款申请失败:" + JSONObject.toJSONString(responseMap));
            }
            return payRefundOutDTO;
        } else {
            throw OdyExceptionFactory.businessException("150057");
        }
    }

    // 支付结果查询
    @Override
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        return null;
    }

    // 退款结果查询
    @Override
    public PayRefundDetailPO refundQuery(PayRefundDetailPO payRefundDetailPo,
                                         PaymentGatewayDTO paymentGatewayDTO) {
        return null;
    }

    // 支付回调
    @Override
    public PayReturnDTO getNotifyValue(PayOrderDTO payOrderDto, int notifyType) {
        PayReturnDTO payReturnDTO = new PayReturnDTO();
        Map<String, String> requestMap = null;

        // A parsed map already on the order is reused; otherwise the raw notification parameters
        // are converted.
        if (payOrderDto.getParseResultMap() != null && !payOrderDto.getParseResultMap().isEmpty()) {
            requestMap = payOrderDto.getParseResultMap();
        } else {
            requestMap = parseNotifyValue(payOrderDto);
        }
        payReturnDTO.setNotifyValidateValue(requestMap);
        payReturnDTO.setContent(JSON.toJSONString(requestMap));

        // Only PAY and REFUND notifications fill the order and status fields; other types return
        // just the raw content and the validation map.
        if (LocalPayConst.NotifyType.PAY == notifyType) {

            payReturnDTO.setOpayOrderCode(requestMap.get("orderId"));
            payReturnDTO.setTransactionNo(requestMap.get("queryId"));
            BigDecimal originalBd = new BigDecimal(requestMap.get("txnAmt"));// 单位：分
            // txnAmt is in cents, and dividing by 100.00 gives yuan, so "1234" becomes 12.34.
            // Division by 100 always terminates, so no rounding mode is needed.
            payReturnDTO.setMoney(originalBd.divide(new BigDecimal("100.00").setScale(2, BigDecimal.ROUND_HALF_EVEN)));
            payReturnDTO.setNotifyId(null);
            String tradeStatus = requestMap.get("respCode");
            payReturnDTO.setNotifyStatus(tradeStatus);
            if (Chinapay2cConfig.PAY_SUCCESS.equals(tradeStatus)) {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
            } else {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.FAIL);
            }
            // returnData is set to success for both notification types, whether the payment or
            // refund succeeded or failed.
            payReturnDTO.setReturnData("success");
        } else if (LocalPayConst.NotifyType.REFUND == notifyType) {
            payReturnDTO.setOpayOrderCode(requestMap.get("orderId"));
            if (Chinapay2cConfig.PAY_SUCCESS.equals(requestMap.get("respCode"))) {
                payReturnDTO.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
            } else {
                payReturnDTO.setRefundStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
            }
            payReturnDTO.setReturnData("success");
        }
        return payReturnDTO;
    }

    // 获取回调参数
    @Override
    public Map<String, String> parseNotifyValue(PayOrderDTO payOrderDto) {
        // Conversion of the raw notification parameters is left to PayUtils.
        Map parameterMap = payOrderDto.getNotifyParamMap();
        return PayUtils.parameterMapToMap(parameterMap);
    }

    @Override
    public boolean checkAndCancelPay(String opayOrderCode, PaymentGatewayDTO paymentGatewayDTO) {
        return false;
    }

    @Override
    public UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public Object combinePay(PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) throws Exception {
        return null;
    }

    @Override
    public Boolean validateNotifySign(Map<String, String> requestMap, Map<String, Object> gatewayConfig) throws PayException {
        // Any failure while loading the certificate or validating, including a publicCertificate
        // that is not a byte array, is logged and rethrown as business error 150058. So false
        // comes back only when validation itself rejects the signature.
        boolean isSign = false;
        try {
            // the verifying certificate is otherwise only loaded by a payment, refund or bill of the gateway
            UnionpayCertUtil.initValidateCert((byte[]) gatewayConfig.get("publicCertificate"));
            // The notification's own encoding field chooses the charset used for validation.
            isSign = Chinapay2cValidate.validate(requestMap, requestMap.get("encoding"));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("银联退款回调失败:" + e.getMessage(), e);
            throw OdyExceptionFactory.businessException(e, "150058");
        }
        return isSign;
    }

    @Override
    public Object billDownload(Map<String, Object> gatewayConfig, PayAccountInDTO payAccountInDTO) throws Exception {
        // The certificate check runs before any request data is assembled.
        ChinaPayUtils.verificationCert(gatewayConfig, payAccountInDTO.getGatewayId());
        Map<String, String> req = new HashMap<>();
        // merchantId is required, or business error 150059 is thrown; the bill date is required
        // too, or business error 150060 is thrown.
        if (null != gatewayConfig.get("merchantId")) {
            req.put("merId", gatewayConfig.get("merchantId").toString());
            if (null != payAccountInDTO.getBillDate()) {
                // Only month and day are sent; for example, 5 March becomes 0305.
                SimpleDateFormat sdf=new SimpleDateFormat("MMdd");
                req.put("bill_date", sdf.format(payAccountInDTO.getBillDate()));
            } else {
                throw OdyExceptionFactory.businessException("150060");
            }
            // privateCertificateKey must also be present here, or toString throws
            // NullPointerException.
            req.put("passwd", gatewayConfig.get("privateCertificateKey").toString());
            // The string concatenation turns a null company id or gateway code into the text null.
            req.put("companyId", payAccountInDTO.getCompanyId()+"");
            req.put("gateway", payAccountInDTO.getGatewayCode()+"");
            // Fetching the records is left to Chinapay2cOrder.getAccountRecords, which also
            // receives the full DTO and the config map.
            return Chinapay2cOrder.getAccountRecords(req,payAccountInDTO,gatewayConfig);
        } else {
            throw OdyExceptionFactory.businessException("150059");
        }
    }
}
