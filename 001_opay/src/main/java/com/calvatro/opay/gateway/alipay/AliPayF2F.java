/*
 * Bridges the platform's face-to-face payment orders to a local Alipay toolkit. Each operation
 * copies the platform's order or refund record into the toolkit's own DTO, calls the toolkit, and
 * maps the toolkit's return code or trade status onto the platform's success, wait or fail
 * constants. Payment goes through localPayService, inherited from AliPay, while query and refund
 * go through the injected AliPayPos. The pay result also carries response content fetched from
 * F2FThreadLocalUtil right after the toolkit call.
 */
package com.calvatro.opay.gateway.alipay;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.gateway.tools.local.business.util.F2FThreadLocalUtil;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.AliPayPos;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response.AlipayTradeQueryResponse;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.TradeStatus;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FQueryResult;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.RefundOrderDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.out.PayResultOutDTO;

import java.util.Map;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("aliPayF2F")
public class AliPayF2F extends AliPay {

    private static final Log logger = LogFactory.getLog(AliPayF2F.class);

    /**
     * Toolkit entry point used for status queries and refunds, but not for the initial payment.
     */
    @Autowired
    private AliPayPos aliPayPos;

    /**
     * 支付(付款码支付)
     *
     * @param payOrder
     * @param gatewayConfig
     * @return
     */
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        // The toolkit's PayOrderDTO is fully qualified because its simple name clashes with the
        // imported platform PayOrderDTO taken as the parameter.
        com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO dto = new com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO();
        dto.setPayOrderCode(payOrder.getPayOrderCode());
        dto.setStoreName(payOrder.getStoreName());
        dto.setAuthCode(payOrder.getAuthCode());
        dto.setOperatorId(String.valueOf(payOrder.getOperatorId()));
        dto.setStoreId(String.valueOf(payOrder.getStoreId()));
        dto.setDeviceId(payOrder.getDeviceNo());
        dto.setPayAmount(payOrder.getPayAmount());
        dto.setGatewayCode(payOrder.getGatewayCode());
        // The config map must hold a notifyUrl entry, since calling toString on a missing key's
        // null value throws NullPointerException before the toolkit is reached.
        String notifyUrl = gatewayConfig.get("notifyUrl").toString();
        dto.setNotifyUrl(notifyUrl);
        dto.setGatewayConfig(gatewayConfig);
        logger.info("aliPayF2F >> call local sdk. req:" + ReflectionToStringBuilder.reflectionToString(dto, ToStringStyle.MULTI_LINE_STYLE));
        com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO resDto = localPayService.payApply(dto, gatewayConfig);
        logger.info("aliPayF2F >> call local sdk. res:" + ReflectionToStringBuilder.reflectionToString(resDto, ToStringStyle.MULTI_LINE_STYLE));

        // 结果返回: 1 未知/处理中, 2 成功, 3 失败
        PayResultOutDTO payResult = new PayResultOutDTO();
        int payStatus = LocalPayConst.PayStatus.WAIT;
        // Switching on a String throws NullPointerException if the toolkit returns no code. Codes
        // "0" map to success, "1" and "-1" to wait, and "3" or any unlisted code to fail. For
        // example, "-1" leaves the order waiting so a later payQuery can settle it, while "2"
        // falls to default and is treated as failed.
        switch (resDto.getReturnCode()) {
            case "0":
                payStatus = LocalPayConst.PayStatus.SUCCESS;
                break;
            case "1":
                payStatus = LocalPayConst.PayStatus.WAIT;
                break;
            case "3":
                payStatus = LocalPayConst.PayStatus.FAIL;
                break;
            case "-1":
                payStatus = LocalPayConst.PayStatus.WAIT;
                break;
            default:
                payStatus = LocalPayConst.PayStatus.FAIL;
                break;
        }
        payResult.setPayStatus(payStatus);
        payResult.setOPayOrderCode(payOrder.getPayOrderCode());
        payResult.setThirdPayOrderCode(resDto.getTransactionNo());
        // Content is read after payApply returns, so it reflects whatever that call stored in the
        // utility.
        payResult.setContent(F2FThreadLocalUtil.getResponseContent()); // 支付成功返回内容
        payResult.setErrorMsg(resDto.getReturnMsg());
        return payResult;
    }

    /**
     * 主动查询支付结果
     *
     * @param payOrder
     * @param gatewayConfig
     * @return
     */
    @Override
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        // 本地sdk的查询
        com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO dto = new com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO();
        dto.setPayOrderCode(payOrder.getPayOrderCode());
        dto.setGatewayCode(payOrder.getGatewayCode());
        // The query is keyed only by the platform order code and gateway code; no third-party
        // transaction number is sent.
        AlipayF2FQueryResult alipayResult = aliPayPos.payQuery(dto, gatewayConfig);

        logger.info("payQuery >> alipay res:"+JSON.toJSONString(alipayResult));

        // 支付状态
        int payStatus = LocalPayConst.PayStatus.WAIT;
        TradeStatus tradeStatus = alipayResult.getTradeStatus();
        // A null trade status would throw NullPointerException here. Only SUCCESS and FAILED give
        // a final outcome; UNKNOWN, PAYING and any other status all stay waiting, so an unclear
        // answer never marks an order failed.
        switch (tradeStatus) {
            case SUCCESS:
                payStatus = LocalPayConst.PayStatus.SUCCESS;
                break;
            case FAILED:
                payStatus = LocalPayConst.PayStatus.FAIL;
                break;
            case UNKNOWN:
                payStatus = LocalPayConst.PayStatus.WAIT;
                break;
            case PAYING:
                payStatus = LocalPayConst.PayStatus.WAIT;
                break;
            default:
                payStatus = LocalPayConst.PayStatus.WAIT;
                break;
        }

        PayResultOutDTO payResult = new PayResultOutDTO();
        payResult.setOPayOrderCode(payOrder.getPayOrderCode());
        payResult.setPayStatus(payStatus);
        AlipayTradeQueryResponse aliRes = alipayResult.getResponse();
        // The raw Alipay response can be absent, in which case the third-party order code is
        // simply left unset rather than failing the query.
        if (aliRes != null) {
            payResult.setThirdPayOrderCode(aliRes.getTradeNo());
        }

        return payResult;
    }

    @Override
    public PayRefundOutDTO refund(PayRefundDetailPO refundDetail, PaymentGatewayDTO paymentGatewayDTO, PayRechargeDetailPO payRechargeDetailPo) throws Exception {
        Map<String, Object> gatewayConfig = paymentGatewayDTO.getGatewayConfig();

        RefundOrderDTO refundOrderDTO = new RefundOrderDTO();
        refundOrderDTO.setRefundAmount(refundDetail.getRefundMoney());
        refundOrderDTO.setRefundReason(refundDetail.getRefundDesc());
        refundOrderDTO.setTransactionNo(refundDetail.getTransactionNo());
        // The original trade is identified by its transaction number, and the refund batch number
        // serves as the refund's own order code.
        refundOrderDTO.setRefundOrderCode(refundDetail.getRefundBatchNo());

        RefundOrderDTO refund = aliPayPos.refund(refundOrderDTO, gatewayConfig);

        PayRefundOutDTO result = new PayRefundOutDTO();
        // Comparing from the literal side keeps a null return code from throwing; only "0" counts
        // as a successful refund, and every other code, null included, is reported as failed.
        if ("0".equals(refund.getReturnCode())) {
            result.setResultStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
        } else {
            result.setResultStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
        }
        result.setReusltMsg(refund.getReturnMsg());

        return result;
    }
}
