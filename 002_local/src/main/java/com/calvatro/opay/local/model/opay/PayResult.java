/*
 * Holds a payment outcome that fastjson binds; the alternateNames attribute lets the order code
 * also be read from an orderNo key.
 */
package com.calvatro.opay.local.model.opay;

import com.alibaba.fastjson.annotation.JSONField;

public class PayResult {
    //商户订单号 (createPay's answer sends it as orderNo)
    @JSONField(alternateNames = "orderNo")
    private String OPayOrderCode;

    //支付状态
    private Integer payStatus;

    //外部支付流水号
    private String ThirdPayOrderCode;

    //支付失败原因
    private String errorMsg;

    public String getOPayOrderCode() {
        return OPayOrderCode;
    }

    public void setOPayOrderCode(String OPayOrderCode) {
        this.OPayOrderCode = OPayOrderCode;
    }

    /**
     * Boxed, so it is null when the status was never set.
     */
    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getThirdPayOrderCode() {
        return ThirdPayOrderCode;
    }

    /**
     * The field name differs from the parameter only in case, so no this prefix is needed.
     */
    public void setThirdPayOrderCode(String thirdPayOrderCode) {
        ThirdPayOrderCode = thirdPayOrderCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
