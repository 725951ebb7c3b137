/*
 * Maps a gateway code to a per-channel LocalPayGateway. Each constant creates one gateway object
 * when the enum loads, and every lookup returns that same instance. getChannelGateway accepts only
 * the two face-to-face B2C codes, returning the alipay or wxpay gateway, and returns null for
 * anything else.
 */
package com.calvatro.opay.gateway.tools.local.gateway;

import com.calvatro.opay.gateway.tools.local.gateway.alipay.LocalAliPay;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.LocalWxPay;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;

public enum LocalChannelEnum {
	
	alipay("alipay", new LocalAliPay()),
	wxpay("wxpay", new LocalWxPay());

	private LocalChannelEnum(String channelCode, LocalPayGateway payGateway){
		this.channelCode = channelCode;
		this.payGateway = payGateway;
	}
	
	private String channelCode;
	private LocalPayGateway payGateway;
	
	public static LocalPayGateway getChannelGateway(String gatewayCode) {
		// Calling equals on the constant lets a null code fall through to null instead of
		// throwing.
		if(LocalPayConst.GatewayCode.ALIPAY_F2F_B2C.equals(gatewayCode)){
			return LocalChannelEnum.alipay.payGateway;
		}else if(LocalPayConst.GatewayCode.WXPAY_F2F_B2C.equals(gatewayCode)){
			return LocalChannelEnum.wxpay.payGateway;
		}else{
			return null;
		}
	}
	
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public LocalPayGateway getPayGateway() {
		return payGateway;
	}
	/**
	 * Constants are shared, so setting the gateway here changes it for every later lookup.
	 */
	public void setPayGateway(LocalPayGateway payGateway) {
		this.payGateway = payGateway;
	}
	
}
