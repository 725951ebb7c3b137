/*
 * Serializable holder for the outcome of a payment or an order query: a status code, the internal
 * and provider order numbers, the provider's raw reply and an error text. Each field has a plain
 * getter and setter, with no checks or defaults.
 */
package com.calvatro.pay.model.dto.out;

import java.io.Serializable;

/**
 * 支付/查单结果。
 */
public class PayResultOutDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 支付状态：1 未知/处理中 2 成功 3 失败
     */
    private Integer payStatus;

    /**
     * 支付内部单号
     */
    private String oPayOrderCode;

    /**
     * 第三方支付单号
     */
    private String thirdPayOrderCode;

    /**
     * 第三方返回内容
     */
    private String content;

    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * Returns the boxed code as it is stored. It stays null until setPayStatus is called, so
     * unboxing it to an int without a check throws.
     */
    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * The accessors capitalise the leading o, giving getOPayOrderCode and setOPayOrderCode for the
     * field oPayOrderCode. Tools that map properties by accessor name see that spelling.
     */
    public String getOPayOrderCode() {
        return oPayOrderCode;
    }

    public void setOPayOrderCode(String oPayOrderCode) {
        this.oPayOrderCode = oPayOrderCode;
    }

    public String getThirdPayOrderCode() {
        return thirdPayOrderCode;
    }

    public void setThirdPayOrderCode(String thirdPayOrderCode) {
        this.thirdPayOrderCode = thirdPayOrderCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
