package com.calvatro.pay.model.constant;

/**
 * Sale channels known by code, used to name the sale-channel level of the gateway tree.
 */
public enum SaleChannelEnum {

    /** 线上商城 */
    ONLINE_MALL("110001", "线上商城");

    private final String code;
    private final String name;

    SaleChannelEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Name of the sale channel with this code; an unknown code is returned as its own name.
     */
    public static String getChannelName(String code) {
        for (SaleChannelEnum channel : values()) {
            if (channel.code.equals(code)) {
                return channel.name;
            }
        }
        return code;
    }
}
