/*
 * Names the keys used in SwiftPass requests and replies, such as out_trade_no, token_id and
 * bill_date, as constant strings on an interface extending Fields, so implementers can use them
 * without a prefix.
 */
package com.calvatro.opay.gateway.swift.utils;

import com.calvatro.opay.business.utils.Fields;

public interface SwiftpassFields extends Fields {
    String TOKEN_ID = "token_id";
    String SERVICES = "services";
    String OUT_TRADE_NO = "out_trade_no";
    String TRANSACTION_ID = "transaction_id";
    String TOTAL_FEE = "total_fee";
    String PAY_RESULT = "pay_result";
    String STATUS = "status";
    String MESSAGE = "message";
    String F_BILL_DATE = "bill_date";
    String SERVICE = "service";
    String NONCE_STR = "nonce_str";
    String F_MCH_ID = "mch_id";
    String BILL_TYPE = "bill_type";
    String F_APPKEY = "key";
    String F_APPID = "appid";
    String JUMP_URL = "jump_url";
}
