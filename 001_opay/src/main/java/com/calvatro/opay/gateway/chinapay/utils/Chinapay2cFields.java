package com.calvatro.opay.gateway.chinapay.utils;

import com.calvatro.opay.business.utils.Fields;

/**
 * @Description : 字段元素键值
 */
public class Chinapay2cFields implements Fields {

    // 等号
    public static final String EQUAL = "=";

    // 连接符
    public static final String AMPERSAND = "&";

    /** 私钥密码属性 */
    public static final String F_PASSWD = "passwd";

    /** 商户订单号，8-32位数字字母，不能含“-”或“_”*/
    public static final String ORDER_ID = "orderId";

    /** 交易金额 */
    public static final String TXN_AMT = "txnAmt";

    /** 订单发送时间 */
    public static final String TXN_TIME = "txnTime";

    /** 签名证书序列号 */
    public static final String CERT_ID = "certId";

    /** 签名 */
    public static final String SIGNATURE = "signature";

    /** 交易币种（境内商户一般是156 人民币）*/
    public static final String CURRENCY_CODE = "currencyCode";

    /** 支付超时时间*/
    public static final String PAY_TIMEOUT = "payTimeout";

    /** 商户自定义保留域*/
    public static final String REQ_RESERVED = "reqReserved";

    /** 编码方式（默认为utf-8）*/
    public static final String ENCODING = "encoding";

    /** 查询流水号*/
    public static final String QUERY_ID = "queryId";

    /** 商户代码*/
    public static final String MER_ID = "merId";

    /** 账单日期*/
    public static final String BILL_DATE = "bill_date";

    /** 主键*/
    public static final String PRIMARY_KEY = "primary_key";

    /**发卡方机构代码 **/
    public static final String ISS_INS_CODE = "issInsCode";

    /**银联 收单机构代码 **/
    public static final String ACQ_INS_CODE = "acqInsCode";

    /** 文件内容*/
    public static final String FILE_CONTENT = "fileContent";

    /** 响应状态*/
    public static final String RESP_CODE = "respCode";


}
