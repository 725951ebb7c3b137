package com.calvatro.opay.gateway.chinapay.utils;

/**
 * @Description : 常量配置
 */
public class Chinapay2cConfig {

    /** 版本号 */
    public static final String VERSION = "5.0.0";

    /** 编码方式 */
    public static final String ENCODING_UTF8 = "UTF-8";

    /** 签名方法 rsa方式 */
    public static final String SIGN_METHOD_RSA = "01";

    /** 交易类型 01-消费 */
    public static final String TXN_TYPE = "01";
    /** 交易类型 04-退货交易*/
    public static final String REFUND_TXN_TYPE = "04";

    /** 交易子类 */
    public static final String TXN_SUB_TYPE = "00";

    /** 业务类型 000201-B2C网关支付 */
    public static final String BIZ_TYPE = "000201";

    /** 业务类型 000202-B2C网关手机支付 */
    public static final String B2_BBIZ_TYPE = "000202";

    /** 渠道类型 07-PC,平板 */
    public static final String CHANNEL_TYPE = "07";

    /** 渠道类型 08-手机 */
    public static final String CHANNEL_TYPE_MOBILE = "08";

    /** 接入类型 0-商户接入*/
    public static final String ACCESS_TYPE = "0";

    /** 交易币种（境内商户一般是156 人民币）*/
    public static final String CURRENCY_CODE = "156";

    /** 签名证书，固定值，不需要修改 */
    public static final String SIGN_CERT = "000000";

    /** 支付成功 **/
    public static final String PAY_SUCCESS = "00";

    // 查询的url
    public static final String SINGLE_QUERY_URL = "https://gateway.95516.com/gateway/api/queryTrans.do";

    // 前台交易请求地址
    public static final String FRONT_TRANS_URL = "https://gateway.95516.com/jiaofei/api/frontTransReq.do";

    // 手机控件支付后台请求地址
    public static final String APP_TRANS_URL = "https://gateway.95516.com/gateway/api/appTransReq.do";

    // 文件传输类交易地址
    public static final String FILE_TRANS_URL = "https://filedownload.95516.com/";

    // 后台交易请求地址
    public static final String BACK_TRANS_URL = "https://gateway.95516.com/gateway/api/backTransReq.do";
}
