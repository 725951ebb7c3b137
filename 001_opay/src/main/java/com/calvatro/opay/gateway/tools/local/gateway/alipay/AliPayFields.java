/*
 * Constant map keys for Alipay request data: the client IP, payment amount, description and order
 * number, money, gateway, company, merchant and notify URL, plus keys for a pay-apply error
 * message and info.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay;

public interface AliPayFields {
	
	public static final String F_REMOTE_IP = "remoteIp";//客户端请求的IP，内网或公网
	
	public static final String F_PAY_AMOUNT = "payAmount";
	public static final String F_PAY_DESC = "payDesc";
	public static final String F_ORDER_NO = "orderNo";
	
	public static final String F_MONEY = "money";
	public static final String F_GATEWAY = "gateway";
	public static final String F_COMPANY_ID = "companyId";
	public static final String F_MERCHANT_ID = "merchantId";
	public static final String F_NOTIFY_URL = "notifyUrl";
	
	public static final String PAY_APPLY_ERR_MSG = "payApplyErrMsg";
	public static final String PAY_APPLY_INFO = "payApplyInfo";	
}
