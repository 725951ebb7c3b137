/*
 * Charges a customer's payment code through a WeChat Pay micropay request and maps the reply onto
 * a new PayOrderDTO. The gateway settings map supplies the app id, merchant id, key and
 * certificate, which go into a fresh WXPayConfigImpl and WXPay client on each call. The result's
 * return code carries the outcome: "0" paid, "1" still processing, "3" rejected with a listed
 * error code, and "-1" any other failure. A hint for some error codes is also handed to
 * F2FThreadLocalUtil.
 */
package com.calvatro.opay.gateway.tools.local.gateway.wxpay;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.gateway.tools.local.business.util.F2FThreadLocalUtil;
import com.calvatro.opay.gateway.tools.local.business.util.MD5Util;
import com.calvatro.opay.gateway.tools.local.business.util.NumberUtils;
import com.calvatro.opay.gateway.tools.local.business.util.PayStringUtils;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.api.WXPay;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.api.WXPayConfigImpl;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.util.WXPayUtil;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * Spring bean overriding pay from LocalWxPay; it keeps no instance state, so each call builds its
 * own request map and client.
 */
@Service
public class WxPayPos extends LocalWxPay {

    private static final Log logger = LogFactory.getLog(WxPayPos.class);

    @Override
    public PayOrderDTO pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        PayOrderDTO payResultDTO = new PayOrderDTO();
        // All five settings must be non-null, or no request is sent and a "-1" result with a
        // configuration message is returned; notifyUrl is not part of this check.
        if (gatewayConfig.get("appId") == null || gatewayConfig.get("merchantId") == null || gatewayConfig.get("appKey") == null || gatewayConfig.get("privateCertificateKey") == null || gatewayConfig.get("privateCertificate") == null) {
            payResultDTO.setReturnCode("-1");
            payResultDTO.setReturnMsg("微信支付参数缺失. 请检查支付配置");
            return payResultDTO;
        }

        String outTradeNo = payOrder.getPayOrderCode();
        // The store name fills both body and attach; an empty name falls back to the pay order
        // code.
        String subject = payOrder.getStoreName();
        if (PayStringUtils.isEmpty(subject)) {
            subject = payOrder.getPayOrderCode();
        }
        String totalAmount = NumberUtils.yuanToPenny(payOrder.getPayAmount());
        String authCode = payOrder.getAuthCode();
        String terminalId = payOrder.getDeviceId();

        Map payMap = new HashMap();
        payMap.put("appid", gatewayConfig.get("appId"));
        payMap.put("attach", subject);
        payMap.put("auth_code", authCode);
        payMap.put("body", subject);
        payMap.put("device_info", terminalId);
        payMap.put("mch_id", gatewayConfig.get("merchantId"));
        payMap.put("nonce_str", genNonceStr());
        payMap.put("out_trade_no", outTradeNo);
        payMap.put("spbill_create_ip", WXPayUtil.getLocalNetWorkIp());
        payMap.put("total_fee", totalAmount);

        // 回调URL.
        String notifyUrl = (String) gatewayConfig.get("notifyUrl");

        // Client setup sits outside the try, so a privateCertificate that is not a byte[] raises
        // an exception to the caller instead of producing a "-1" result.
        WXPayConfigImpl wxpayConfig = new WXPayConfigImpl();
        wxpayConfig.setAppId((String) gatewayConfig.get("appId"));
        wxpayConfig.setCertStream(new ByteArrayInputStream((byte[]) gatewayConfig.get("privateCertificate")));
        wxpayConfig.setMchId((String) gatewayConfig.get("merchantId"));
        wxpayConfig.setKey((String) gatewayConfig.get("appKey"));

        WXPay wxpay = new WXPay(wxpayConfig);

