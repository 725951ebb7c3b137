/*
 * Converts the order_stat codes of a hosted transaction query into opay's three pay states,
 * counting refunded and partly refunded orders as successful payments. getStatus(Object) turns its
 * argument into trimmed text before comparing, so the number 1 and the string " 1 " both match
 * SUCCESS and give 2.
 */
package com.calvatro.opay.model.enums;

/**
 * 汇付托管交易查询的订单状态（order_stat）与 opay 支付状态（1 支付中，2 成功，3 失败）的对应。
 */
public enum HuifuStateEnum {

    SUCCESS("1", 2, "支付成功"),
    PAYING("2", 1, "支付中"),
    REFUNDED("3", 2, "已退款"),
    PROCESSING("4", 1, "处理中"),
    FAIL("5", 3, "支付失败"),
    PART_REFUNDED("6", 2, "部分退款");

    private final String orderStat;

    private final Integer status;

    private final String name;

    HuifuStateEnum(String orderStat, Integer status, String name) {
        this.orderStat = orderStat;
        this.status = status;
        this.name = name;
    }

    public String getOrderStat() {
        return orderStat;
    }

    public Integer getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    /**
     * 汇付订单状态对应的 opay 支付状态；空值或未知状态按支付中（1）处理。
     */
    public static Integer getStatus(Object orderStat) {
        if (orderStat != null) {
            String stat = String.valueOf(orderStat).trim();
            for (HuifuStateEnum e : values()) {
                if (e.orderStat.equals(stat)) {
                    return e.status;
                }
            }
        }
        // Example: null or "7" ends here and yields 1, the paying state.
        return PAYING.status;
    }
}
