/*
 * Key names for the Alipay gateway code: parameter names sent to Alipay plus keys read from
 * request and gateway-config maps. Extending Fields makes any constants Fields declares reachable
 * through this interface too.
 */
package com.calvatro.opay.gateway.alipay.utils;

import com.calvatro.opay.business.utils.Fields;

public interface AliPayFields extends Fields {

	//支付宝加密参数
	public final static String F_SUBJECT = "subject";
	public final static String F_ORDERNO_ORG = "orderNo_org";
	/**
	 * Checked in AlipayAccountXmlHandler.getAccountRecords: a non-blank value there selects the
	 * configured sign type, otherwise MD5.
	 */
	public final static String PUBLIC_KEY = "public_key";
	public final static String SIGN_TYPE = "sign_type";
	public final static String PARTNER = "partner";
	public final static String PRIMARY_KEY = "primary_key";
	public final static String F_OD = "od";
	public final static String F_PAYNO = "payNo";
	public final static String F_OUTTRADENO = "out_trade_no";
    public final static String F_FORMAT ="format";  //请求和签名使用的字符串类型
    public final static String F_METHOD = "method"; //接口名称
    public final static String F_CHARSET = "charset"; //请求使用的编码格式，如utf-8,gbk,gb2312等
    public final static String F_TIMESTAMP = "timestamp"; //发送请求的时间，格式 yyyy-MM-dd HH:mm:ss

    public final static String F_VERSION = "version"; //调用的接口版本
    public final static String F_BIZ_CONTENT = "biz_content"; //请求参数的集合

    public final static String F_SIGN = "sign"; //商户请求参数的签名串
    public final static String F_APP_ID = "app_id";
    /**
     * Same key that AliPayPayQuerySubmit and AlipayUtils read the signing key from.
     */
    public final static String F_PRIVATE_KEY = "privateKey";
    public final static String F_PUBLIC_KEY = "publicKey";
}
