/*
 * Static settings shared by the WeChat Pay gateway code, namely fixed response and charset values,
 * the signing setup, and the pay, refund and query endpoint URLs.
 */
package com.calvatro.opay.gateway.wxpay.utils;

@SuppressWarnings("all")
public class WxConfig {

    public static final String RESPONSE_CODE_SUCCESS = "00";

    public static final String INPUT_CHARSET = "UTF-8";

    /**
     * Not final, so any caller can reassign it and every later reader sees the new value.
     */
    public static String sign_type_md5 = "MD5";

    /**
     * Created once when the class loads and shared by all callers.
     */
    public static PropertiesConfig config = new PropertiesConfig();

    /**
     * md5密钥:8 位长度
     */
    public static String KEY = "CHANGEME";

    /**
     * 退款请求URL
     */
    public static final String REFUND_REQ_URL = "https://api.mch.weixin.qq.com/secapi/pay/refund";

    /**
     * 查询路径
     */
    public static final String QUERY_REQ_URL = "https://api.mch.weixin.qq.com/pay/orderquery";

    public static final String QUERY_REFUND_REQ_URL = "https://api.mch.weixin.qq.com/pay/refundquery";

    /**
     * 服务商
     */
    public static final String QUERY_REFUND_REQ_URL_V3 = "https://api.mch.weixin.qq.com/v3/ecommerce/refunds/out-refund-no/";


    /**
     * Trade type names, one per payment channel.
     */
    public interface WXPAY_TRADE_TYPE {
        // JSAPI支付
        String JSAPI = "JSAPI";
        // APP支付
        String APP = "APP";
        // NATIVE支付
        String NATIVE = "NATIVE";
        // MWEB 支付
        String MWEB = "MWEB";
    }

}
