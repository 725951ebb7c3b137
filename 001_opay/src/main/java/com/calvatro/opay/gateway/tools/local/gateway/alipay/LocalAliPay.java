/*
 * Alipay implementation of LocalPayGateway that provides refund, payment query and
 * check-and-cancel; pay and refundQuery return null here, and AliPayPos overrides pay. Each
 * working method builds a new AlipayTradeService from the appId, privateKey and publicKey entries
 * of gatewayConfig plus the sign type SignUtils derives from it. It then sends one request builder
 * and maps the result. refund and checkAndCancelPay stop early when any of the three keys is
 * missing; payQuery does not check them.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay;

import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.utils.SpringUtils;
import com.calvatro.opay.gateway.alipay.utils.SignUtils;
import com.calvatro.opay.gateway.tools.local.business.util.PayStringUtils;
import com.calvatro.opay.gateway.tools.local.gateway.LocalPayGateway;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.TradeStatus;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradeQueryRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradeRefundRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FPayResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FQueryResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FRefundResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.service.AlipayTradeService;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.service.impl.AlipayTradeServiceImpl;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.RefundOrderDTO;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocalAliPay implements LocalPayGateway {
	
    private static final Log logger = LogFactory.getLog(LocalAliPay.class);

	@Override
	public PayOrderDTO pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
		// A caller holding a plain LocalAliPay, as LocalChannelEnum.alipay does, gets null from
		// pay.
		return null;
	}

	@Override
	public RefundOrderDTO refund(RefundOrderDTO refundOrderDTO, Map<String, Object> gatewayConfig) throws Exception {
		RefundOrderDTO refundResultDTO = new RefundOrderDTO();
		// A missing credential key returns code -1 with no call to Alipay.
		if(gatewayConfig.get("appId")==null 
				|| gatewayConfig.get("privateKey")==null || gatewayConfig.get("publicKey")==null ) {
			refundResultDTO.setReturnCode("-1");
			refundResultDTO.setReturnMsg("AliPay MerchantParam is empty.");
			return refundResultDTO;
		}
		
		// (必填) 商户网站订单系统中唯一订单号，64个字符以内，只能包含字母、数字、下划线，
		// 需保证商户系统端不能重复
		String outTradeNo = refundOrderDTO.getPayOrderCode();
		
		// (必填) 需要退款的金额，该金额不能大于订单金额，单位为元，支持两位小数
		String refundAmount = refundOrderDTO.getRefundAmount().toString();

		// 退款的原因说明
		String refundReason = refundOrderDTO.getRefundReason();
		// An empty reason is replaced by a default before sending.
		if(PayStringUtils.isEmpty(refundReason)) {
			refundReason = "退货退款";
		}
		
		AlipayTradeService tradeService = new AlipayTradeServiceImpl.ClientBuilder().build(
				String.valueOf(gatewayConfig.get("appId")), 
				String.valueOf(gatewayConfig.get("privateKey")), 
				String.valueOf(gatewayConfig.get("publicKey")), 
				SignUtils.getSignType(gatewayConfig));

		// 创建退款请求builder，设置请求参数
		AlipayTradeRefundRequestBuilder builder = new AlipayTradeRefundRequestBuilder()
			.setOutTradeNo(outTradeNo)
			.setRefundAmount(refundAmount)
			.setRefundReason(refundReason)
			.setOutRequestNo(refundOrderDTO.getRefundOrderCode())
			.setStoreId(refundOrderDTO.getStoreId())
			.setTradeNo(refundOrderDTO.getTransactionNo());

		// Besides the out trade number and the amount, the refund order code is sent as the out
		// request number and the stored transaction number is sent as the trade number.
		AlipayF2FRefundResult result = tradeService.tradeRefund(builder);
		
		// Every status other than SUCCESS yields code "-1" and logs the whole result, so callers
		// can tell failure kinds apart only by the message.
		switch (result.getTradeStatus()) {
		case SUCCESS:
			// On success, the trade number from Alipay's response becomes the transaction number.
			refundResultDTO.setTransactionNo(result.getResponse().getTradeNo());
			refundResultDTO.setReturnCode("0");
			refundResultDTO.setReturnMsg("支付宝退款成功: )");
			break;
		case FAILED:
			refundResultDTO.setReturnCode("-1");
			refundResultDTO.setReturnMsg("支付宝退款失败!!!");
			logger.error(result);
			break;
		case UNKNOWN:
			refundResultDTO.setReturnCode("-1");
			refundResultDTO.setReturnMsg("系统异常，订单退款状态未知!!!");
			logger.error(result);
			break;
		default:
			refundResultDTO.setReturnCode("-1");
			refundResultDTO.setReturnMsg("不支持的交易状态，交易返回异常!!!");
			logger.error(result);
			break;
		}
		
		return refundResultDTO;
	}
	
	@Override
	public AlipayF2FQueryResult payQuery(PayOrderDTO payOrder, Map<String,Object> gatewayConfig) {
		// Unlike the other methods, this one has no credential check, so a missing key reaches the
		// client as the text "null". The query goes by out trade number alone, and the raw result
		// is returned.
		AlipayTradeService tradeService = new AlipayTradeServiceImpl.ClientBuilder().build(
				String.valueOf(gatewayConfig.get("appId")), 
				String.valueOf(gatewayConfig.get("privateKey")), 
				String.valueOf(gatewayConfig.get("publicKey")), 
				SignUtils.getSignType(gatewayConfig));

        // 创建查询请求builder，设置请求参数
        AlipayTradeQueryRequestBuilder queryBuilder = new AlipayTradeQueryRequestBuilder()
        		.setOutTradeNo(payOrder.getPayOrderCode());
		return tradeService.queryTradeResult(queryBuilder);
	}

	@Override
	public Object refundQuery(RefundOrderDTO refundOrderDto, Map<String, Object> gatewayConfig) {
		// Returns null for any refund query.
		return null;
	}

	/**
	 * 检查订单是否支付成功，并在不成功状态下撤销订单
	 */
	@Override
	public boolean checkAndCancelPay(String opayOrderCode, Map<String, Object> gatewayConfig) {
		boolean paySuccess = false;
		// Missing keys log an error and return false, so the order reads as unpaid and no cancel
		// is attempted.
		if(gatewayConfig.get("appId")==null 
				|| gatewayConfig.get("privateKey")==null || gatewayConfig.get("publicKey")==null ) {
			logger.error("网关渠道配置缺失  >>  appId,privateKey,publicKey");
			return paySuccess;
		}
		AlipayTradeService tradeService = new AlipayTradeServiceImpl.ClientBuilder().build(
				String.valueOf(gatewayConfig.get("appId")), 
				String.valueOf(gatewayConfig.get("privateKey")), 
				String.valueOf(gatewayConfig.get("publicKey")), 
				SignUtils.getSignType(gatewayConfig));

		// 调用checkAndCancelPay方法检查并撤销交易
        AlipayF2FPayResult alipayF2FPayResult = tradeService.checkAndCancelPay(null, opayOrderCode);
        // Either this trade status or an order trade status of TRADE_SUCCESS yields true, but only
        // the second case also updates the local order.
        if(TradeStatus.SUCCESS.equals(alipayF2FPayResult.getTradeStatus())) {
        	paySuccess = true;
        }
       // If Alipay reports the order as TRADE_SUCCESS, true is returned and the local order is
       // updated with status 2. If the update throws, the error is logged and the order still
       // counts as paid.
       if("TRADE_SUCCESS".equals(alipayF2FPayResult.getOrderTradeStatus())) {
        	paySuccess = true;
        	try {
            	// 手动修改订单状态
        		PayRechargeManage payRechargeManage = SpringUtils.getBean(PayRechargeManage.class);
        		// Without a PayRechargeManage bean, the update is skipped and true is still
        		// returned.
        		if(payRechargeManage!=null) {
        			payRechargeManage.updatePayNoWithTx(alipayF2FPayResult.getOutTradeNo(), null, LocalPayConst.PayStatus.SUCCESS);
        		}
			} catch (Exception e) {
	            logger.error("补偿更新支付状态失败",e);
			}
        }
       return paySuccess;
	}
	
}
