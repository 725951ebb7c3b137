/*
 * Adapts WeChat Pay calls to the LocalPayGateway interface. Each implemented method builds a
 * WXPayConfigImpl from the per-call gatewayConfig map (appId, merchantId, appKey and
 * privateCertificate bytes) and wraps it in a new WXPay client. It then sends a map keyed by
 * WeChat parameter names and turns the response codes into a DTO, a raw map or a boolean. Apart
 * from the logger, nothing is kept between calls. refund submits a refund and then polls its
 * status, while checkAndCancelPay polls the order and reverses it unless payment is confirmed.
 */
package com.calvatro.opay.gateway.tools.local.gateway.wxpay;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.gateway.tools.local.business.util.MD5Util;
import com.calvatro.opay.gateway.tools.local.business.util.NumberUtils;
import com.calvatro.opay.gateway.tools.local.business.util.PayStringUtils;
import com.calvatro.opay.gateway.tools.local.gateway.LocalPayGateway;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.api.WXPay;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.api.WXPayConfigImpl;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.RefundOrderDTO;
import com.calvatro.opay.gateway.wxpay.utils.WxPayUtils;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no per-merchant fields, so one instance can serve any configuration passed in with each
 * call.
 */
public class LocalWxPay implements LocalPayGateway {

	private final static Log logger = LogFactory.getLog(LocalWxPay.class);

