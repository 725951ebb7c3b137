/*
 * Declares the local payment operations: pay and refund requests, pay and refund queries, and a
 * check-and-cancel by order code against a gateway config. Requests and results travel in the
 * local PayOrderDTO and RefundOrderDTO types, and queries return a plain Object.
 */
package com.calvatro.opay.gateway.tools.local.service;

import com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.RefundOrderDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;

import java.util.Map;

public interface LocalPayService {

    /**
     * 下单
     * @param payOrder
     * @param params
     * @return
     */
    PayOrderDTO payApply(PayOrderDTO payOrder, Map<String, Object> params);

    /**
     * 退单申请
     * @param refundOrderDTO
     * @return
     */
    RefundOrderDTO refundApply(RefundOrderDTO refundOrderDTO);

    /**
     * 订单查询
     */
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> params);


    Object refundQuery(RefundOrderDTO refundOrderDTO, Map<String, Object> params);

    boolean checkAndCancelPay(String opayOrderCode, PaymentGatewayDTO paymentGatewayDTO);
}
