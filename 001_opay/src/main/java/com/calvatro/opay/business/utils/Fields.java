/*
 * String constants for parameter and result key names. As interface fields they are implicitly
 * public static final, so any class can refer to them, or inherit them by implementing Fields.
 */
package com.calvatro.opay.business.utils;

public interface Fields {
    String F_REMOTE_IP = "remoteIp";
    String F_PAY_AMOUNT = "payAmount";
    String F_PAY_DESC = "payDesc";
    String F_ORDER_NO = "orderNo";
    String F_MONEY = "money";
    String F_GATEWAY = "gateway";
    String F_CONTENT = "content";
    String F_COMPANY_ID = "companyId";
    String F_MERCHANT_ID = "merchantId";
    String F_NOTIFY_URL = "notifyUrl";
    String PAY_APPLY_ERR_MSG = "payApplyErrMsg";
    String PAY_APPLY_INFO = "payApplyInfo";
    String PAY_STATUS = "payStatus";
}
