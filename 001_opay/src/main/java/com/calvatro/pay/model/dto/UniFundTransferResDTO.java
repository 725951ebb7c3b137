/*
 * Reports the outcome of a single fund transfer. It holds a success flag, a message and the third
 * party's transfer number. It also keeps the raw request and response strings so the exchange can
 * be recorded alongside the result.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;

/**
 * 单笔转账结果。
 */
public class UniFundTransferResDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 转账是否成功
     */
    private boolean status;

    /**
     * 结果描述
     */
    private String msg;

    /**
     * 第三方转账单号
     */
    private String thirdTransactionNo;

    /**
     * 请求报文
     */
    private String reqParamStr;

    /**
     * 应答报文
     */
    private String resStr;

    public boolean isStatus() {
        return status;
    }

    /**
     * A primitive boolean defaults to false, so a result never marked successful reads as failed.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThirdTransactionNo() {
        return thirdTransactionNo;
    }

    /**
     * Stays null when the transfer produced no third-party number.
     */
    public void setThirdTransactionNo(String thirdTransactionNo) {
        this.thirdTransactionNo = thirdTransactionNo;
    }

    public String getReqParamStr() {
        return reqParamStr;
    }

    /**
     * Raw text as sent and received, kept apart from the parsed fields above.
     */
    public void setReqParamStr(String reqParamStr) {
        this.reqParamStr = reqParamStr;
    }

    public String getResStr() {
        return resStr;
    }

    public void setResStr(String resStr) {
        this.resStr = resStr;
    }
}
