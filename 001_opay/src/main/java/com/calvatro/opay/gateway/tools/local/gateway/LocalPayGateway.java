/*
 * Contract each payment channel implements: pay, refund and their queries, plus a check that
 * cancels an order that is not paid. Every method takes a gatewayConfig map of channel
 * credentials; the Alipay implementations here read appId, privateKey and publicKey from it.
 */
package com.calvatro.opay.gateway.tools.local.gateway;

import com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.RefundOrderDTO;

import java.util.Map;

public interface LocalPayGateway {
	
	public PayOrderDTO pay(PayOrderDTO payOrder, Map<String,Object> gatewayConfig) throws Exception;
	public RefundOrderDTO refund(RefundOrderDTO refundOrderDTO, Map<String,Object> gatewayConfig) throws Exception;
	public Object payQuery(PayOrderDTO payOrder, Map<String,Object> gatewayConfig) throws Exception;
	public Object refundQuery(RefundOrderDTO refundOrderDto, Map<String, Object> gatewayConfig);
	public boolean checkAndCancelPay(String opayOrderCode, Map<String,Object> gatewayConfig);
	
}
