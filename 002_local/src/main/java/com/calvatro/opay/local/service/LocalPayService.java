/*
 * Declares the local payment client: applying for a payment or refund with client DTOs that come
 * back carrying a return code and message, two result queries that take a gateway config map, and
 * polling of one pay order by its source and gateway order codes.
 */
package com.calvatro.opay.local.service;

import com.calvatro.opay.local.model.client.PayOrderDTO;
import com.calvatro.opay.local.model.client.RefundOrderDTO;
import com.calvatro.opay.local.model.opay.PayOrderOutDTO;

import java.util.Map;

public interface LocalPayService {

    /**
     * 申请支付
     */
    PayOrderDTO payApply(PayOrderDTO payOrderDTO);

    /**
     * 退款申请
     */
    RefundOrderDTO refundApply(RefundOrderDTO refundOrderDTO);

    /**
     * 支付结果查询
     */
    Object payQuery(PayOrderDTO payOrderDTO, Map<String, Object> gatewayConfig);

    /**
     * 退款结果查询
     */
    Object refundQuery(RefundOrderDTO refundOrderDTO, Map<String, Object> gatewayConfig);

    PayOrderOutDTO loopQueryPayOrderDetail(String orderCode, String payOrderCode);
}
