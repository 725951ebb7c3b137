/*
 * Maps the stored status 1 or 0 to an enabled or disabled constant with a display name;
 * getName(Integer) finds the name by scanning both constants.
 */
package com.calvatro.opay.model.enums;

/**
 * 启用/禁用状态，用于支付网关和风控预警规则。
 */
public enum GatewayStatusEnum {

    Enable(1, "启用"),
    Disable(0, "禁用");

    private final Integer value;

    private final String name;

    GatewayStatusEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * 状态值对应的名称；未知值返回 null。
     */
    public static String getName(Integer value) {
        for (GatewayStatusEnum e : values()) {
            // equals is called on the constant's value, so a null argument matches nothing and the
            // method returns null.
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return null;
    }
}
