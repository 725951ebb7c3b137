/*
 * Describes one risk-warning rule: its type, status, a time window in minutes, and caps on count
 * and on amount in yuan within that window.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 风控预警规则；缓存在 Redis 中。
 */
public class WarnRuleConfigDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 规则ID
     */
    private Long id;

    /**
     * 规则类型，见 WarnRuleTypeEnum
     */
    private Integer ruleType;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 周期（分钟）
     */
    private Integer cycle;

    /**
     * 周期内数量上限
     */
    private Integer count;

    /**
     * 周期内金额上限（元）
     */
    private BigDecimal amount;

    /**
     * 备注
     */
    private String remark;

    /**
     * 规则描述
     */
    private String configDesc;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCycle() {
        return cycle;
    }

    /**
     * Minutes, read together with count and amount: cycle 60 with count 5 allows five events
     * inside any 60-minute window.
     */
    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Yuan as BigDecimal; compare with compareTo, since equals treats 100 and 100.00 as different.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConfigDesc() {
        return configDesc;
    }

    /**
     * Free text kept beside remark; nothing here ties it to the numeric limits.
     */
    public void setConfigDesc(String configDesc) {
        this.configDesc = configDesc;
    }
}
