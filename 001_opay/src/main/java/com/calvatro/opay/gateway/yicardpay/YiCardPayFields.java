/*
 * Names the keys of the card gateway's messages. These cover the envelope fields, the fields read
 * from the decrypted result, the fields placed in the encrypted sdata node, and the form-body
 * prefixes. The sendType interface gives the codes for the payload format.
 */
package com.calvatro.opay.gateway.yicardpay;

import com.calvatro.opay.business.utils.Fields;

public interface YiCardPayFields extends Fields {

    /**
     * 易卡宝服务器配置项
     */
    String YICARD_APPID      = "appid";
    String YICARD_MILLIS     = "millis";
    String YICARD_VERSION    = "version";
    String YICARD_ROUTE      = "route";
    String YICARD_TOKEN      = "token";
    String YICARD_TERMNO     = "termNo";
    String YICARD_SIGN       = "sign";

    /**
     * 易卡宝返回数据
     */
    String YICARD_TRADESNO      = "tradeSno";//交易单号
    String YICARD_PAYSTATUS     = "payStatus";//支付结果(0-初始化1-交易中 2-成功3- 失败)
    String YICARD_PAYENDTIME    = "payEndTime";//交易完成时间，格式：yyyy-MM-dd HH:mm:ss
    String YICARD_KEY           = "key";


    /**
     * map方式返回数据
     */
    String YICARD_PAYURL        = "payurl";// 查单和下单

    /**
     * 易卡宝请求数据
     */
    String YICARD_ORDERNO       = "orderNo";// 订单号（单号只能用一次，必须唯一，建议用多位数字）
    String YICARD_ORDERTYPE     = "orderType";// 01:一卡通积分支付
    String YICARD_NEEDPAY       = "needPay";// 应付款金额 单位（分）
    String YICARD_REALPAY       = "realPay";// 实付款金额 单位（分）
    String YICARD_EMPID         = "empId";//用户在商户的唯一标识
    String YICARD_MRCHID        = "mrchId";// 商户号
    String YICARD_ORDERTIME     = "orderTime";//下单时间，格式：yyyy-MM-dd HH:mm:ss
    String YICARD_PHONENO       = "phoneNo";//手机号
    String YICARD_SDATA         = "sdata";//商户信息Map
    String YICARD_DATE          = "date";//日期
    String YICARD_COMPANY       = "companyId";

    /**
     * These two constants include their = and & so that appending values gives the form body
     * dataType=1&sendData=..., the layout YiCardOrder writes literally.
     */
    String YICARD_DATATYPE      = "dataType=";// 查单和下单
    String YICARD_SENDDATA      = "&sendData=";

    /**
     * 易卡宝请求数据类型
     */
    public interface sendType{
        /**
         * JSON is 1, matching the dataType=1 that every YiCardOrder request sends.
         */
        int JSON    = 1;
        int XML     = 2;
    }

}
