/*
 * Maps a gateway code string to a payment gateway bean: a fixed set of codes picks one of the
 * constants below, and any other code goes to the optional payGatewayExtend bean and then to
 * GatewayEnum. Each constant's gateway is fetched from Spring by bean name once, when the enum
 * class is first initialized, so the Spring context must be ready before first use.
 */
package com.calvatro.opay.gateway;

import com.calvatro.opay.business.PayGatewayExtend;
import com.calvatro.opay.business.utils.SpringUtils;

public enum ChannelEnum {
    alipay("alipay",(PayGateway) SpringUtils.getBean("alipay")),
    wxpay("wxpay", (PayGateway)SpringUtils.getBean("wxpay")),
    unionpay("unionpay", (PayGateway)SpringUtils.getBean("chinapay")),
    swiftpasspay("swiftpasspay", (PayGateway)SpringUtils.getBean("swiftpasspay")),
    /**
     * Reuses the swiftpasspay bean, so codes 130 and 101 resolve to the same gateway object.
     */
    hhyicardpay("hhyicardpay", (PayGateway)SpringUtils.getBean("swiftpasspay")),
	cashpay("cashpay", (PayGateway)SpringUtils.getBean("cashpay")),
	/**
	 * Shares channel code alipay with the constant above but holds the aliPayF2F bean, used for
	 * code 12.
	 */
	alipay_f2f("alipay", (PayGateway)SpringUtils.getBean("aliPayF2F")),
	HUIFU_PAY("huifu", (PayGateway)SpringUtils.getBean("huifuPay"));
	
	  
	private String channelCode;
	private PayGateway payGateway;
	
	public static PayGateway getChannelGateway(String gatewayCode) throws Exception{
		if("11".equals(gatewayCode) ||"18".equals(gatewayCode) || "1".equals(gatewayCode)||"1204".equals(gatewayCode)){
			return alipay.getPayGateway();
		} else if ("9".equals(gatewayCode) || "8".equals(gatewayCode) || "21".equals(gatewayCode) || "22".equals(gatewayCode)) {
			return wxpay.getPayGateway();
		} else if ("56".equals(gatewayCode) || "6".equals(gatewayCode)) {
			return unionpay.getPayGateway();
		} else if ("130".equals(gatewayCode)) {
            return swiftpasspay.getPayGateway();
         }else if ("101".equals(gatewayCode)) {
             return hhyicardpay.getPayGateway();
        } else if ("100".equals(gatewayCode)) {
 	         return cashpay.getPayGateway();
 	    } else if ("12".equals(gatewayCode)) {
 	         return alipay_f2f.getPayGateway();
 			}else {
			// An exception from the extension is printed and dropped, and resolution falls through
			// to GatewayEnum; any value it returns, null included, is returned as is.
			if (SpringUtils.containsBean("payGatewayExtend")) {
				try {
					return SpringUtils.getBean(PayGatewayExtend.class).getPayGateway(gatewayCode);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			return GatewayEnum.getPayGateway(gatewayCode);
		}
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public PayGateway getPayGateway() {
		return payGateway;
	}

	/**
	 * Constants are shared singletons, so this changes the gateway seen by every later caller.
	 */
	public void setPayGateway(PayGateway payGateway) {
		this.payGateway = payGateway;
	}

	private ChannelEnum(String channelCode, PayGateway payGateway) {
		this.channelCode=channelCode;
		this.payGateway=payGateway;
	}
	
}
