/*
 * Resolves a gateway code to the LocalPayGateway held by the matching constant, each created once
 * when the enum loads. The alipay constant holds an AliPayPos, so its pay runs the barcode
 * payment.
 */
package com.calvatro.opay.gateway.tools.local.gateway;

import com.calvatro.opay.gateway.tools.local.business.util.PayStringUtils;
import com.calvatro.opay.gateway.tools.local.gateway.alipay.AliPayPos;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.WxPayPos;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;

public enum LocalGatewayEnum {
	
	alipay_f2f_b2c(LocalPayConst.GatewayCode.ALIPAY_F2F_B2C, new AliPayPos()),
	wxpay_f2f_b2c(LocalPayConst.GatewayCode.WXPAY_F2F_B2C, new WxPayPos());

	private LocalGatewayEnum(String gatewayCode, LocalPayGateway payGateway){
		this.gatewayCode = gatewayCode;
		this.payGateway = payGateway;
	}
	
	private String gatewayCode;
	private LocalPayGateway payGateway;
	
	public static LocalPayGateway getPayGateway(String gatewayCode) throws Exception {
		LocalPayGateway resultGateway = null;
		// A code that PayStringUtils.isEmpty reports as empty returns null without scanning.
		if(PayStringUtils.isEmpty(gatewayCode)) {
			return resultGateway;
		}
		// The loop does not stop at a match, so if two constants shared a code the last one would
		// win; when nothing matches the result stays null.
		for(LocalGatewayEnum localGatewayEnum : values()){
			if(localGatewayEnum.getGatewayCode().equals(gatewayCode)) {
				resultGateway = localGatewayEnum.getPayGateway();
			}
		}
		return resultGateway;
	}
	
	public String getGatewayCode() {
		return gatewayCode;
	}
	public void setGatewayCode(String gatewayCode) {
		this.gatewayCode = gatewayCode;
	}
	public LocalPayGateway getPayGateway() {
		return payGateway;
	}
	public void setPayGateway(LocalPayGateway payGateway) {
		this.payGateway = payGateway;
	}
	
}
