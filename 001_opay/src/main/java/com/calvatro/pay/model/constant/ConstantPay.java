package com.calvatro.pay.model.constant;

/**
 * Payment constants.
 */
public class ConstantPay {

    /** 合单支付：pay_recharge_detail / pay_return / pay_refund_detail 的 payment_type */
    public static final String COMBINE = "COMBINE";

    private ConstantPay() {
    }
}
