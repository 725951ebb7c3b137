/*
 * Holds the string constants for parameter keys and a few literal values used by the wxpay gateway
 * when it builds or reads its messages. Any class that implements the interface sees these names,
 * together with the ones inherited from Fields. The interface holds no state and runs no code.
 */
package com.calvatro.opay.gateway.wxpay.utils;

import com.calvatro.opay.business.utils.Fields;

/**
 * Every field here is implicitly public static final, so the explicit modifiers add nothing. Each
 * value is an exact key string, so a typo changes the parameter name without any error.
 */
public interface WxFields extends Fields
{
  public static final String F_BANK_TYPE = "bank_type";
  public static final String F_BANK_BILLNO = "bank_billno";
  public static final String F_BODY = "body";
  public static final String F_PARTNER = "partner";
  public static final String F_PARTNER_KEY = "key";
  public static final String F_OUT_TRADE_NO = "out_trade_no";
  public static final String F_TRANSACTION_ID = "transaction_id";
  public static final String F_TRADE_MODE = "trade_mode";
  public static final String F_TOTAL_FEE = "total_fee";
  public static final String F_ATTACH = "attach";
  public static final String F_SPBILL_CREATE_IP = "spbill_create_ip";
  public static final String F_FEE_TYPE = "fee_type";
  public static final String F_INPUT_CHARSET = "input_charset";

  public static final String F_APPID = "appid";
  public static final String F_APP_SECRET = "appsecret";
  public static final String F_MCH_ID = "mch_id";
  public static final String F_APP_KEY = "appkey";
  /**
   * noncestr and nonce_str are two separate keys. A lookup by one will not find a value stored
   * under the other.
   */
  public static final String F_NONCESTR = "noncestr";
  public static final String F_NONCE_STR = "nonce_str";
  public static final String F_TRADE_TYPE = "trade_type";
  public static final String F_SCENE_INFO = "scene_info";
  public static final String F_PACKAGE = "package";
  public static final String F_TIMESTAMP = "timestamp";
  public static final String F_PARTNERID = "partnerid";
  public static final String F_PREPAYID = "prepayid";
  public static final String F_SIGN = "sign";
  public static final String F_SIGN_TYPE = "sign_type";
  public static final String F_OPENID = "openid";
  public static final String F_BILL_DATE = "bill_date";

  /**
   * The sub_ keys repeat appid, mch_id and openid under their own names. They are distinct from
   * the plain keys above.
   */
  public static final String F_SUB_APPID = "sub_appid";
  public static final String F_SUB_MCH_ID = "sub_mch_id";
  public static final String F_SUB_OPENID = "sub_openid";

  /**
   * 微信返回状态
   */
  public static final String V_SUCCESS                = "Success";
  public static final String F_RETURN_CODE            = "return_code";
  public static final String F_RETURN_MSG             = "return_msg";
  /**
   * prepay_id differs from F_PREPAYID only by the underscore, and each names a different key.
   */
  public static final String F_PREPAY_ID              = "prepay_id";

  //业务结果
  public static final String F_RESULT_CODE            = "result_code";

  //微信二维码
  public static final String F_CODE_URL               ="code_url";

  // h5 支付的跳转url
  public static final String F_MWEB_URL               ="mweb_url";

  /**
   * V_FAIL is lowercase while V_SUCCESS is capitalised. A case-sensitive equals against either
   * needs the matching case.
   */
  public static final String V_FAIL = "fail";
  public static final String V_SHA1 = "sha1";
}
