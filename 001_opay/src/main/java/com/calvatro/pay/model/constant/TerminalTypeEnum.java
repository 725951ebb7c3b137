package com.calvatro.pay.model.constant;

/**
 * Terminal types of the payment gateways (payment_gateway.terminal_type), keyed by the source
 * platform number the callers send: 1 PC, 2 APP, 3 H5, 4 mini program, 6 POS.
 */
public enum TerminalTypeEnum {

    PC(1, "PC"),
    APP(2, "APP"),
    H5(3, "H5"),
    MINI_PROGRAM(4, "MINI_PROGRAM"),
    POS(6, "POS");

    private final Integer sourcePlatform;
    private final String terminalType;

    TerminalTypeEnum(Integer sourcePlatform, String terminalType) {
        this.sourcePlatform = sourcePlatform;
        this.terminalType = terminalType;
    }

    public Integer getSourcePlatform() {
        return sourcePlatform;
    }

    public String getValue() {
        return terminalType;
    }

    /**
     * Terminal type for a source platform number (a number or its text form); null when the
     * platform is unknown.
     */
    public static String getTerminalType(Object sourcePlatform) {
        if (sourcePlatform == null) {
            return null;
        }
        String code = String.valueOf(sourcePlatform).trim();
        for (TerminalTypeEnum type : values()) {
            if (type.sourcePlatform.toString().equals(code)) {
                return type.terminalType;
            }
        }
        return null;
    }
}