        //支付
        try {

            //同步返回结果
            Map<String, String> resultMap = null;
            resultMap = wxpay.microPay(payMap);

            // A null reply is reported as a timeout with "-1" and a prompt to start the payment
            // again.
            if (resultMap == null) {
                payResultDTO.setReturnCode("-1");
                payResultDTO.setReturnMsg("微信支付失败，支付超时，请重新发起支付");
                return payResultDTO;
            }

            String returnCode = resultMap.get("return_code");
            String returnMsg = resultMap.get("return_msg");
            String resultCode = resultMap.get("result_code");
            String errCode = resultMap.get("err_code");
            String errCodeDes = resultMap.get("err_code_des");
            String transactionId = resultMap.get("transaction_id");

            String errMsg = null;
            // Only NOTENOUGH, AUTHCODEEXPIRE and AUTH_CODE_INVALID get a readable hint; for every
            // other code errMsg stays null, and that null is what gets stored.
            if ("NOTENOUGH".equals(errCode)) {
                errMsg = "当前账户余额不足";
            } else if ("AUTHCODEEXPIRE".equals(errCode) || "AUTH_CODE_INVALID".equals(errCode)) {
                errMsg = "付款码有误，请重试";
            }

            //加入错误码的提示
            F2FThreadLocalUtil.setErrorMessage(errMsg);

            // return_code says whether the request was handled and result_code whether the payment
            // went through; only SUCCESS in both sets "0" and the transaction id.
            if ("SUCCESS".equals(returnCode)) {
                if ("SUCCESS".equals(resultCode)) {
                    payResultDTO.setTransactionNo(transactionId);
                    payResultDTO.setReturnCode("0");
                    payResultDTO.setReturnMsg("微信支付成功: )");
                } else if ("ORDERPAID".equals(errCode) || "USERPAYING".equals(errCode)) {
                    //重复请求处理中,需要使用订单查询接口
                    wxpay.orderQuery(payMap);
                    // ORDERPAID and USERPAYING are tested before the error list, so ORDERPAID,
                    // though it is also in that list, ends as "1".
                    payResultDTO.setReturnCode("1");
                    payResultDTO.setReturnMsg("微信支付处理中");
                } else if ("PARAM_ERROR,ORDERPAID,NOAUTH,AUTHCODEEXPIRE,NOTENOUGH,NOTSUPORTCARD,ORDERCLOSED,ORDERREVERSED,AUTH_CODE_ERROR,AUTH_CODE_INVALID,XML_FORMAT_ERROR,REQUIRE_POST_METHOD,SIGNERROR,LACK_PARAMS,NOT_UTF8,BUYER_MISMATCH,APPID_NOT_EXIST,MCHID_NOT_EXIST,OUT_TRADE_NO_USED,APPID_MCHID_NOT_MATCH,INVALID_REQUEST,TRADE_ERROR".contains(errCode) && !"ERROR".equals(errCode)) {
                    // The list is matched by substring on one comma-joined string, so the extra
                    // test keeps a bare ERROR code, which occurs inside TRADE_ERROR, out of "3"
                    // and in the "-1" branch.
                    payResultDTO.setReturnCode("3");
                    payResultDTO.setReturnMsg("微信支付失败，失败信息：" + errCode + " " + errCodeDes);
                } else {
                    payResultDTO.setReturnCode("-1");
                    payResultDTO.setReturnMsg("微信支付失败，失败信息：" + errCode + " " + errCodeDes);
                }
            } else if ("FAIL".equals(returnCode)) {
                // A FAIL return_code means the request itself failed, so it is reported as "-1".
                payResultDTO.setReturnCode("-1");
                payResultDTO.setReturnMsg("微信支付失败，失败信息：" + returnMsg);
            } else {
                payResultDTO.setReturnCode("-1");
                payResultDTO.setReturnMsg("微信支付失败，未获取到失败信息，请重新发起支付");
            }
        } catch (Exception e) {
            // Any exception from the remote call or from reading its reply is logged and returned
            // as "-1" with the exception message; it is not rethrown.
            OdyExceptionFactory.log(e);

            payResultDTO.setReturnCode("-1");
            payResultDTO.setReturnMsg("微信支付失败，失败信息：" + e.getMessage());
            logger.error(outTradeNo + e.getMessage(), e);
        }
        return payResultDTO;
    }

    /**
     * Builds nonce_str by passing the decimal string of a SecureRandom int from 0 to 9999 through
     * MD5Util.MD5Encode.
     */
    public static String genNonceStr() {
        SecureRandom random = new SecureRandom();
        return MD5Util.MD5Encode(String.valueOf(random.nextInt(10000)), "");
    }

}
