/*
 * Checks local pay and refund requests and hands them to a gateway chosen by gateway code, turning
 * invalid input and caught exceptions into a result DTO with return code "-1" and a message
 * instead of a thrown exception. payApply and refundApply check, in order, the required fields
 * with a positive amount, a two-decimal amount and a gateway that resolves. They then rescale the
 * amounts on the caller's DTO before the gateway call. checkAndCancelPay resolves its gateway the
 * same way payApply does and answers false on any exception.
 */
package com.calvatro.opay.gateway.tools.local.service;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.gateway.tools.local.business.util.NumberUtils;
import com.calvatro.opay.gateway.tools.local.business.util.PayStringUtils;
import com.calvatro.opay.gateway.tools.local.gateway.LocalChannelEnum;
import com.calvatro.opay.gateway.tools.local.gateway.LocalGatewayEnum;
import com.calvatro.opay.gateway.tools.local.gateway.LocalPayGateway;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.RefundOrderDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service
public class LocalPayServiceImpl implements LocalPayService {
    private static final Log logger = LogFactory.getLog(LocalPayServiceImpl.class);
    /**
     * 下单
     *
     * @param payOrder
     * @return
     */
    @Override
    public PayOrderDTO payApply(PayOrderDTO payOrder, Map<String, Object> params) {
        // Starts as an empty DTO so the early returns and the catch block can fill in an error;
        // only a gateway call that returns normally replaces it with the gateway's own result.
        PayOrderDTO resultDTO = new PayOrderDTO();
        try {
            // Every missing field and any amount of zero or below share one message, so the
            // message alone does not show which check failed; an amount of 0.00 stops here before
            // the decimal check.
            if (payOrder == null || PayStringUtils.isEmpty(payOrder.getAuthCode()) || payOrder.getGatewayConfig() == null ||
                    PayStringUtils.isEmpty(payOrder.getPayOrderCode()) || PayStringUtils.isEmpty(payOrder.getGatewayCode())
                    || payOrder.getPayAmount() == null || payOrder.getPayAmount().compareTo(BigDecimal.ZERO) <= 0) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("Pay Param is error.");
                return resultDTO;
            }
            // Reached only with a positive amount; a failing NumberUtils.isTwoDecimal check
            // returns "-1" before any gateway is looked up.
            if (!NumberUtils.isTwoDecimal(payOrder.getPayAmount())) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("PayAmount must be Two decimal.");
                return resultDTO;
            }
            // A gateway code that LocalGatewayEnum does not map gives null here and a "-1" result.
            LocalPayGateway payGateWay = LocalGatewayEnum.getPayGateway(payOrder.getGatewayCode());
            if (payGateWay == null) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("GateWay cannot support pay.");
                return resultDTO;
            }
            // The amount passes through NumberUtils.to2Scale before the gateway call, and the
            // caller's payOrder is changed in place.
            payOrder.setPayAmount(NumberUtils.to2Scale(payOrder.getPayAmount()));
            resultDTO = payGateWay.pay(payOrder, params);
        } catch (Exception e) {
            // Exceptions from the lookup, the rescaling or the pay call end here with resultDTO
            // still the empty DTO, so only the error code and the exception message are returned.
            OdyExceptionFactory.log(e);
            resultDTO.setReturnCode("-1");
            resultDTO.setReturnMsg("收银系统支付异常 " + e.getMessage());
            logger.error(payOrder + e.getMessage(), e);
        }
        return resultDTO;
    }


    /**
     * 退单申请
     * @param refundOrderDTO
     * @return
     */
    @Override
    public RefundOrderDTO refundApply(RefundOrderDTO refundOrderDTO) {
        RefundOrderDTO resultDTO = new RefundOrderDTO();
        try {
            // Requires the pay code, refund code, gateway code and config plus a refund amount
            // above zero.
            if (refundOrderDTO == null || refundOrderDTO.getGatewayConfig() == null ||
                    PayStringUtils.isEmpty(refundOrderDTO.getPayOrderCode()) || PayStringUtils.isEmpty(refundOrderDTO.getGatewayCode())
                    || PayStringUtils.isEmpty(refundOrderDTO.getRefundOrderCode()) || refundOrderDTO.getRefundAmount() == null
                    || refundOrderDTO.getRefundAmount().compareTo(BigDecimal.ZERO) <= 0) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("Pay Param is error.");
                return resultDTO;
            }
            if (!NumberUtils.isTwoDecimal(refundOrderDTO.getRefundAmount())) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("RefundAmount must be Two decimal.");
                return resultDTO;
            }
            // Refunds resolve their gateway through LocalChannelEnum, not the LocalGatewayEnum
            // lookup used by payApply, so a refund's gateway code must be known to
            // LocalChannelEnum.
            LocalPayGateway payGateWay = LocalChannelEnum.getChannelGateway(refundOrderDTO.getGatewayCode());
            if (payGateWay == null) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("GateWay cannot support pay.");
                return resultDTO;
            }
            // The pay amount is not checked above, so it reaches to2Scale exactly as the caller
            // set it.
            refundOrderDTO.setPayAmount(NumberUtils.to2Scale(refundOrderDTO.getPayAmount()));
            refundOrderDTO.setRefundAmount(NumberUtils.to2Scale(refundOrderDTO.getRefundAmount()));
            // The gateway gets the DTO's own config as a separate argument, after both amounts on
            // the caller's DTO have been rescaled.
            resultDTO = payGateWay.refund(refundOrderDTO, refundOrderDTO.getGatewayConfig());
        } catch (Exception e) {
            // As in payApply, a failure keeps the empty result and fills in "-1" with the
            // exception message.
            OdyExceptionFactory.log(e);
            resultDTO.setReturnCode("-1");
            resultDTO.setReturnMsg("收银系统退款异常 " + e.getMessage());
            logger.error(e.getMessage(), e);
        }
        return resultDTO;
    }

    /**
     * 订单查询
     * @param payOrderDto, params
     * @return
     */
    @Override
    public Object payQuery(PayOrderDTO payOrderDto, Map<String, Object> params) {
        return null;
    }

    @Override
    public Object refundQuery(RefundOrderDTO refundOrderDTO, Map<String, Object> params) {
        return null;
    }

    @Override
    public boolean checkAndCancelPay(String opayOrderCode, PaymentGatewayDTO paymentGatewayDTO) {
        LocalPayGateway payGateWay = null;
        try {
            // A null paymentGatewayDTO or a gateway code LocalGatewayEnum does not map throws
            // here; that and any gateway exception are logged and turned into false, otherwise the
            // gateway's answer is returned as is.
            payGateWay = LocalGatewayEnum.getPayGateway(paymentGatewayDTO.getGatewayCode());
            return payGateWay.checkAndCancelPay(opayOrderCode, paymentGatewayDTO.getGatewayConfig());
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
        return false;
    }

    /**
     * Builds a plain instance outside the Spring container; since the class keeps no instance
     * state, it behaves the same as the managed bean.
     */
    public static LocalPayService getService() {
        return new LocalPayServiceImpl();
    }

}
