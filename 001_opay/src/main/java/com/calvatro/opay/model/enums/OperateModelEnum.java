/*
 * Lists the modules an operation log entry can belong to; the only constant is WARN, stored as 1.
 */
package com.calvatro.opay.model.enums;

/**
 * 操作日志所属模块（warn_rule_operation_log.model）。
 */
public enum OperateModelEnum {

    WARN(1, "风控预警");

    private final Integer value;

    private final String name;

    OperateModelEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
