/*
 * Names the risk warning rule types and builds, once when the class loads, a read-only map from
 * rule_type value to constant.
 */
package com.calvatro.opay.model.enums;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 风控预警规则类型。key 是缓存键的前缀（如 refund_warn_rule），value 是 warn_rule_config.rule_type。
 */
public enum WarnRuleTypeEnum {

    refund(1, "refund", "退款"),
    transfer(2, "transfer", "转账");

    private static final Map<Integer, WarnRuleTypeEnum> NAME_MAP;

    static {
        // A LinkedHashMap keeps declaration order, so the map lists refund before transfer. The
        // unmodifiable wrapper makes put or remove through getNameMap throw, and an unknown value
        // such as 3 simply gets null.
        Map<Integer, WarnRuleTypeEnum> map = new LinkedHashMap<>();
        for (WarnRuleTypeEnum e : values()) {
            map.put(e.value, e);
        }
        NAME_MAP = Collections.unmodifiableMap(map);
    }

    private final Integer value;

    private final String key;

    private final String name;

    WarnRuleTypeEnum(Integer value, String key, String name) {
        this.value = value;
        this.key = key;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * 规则类型值 -> 枚举
     */
    public static Map<Integer, WarnRuleTypeEnum> getNameMap() {
        return NAME_MAP;
    }
}
