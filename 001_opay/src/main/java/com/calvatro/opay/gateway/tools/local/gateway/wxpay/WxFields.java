/*
 * Collects the field names for the wxpay gateway's request and response parameters, plus a few
 * value strings, as interface constants so every user shares one spelling per key.
 */
package com.calvatro.opay.gateway.tools.local.gateway.wxpay;

public interface WxFields {
    /**
     * The F_ prefix marks parameter keys; the V_ prefix, further down, marks values to compare
     * against or send.
     */
    public static final String F_BANK_TYPE= "bank_type";
    public static final String F_BANK_BILLNO = "bank_billno";
    public static final String F_BODY = "body";
    public static final String F_PARTNER = "partner";
    public static final String F_PARTNER_KEY = "key";
    public static final String F_OUT_TRADE_NO = "out_trade_no";
    public static final String F_TRANSACTION_ID = "transaction_id";
    public static final String F_TRADE_MODE = "trade_mode";
    public static final String F_OUT_REFUND_NO = "out_refund_no";
    public static final String F_TOTAL_FEE = "total_fee";
    public static final String F_REFUND_FEE = "refund_fee";
    public static final String F_ATTACH = "attach";
    public static final String F_SPBILL_CREATE_IP = "spbill_create_ip";
    public static final String F_FEE_TYPE = "fee_type";
    public static final String F_INPUT_CHARSET = "input_charset";

    /**
     * noncestr and nonce_str are separate keys, so use the one the specific payload expects, since
     * a lookup by the other spelling won't match.
     */
    public static final String F_APPID = "appid";
    public static final String F_APP_SECRET = "appsecret";
    public static final String F_MCH_ID = "mch_id";
    public static final String F_APPKEY = "appkey";
    public static final String F_NONCESTR = "noncestr";
    public static final String F_NONCE_STR = "nonce_str";
    public static final String F_TRADE_TYPE = "trade_type";
    public static final String F_DEVICE_INFO = "device_info";
    public static final String F_PACKAGE = "package";
    public static final String F_TIMESTAMP = "timestamp";

    public static final String F_AUTH_CODE = "auth_code";

    /**
     * partnerid and prepayid differ from partner and prepay_id; each is its own key, and the
     * spellings are not interchangeable.
     */
    public static final String F_PARTNERID = "partnerid";
    public static final String F_PREPAYID = "prepayid";
    public static final String F_SIGN = "sign";
    public static final String F_OPENID = "openid";
    public static final String F_BILL_DATE = "bill_date";

    /**
     * V_SUCCESS is mixed case, so an exact comparison against it is case-sensitive.
     */
    public static final String V_SUCCESS = "Success";
    public static final String F_RETURN_CODE = "return_code";
    public static final String F_RETURN_MSG = "return_msg";
    public static final String F_PREPAY_ID= "prepay_id";
    public static final String F_RESULT_CODE = "result_code";
    public static final String F_CODE_URL = "code_url";

    /**
     * V_FAIL is lower case, unlike V_SUCCESS.
     */
    public static final String V_FAIL = "fail";
    public static final String V_SHA1 = "sha1";
}
