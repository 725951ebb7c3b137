/*
 * Holds the fields that AlipayClient copies by property name from the SDK answer. A value only
 * arrives when a getter and setter pair here matches a property of the SDK response.
 * AlipayTradeServiceImpl turns code into a trade status, and after a payment it reads body from
 * the answer that decided the status.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.api.response;

/**
 * The fields shared by the answers of alipay.trade.pay, query, cancel and refund. code "10000"
 * is success (see model.Constants); body is the raw JSON answer.
 */
public class BaseAlipayResponse {

    private String code;
    private String msg;
    private String subCode;
    private String subMsg;
    private String body;
    /**
     * tradeNo is the trade number assigned by Alipay; outTradeNo is the merchant's own order code
     * sent in biz_content.
     */
    private String tradeNo;
    private String outTradeNo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
