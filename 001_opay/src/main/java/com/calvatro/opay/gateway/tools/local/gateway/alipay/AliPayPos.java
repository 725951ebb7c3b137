/*
 * Runs an Alipay face-to-face barcode payment and overrides only pay, inheriting refund, query and
 * cancel from LocalAliPay. It checks the credentials in gatewayConfig, copies PayOrderDTO fields
 * into an AlipayTradePayRequestBuilder, and builds a trade service client from the config. It then
 * calls tradePay and turns the trade status into a return code and message on a new PayOrderDTO.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay;

import com.calvatro.opay.gateway.alipay.utils.SignUtils;
import com.calvatro.opay.gateway.tools.local.business.util.PayStringUtils;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request.AlipayTradePayRequestBuilder;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result.AlipayF2FPayResult;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.service.AlipayTradeService;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.service.impl.AlipayTradeServiceImpl;
import com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 《当面付》无需收银台
 */
@Service
public class AliPayPos extends LocalAliPay {

	private static final Logger logger = LoggerFactory.getLogger(AliPayPos.class);
	
	@Override
	public PayOrderDTO pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
		PayOrderDTO payResultDTO = new PayOrderDTO();
		// If any of the three credential keys is missing, the method returns code -1 before a
		// client is built or Alipay is called.
		if(gatewayConfig.get("appId")==null 
				|| gatewayConfig.get("privateKey")==null || gatewayConfig.get("publicKey")==null ) {
			payResultDTO.setReturnCode("-1");
			payResultDTO.setReturnMsg("AliPay MerchantParam is empty.");
			return payResultDTO;
		}

		// (必填) 商户网站订单系统中唯一订单号，64个字符以内，只能包含字母、数字、下划线，
		// 需保证商户系统端不能重复
		String outTradeNo = payOrder.getPayOrderCode();

		// (必填) 订单标题，粗略描述用户的支付目的。如“XXX品牌XXX门店消费”
		String subject = payOrder.getStoreName();
		// With no store name, the order code becomes the subject, and body below reuses the
		// subject.
		if(PayStringUtils.isEmpty(subject)) {
			subject = payOrder.getPayOrderCode();
		}

		// (必填) 订单总金额，单位为元
		String totalAmount = payOrder.getPayAmount().toString();

		// (必填) 付款条码，用户支付宝钱包手机app点击“付款”产生的付款条码
		String authCode = payOrder.getAuthCode();

		// (可选) 订单描述，可以对交易或商品进行一个详细地描述，比如填写"购买商品1件共15.00元"
		String body = subject;

		// (可选) 商户操作员编号，添加此参数可以为商户操作员做销售统计
		String operatorId = payOrder.getOperatorId();

		// (可选) 商户门店编号
		String storeId = payOrder.getStoreId();

		// (可选) 终端设备编号
		String deviceId = payOrder.getDeviceId();

		// 支付超时，定义为1分钟
		String timeoutExpress = "1m";

		// A new client is built on each call from the config; the null checks above keep
		// String.valueOf from passing the text "null". The request uses scene bar_code with the
		// payer's auth code, a one-minute timeout and a discountable amount of zero.
		AlipayTradeService tradeService = new AlipayTradeServiceImpl.ClientBuilder().build(
				String.valueOf(gatewayConfig.get("appId")), 
				String.valueOf(gatewayConfig.get("privateKey")), 
				String.valueOf(gatewayConfig.get("publicKey")), 
				SignUtils.getSignType(gatewayConfig));

		// 创建当面付请求builder，设置请求参数
		AlipayTradePayRequestBuilder builder = new AlipayTradePayRequestBuilder()
				.setOutTradeNo(outTradeNo)
				.setSubject(subject)
				.setAuthCode(authCode)
				.setTotalAmount(totalAmount)
				.setDiscountableAmount("0")
				.setStoreId(storeId)
				.setBody(body)
				.setOperatorId(operatorId)
				.setTimeoutExpress(timeoutExpress)
				.setTerminalId(deviceId)
				.setScene("bar_code")
				.setNotifyUrl(payOrder.getNotifyUrl());

		logger.info("aliPayF2F >> call local alipay. req:{}", builder.getBizContent());
		
		// 调用tradePay方法获取当面付应答
		AlipayF2FPayResult result = tradeService.tradePay(builder);
		logger.info("aliPayF2F >> call local alipay. res:{}", result.getTradeStatus());
		
		// SUCCESS gives "0", PAYING gives "1" and FAILED gives "3". UNKNOWN gives "-1", the same
		// code as missing credentials, and any other status gives "-2".
		switch (result.getTradeStatus()) {
		case SUCCESS:
			// Only a successful payment gets the Alipay trade number as its transaction number.
			payResultDTO.setTransactionNo(result.getResponse().getTradeNo());
			payResultDTO.setReturnCode("0");
			payResultDTO.setReturnMsg("支付宝支付成功: )");
			break;
		case PAYING:
			payResultDTO.setReturnCode("1");
			payResultDTO.setReturnMsg("支付宝支付处理中");
			break;
		case FAILED:
			payResultDTO.setReturnCode("3");
			payResultDTO.setReturnMsg("支付宝支付失败!!!");
			break;
		case UNKNOWN:
			payResultDTO.setReturnCode("-1");
			payResultDTO.setReturnMsg("系统异常，订单状态未知!!!");
			break;
		default:
			payResultDTO.setReturnCode("-2");
			payResultDTO.setReturnMsg("不支持的交易状态，交易返回异常!!!");
			break;
		}
		
		return payResultDTO;
	}
	
}
