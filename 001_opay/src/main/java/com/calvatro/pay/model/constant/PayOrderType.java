package com.calvatro.pay.model.constant;

/**
 * Kind of order a payment is made for. The type code is what PayDtoInput.orderType and
 * pay_recharge_detail.order_type hold.
 */
public enum PayOrderType {

    /** 订单支付 */
    ORDER_RECHARGE(1),
    /** 账户充值 */
    ACCOUNT_RECHARGE(2),
    /** 二维码支付 */
    QR_CODE(3);

    private final Integer type;

    PayOrderType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Looks an order type up by its code. The code may come as a number or as its text form
     * ("1"); anything else, including null, gives null.
     */
    public static PayOrderType getPayOrderType(Object type) {
        if (type == null) {
            return null;
        }
        String code = String.valueOf(type).trim();
        for (PayOrderType orderType : values()) {
            if (orderType.type.toString().equals(code)) {
                return orderType;
            }
        }
        return null;
    }
}
