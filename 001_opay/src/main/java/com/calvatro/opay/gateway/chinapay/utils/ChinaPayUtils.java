package com.calvatro.opay.gateway.chinapay.utils;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.PayUtils;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ChinaPayUtils {

	/***
	 * @Description 订单参数预处理
	 * @param payOrder
	 * @return Map<String,String>
	 * @throws Exception
	 */
	public static Map<String, String> orderParamsPreBuild(PayOrderDTO payOrder, Map<String, Object> gatewayConfig)
			throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Map<String, String> req = new HashMap<String, String>();
		// 订单号
		req.put("orderId", payOrder.getPayOrderCode());
		// 支付交易金额
		req.put("txnAmt", payOrder.getPayAmount().toString());
		// 交易时间
		req.put("txnTime", sdf.format(payOrder.getPayTime()));
		// 交易超时时间
		Calendar cal = Calendar.getInstance();
		cal.setTime(payOrder.getPayTime());
		// A 60-minute timeout is added only when the order has none. Pay time 10:30 gives 11:30.
		// When the order already has a timeout, that one is sent.
		if (payOrder.getPayTimeOut() == null) {
			cal.add(Calendar.MINUTE, 60);
			req.put("payTimeout", sdf.format(cal.getTime()));
		} else {
			req.put("payTimeout", sdf.format(payOrder.getPayTimeOut()));
		}
		req.put("gateway", payOrder.getGatewayCode());
		req.put("returnUrl", payOrder.getReturnUrl());
		req.put("gatewayId", String.valueOf(payOrder.getGatewayId()));
		return Chinapay2cOrder.buildOrderInfo(gatewayConfig, req, payOrder.getGatewayCode());
	}

	/***
	 * @Description 初始化签名证书和验签证书（内存中不存在时）
	 * @param gatewayConfig
	 * @param gatewayId
	 */
	public static void verificationCert(Map<String, Object> gatewayConfig, Long gatewayId) {
		// 获取商户ID,如果商户ID为空则使用平台商户获取商户信息
		Long companyId = SystemContext.getCompanyId() == null ? CommonPayConstant.COMPANY_ID
				: SystemContext.getCompanyId();
		// The cache key depends on company and gateway. A missing company id falls back to the
		// platform company, so the same key is used for loading and lookup.
		String key = PayUtils.getUnionpayCertKey(companyId, gatewayId);
		// 判断证书是否已加载
		boolean contains = UnionpayCertUtil.containsCertKey(key);
		// 证书内存中不存在时初始化
		if (!contains) {
			// The config values must already be a byte array and a String, or these casts fail.
			byte[] cerFile = (byte[]) gatewayConfig.get("privateCertificate");
			String certPwd = (String) gatewayConfig.get("privateCertificateKey");
			UnionpayCertUtil.initCertUtil(cerFile, certPwd, key);
			// 验签证书
			byte[] publicFile = (byte[]) gatewayConfig.get("publicCertificate");
			UnionpayCertUtil.initValidateCert(publicFile);
		}
	}

}