	@Override
	public PayOrderDTO pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
		return null;
	}

	@Override
	public RefundOrderDTO refund(RefundOrderDTO refundOrderDTO, Map<String, Object> gatewayConfig) throws Exception {
		// 获取所有必须参数
		RefundOrderDTO refundResultDTO = new RefundOrderDTO();
		// All five keys must be non-null; otherwise the else branch returns returnCode "-1"
		// without contacting WeChat.
		if (gatewayConfig.get("appId") != null && gatewayConfig.get("merchantId") != null && gatewayConfig.get("appKey") != null && gatewayConfig.get("privateCertificateKey") != null
				&& gatewayConfig.get("privateCertificate") != null) {
			String refundOrderCode = refundOrderDTO.getRefundOrderCode();
			String outTradeNo = refundOrderDTO.getPayOrderCode();
			String refundAmount = NumberUtils.yuanToPenny(refundOrderDTO.getRefundAmount());
			String totalAmount = NumberUtils.yuanToPenny(refundOrderDTO.getPayAmount());
			String refundReason = refundOrderDTO.getRefundReason();
			if (PayStringUtils.isEmpty(refundReason)) {
				refundReason = "退货退款";
			}

			// The same map is reused for the refund query below, so out_trade_no and out_refund_no
			// also identify the refund there.
			Map payMap = new HashMap();
			payMap.put("appid", gatewayConfig.get("appId"));
			payMap.put("mch_id", gatewayConfig.get("merchantId"));
			payMap.put("out_trade_no", outTradeNo);
			payMap.put("out_refund_no", refundOrderCode);
			payMap.put("total_fee", totalAmount);
			payMap.put("refund_fee", refundAmount);

			WXPayConfigImpl wxpayConfig = new WXPayConfigImpl();
			// 设置appId
			wxpayConfig.setAppId((String) gatewayConfig.get("appId"));
			// Runs outside the try blocks, so a certificate stored as anything but byte[] throws
			// ClassCastException out of refund.
			wxpayConfig.setCertStream(new ByteArrayInputStream(((byte[]) gatewayConfig.get("privateCertificate"))));
			// 设置商户号
			wxpayConfig.setMchId((String) gatewayConfig.get("merchantId"));
			// 设置Key值
			wxpayConfig.setKey((String) gatewayConfig.get("appKey"));

			WXPay wxpay = new WXPay(wxpayConfig);
			Map<String, String> resultMap = null;

			try {
				resultMap = wxpay.refund(payMap);
				// A null response returns at once, so the refund query below is skipped in this
				// case only.
				if (resultMap == null) {
					refundResultDTO.setReturnCode("-1");
					refundResultDTO.setReturnMsg("微信退款申请失败");
					return refundResultDTO;
				}
				String returnCode = resultMap.get("return_code");
				String returnMsg = resultMap.get("return_msg");
				String resultCode = resultMap.get("result_code");
				String errCode = resultMap.get("err_code");
				String errCodeDes = resultMap.get("err_code_des");
				String transactionId = resultMap.get("refund_id");

				// return_code reports whether the call itself went through, and result_code
				// whether the refund was accepted. Only both being SUCCESS sets returnCode "0",
				// with the refund_id as transaction number.
				if ("SUCCESS".equals(returnCode)) {
					if ("SUCCESS".equals(resultCode)) {
						refundResultDTO.setTransactionNo(transactionId);
						refundResultDTO.setReturnCode("0");
						refundResultDTO.setReturnMsg("微信退款申请成功: )");
					} else {
						refundResultDTO.setReturnCode("-1");
						refundResultDTO.setReturnMsg("微信退款申请失败，失败信息：" + errCode + " " + errCodeDes);
					}
				} else if ("FAIL".equals(returnCode)) {
					refundResultDTO.setReturnCode("-1");
					refundResultDTO.setReturnMsg("微信退款申请失败，失败信息：" + returnMsg);
				} else {
					refundResultDTO.setReturnCode("-1");
					refundResultDTO.setReturnMsg("微信退款申请失败，未获取到失败信息，请重新发起支付");
				}
			} catch (Exception e) {
				// After an exception, the failure result is set and control still continues to the
				// status query below.
				OdyExceptionFactory.log(e);
				refundResultDTO.setReturnCode("-1");
				refundResultDTO.setReturnMsg("微信退款申请失败，失败信息：" + e.getMessage());
				logger.error(payMap);
				logger.error(outTradeNo + e.getMessage(), e);
			}
			// The refund query runs even when the refund call failed or threw. A confirmed success
			// here overwrites returnCode with "0"; otherwise, and when the query throws, the result
			// from the refund call stands.
			try {
				Map<String, String> refundQueryMap = null;
				// Makes at most two queries, back to back with no pause. It stops early on a
				// confirmed success or on a non-SUCCESS return_code; any other status, such as a
				// refund still processing, gets one more try. refund_status_0 is the status of the
				// first refund record in the response.
				for (int i = 0; i < 2; i++) {
					refundQueryMap = wxpay.refundQuery(payMap);
					String returnCode = refundQueryMap.get("return_code");
					String returnMsg = refundQueryMap.get("return_msg");
					String resultCode = refundQueryMap.get("result_code");
					String errCode = refundQueryMap.get("err_code");
					String errCodeDes = refundQueryMap.get("err_code_des");
					String transactionId = refundQueryMap.get("transaction_id");
					String refundStatus = refundQueryMap.get("refund_status_0"); // 退款状态
					if (refundQueryMap != null && "SUCCESS".equals(returnCode)) {
						// 退款成功
						if ("SUCCESS".equals(resultCode) && "SUCCESS".equals(refundStatus)) {
							refundResultDTO.setRefundTransactionNo(transactionId);
							refundResultDTO.setReturnCode("0");
							refundResultDTO.setReturnMsg("微信退款成功: )");
							break;
						}
					} else {
						// When the query itself fails, polling ends and the refund-call result is
						// left unchanged.
						logger.error(outTradeNo + "退款查单异常" + refundQueryMap);
						break;
					}
				}
			} catch (Exception e) {
				OdyExceptionFactory.log(e);
				logger.error(outTradeNo + e.getMessage(), e);
			}
			return refundResultDTO;
		} else {
			refundResultDTO.setReturnCode("-1");
			refundResultDTO.setReturnMsg("微信退款参数缺失. 请检查支付配置");
			return refundResultDTO;
		}
	}

	@Override
	public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
		// Returns the orderQuery response map unchanged. With no try block here, exceptions from
		// the cast or the call reach the caller.
		String outTradeNo = payOrder.getPayOrderCode();
		Map payMap = new HashMap();
		payMap.put("appid", gatewayConfig.get("appId"));
		payMap.put("mch_id", gatewayConfig.get("merchantId"));
		payMap.put("nonce_str", genNonceStr());
		payMap.put("out_trade_no", outTradeNo);

		WXPayConfigImpl wxpayConfig = new WXPayConfigImpl();
		// 设置appId
		wxpayConfig.setAppId((String) gatewayConfig.get("appId"));
		wxpayConfig.setCertStream(new ByteArrayInputStream(((byte[]) gatewayConfig.get("privateCertificate"))));
		// 设置商户号
		wxpayConfig.setMchId((String) gatewayConfig.get("merchantId"));
		// 设置Key值
		wxpayConfig.setKey((String) gatewayConfig.get("appKey"));

		WXPay wxpay = new WXPay(wxpayConfig);
		return wxpay.orderQuery(payMap);
	}

	@Override
	public Object refundQuery(RefundOrderDTO refundOrderDto, Map<String, Object> gatewayConfig) {
		return null;
	}


	@Override
	public boolean checkAndCancelPay(String opayOrderCode, Map<String, Object> gatewayConfig) {
		// Returns true only when a query reports trade_state SUCCESS. Any exception, including one
		// thrown by reverse, yields false.
		WXPay wxpay = null;
		PayOrderDTO payResultDTO = null;
		try {
			WXPayConfigImpl wxpayConfig = new WXPayConfigImpl();
			// 设置appId
			wxpayConfig.setAppId((String) gatewayConfig.get("appId"));
			wxpayConfig.setCertStream(new ByteArrayInputStream(((byte[]) gatewayConfig.get("privateCertificate"))));
			// 设置商户号
			wxpayConfig.setMchId((String) gatewayConfig.get("merchantId"));
			// 设置Key值
			wxpayConfig.setKey((String) gatewayConfig.get("appKey"));

			wxpay = new WXPay(wxpayConfig);
			payResultDTO = new PayOrderDTO();
			Map queryMap = new HashMap();
			// When WxPayUtils.getSpPayOrder returns true, spAppId/spMchId fill appid/mch_id and
			// the merchant's appId/merchantId go to sub_appid/sub_mch_id, each only if non-null.
			// The WXPay config above still uses appId/merchantId in both modes.
			if(WxPayUtils.getSpPayOrder(gatewayConfig)){
				queryMap.put("appid", gatewayConfig.get("spAppId"));
				queryMap.put("mch_id", gatewayConfig.get("spMchId"));
				queryMap.put("out_trade_no", opayOrderCode);
				if(gatewayConfig.containsKey("appId")&& null!=gatewayConfig.get("appId")){
					queryMap.put("sub_appid",gatewayConfig.get("appId").toString());
				}
				if(gatewayConfig.containsKey("merchantId")&&null!=gatewayConfig.get("merchantId")){
					queryMap.put("sub_mch_id",gatewayConfig.get("merchantId").toString());
				}
			}else{
				queryMap.put("appid", gatewayConfig.get("appId"));
				queryMap.put("mch_id", gatewayConfig.get("merchantId"));
				queryMap.put("out_trade_no", opayOrderCode);
			}
			Map<String, String> queryResultMap;
			// Makes up to ten queries 500 ms apart, so about five seconds of sleeping at most.
			// SUCCESS, CLOSED, REVOKED, REFUND and NOTPAY each end the loop. Any other
			// trade_state, or a result_code other than SUCCESS, sleeps and queries again.
			for (int i = 0; i < 10; i++) {
				queryResultMap = wxpay.orderQuery(queryMap);
				// A null response or failed return_code stops polling with returnCode still unset,
				// which leads to the reverse below.
				if (queryResultMap == null || !"SUCCESS".equals(queryResultMap.get("return_code"))) {
					logger.error(opayOrderCode + "查单异常" + queryResultMap);
					break;
				}
				if ("SUCCESS".equals(queryResultMap.get("result_code"))) {
					if ("SUCCESS".equals(queryResultMap.get("trade_state"))) {
						payResultDTO.setTransactionNo(queryResultMap.get("transaction_id"));
						payResultDTO.setReturnCode("0");
						payResultDTO.setReturnMsg("微信支付成功: )");
						break;
					} else if ("CLOSED".equals(queryResultMap.get("trade_state")) || "REVOKED".equals(queryResultMap.get("trade_state"))
							|| "REFUND".equals(queryResultMap.get("trade_state"))) {
						// These closed states leave returnCode unset, so the order is still
						// reversed.
						payResultDTO.setReturnMsg("微信支付失败 " + queryResultMap.get("trade_state_desc"));
						break;
					} else if ("NOTPAY".equals(queryResultMap.get("trade_state"))) {
						// 未支付查单
						payResultDTO.setReturnMsg("微信未支付 " + queryResultMap.get("trade_state_desc"));
						break;
					}
				}
				// Only reached when no terminal state was seen, so the last pass also sleeps
				// before the loop ends.
				Thread.sleep(500);
			}

			// 取消支付（撤销订单）
			if (!"0".equals(payResultDTO.getReturnCode())) {
				// The reverse is sent after NOTPAY, a closed state, a failed query or ten
				// inconclusive polls. Its response is not read, so the result depends only on the
				// query outcome.
				Map reverseMap = new HashMap();
				if(WxPayUtils.getSpPayOrder(gatewayConfig)){
					reverseMap.put("appid", gatewayConfig.get("spAppId"));
					reverseMap.put("mch_id", gatewayConfig.get("spMchId"));
					reverseMap.put("out_trade_no", opayOrderCode);
					if(gatewayConfig.containsKey("appId")&& null!=gatewayConfig.get("appId")){
						reverseMap.put("sub_appid",gatewayConfig.get("appId").toString());
					}
					if(gatewayConfig.containsKey("merchantId")&&null!=gatewayConfig.get("merchantId")){
						reverseMap.put("sub_mch_id",gatewayConfig.get("merchantId").toString());
					}
				}else{
					reverseMap.put("appid", gatewayConfig.get("appId"));
					reverseMap.put("mch_id", gatewayConfig.get("merchantId"));
					reverseMap.put("out_trade_no", opayOrderCode);
				}
				wxpay.reverse(reverseMap);


			}
			// Because the reverse only runs when returnCode is not "0", a true result always means
			// the order was paid and left in place.
			return "0".equals(payResultDTO.getReturnCode());
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error(opayOrderCode + e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Builds the nonce_str used by payQuery by hashing a random integer with MD5Util, so only
	 * 10000 distinct inputs are possible.
	 */
	public static String genNonceStr() {
		SecureRandom random = new SecureRandom();
		// nextInt(10000) yields 0 to 9999 as plain decimal text; for example, 42 becomes "42"
		// before hashing.
		String randomString = String.valueOf(random.nextInt(10000));
		return MD5Util.MD5Encode(randomString, "");

	}
}
