/*
 * Carries one entry of a warning rule's change history for display. It records which rule, what
 * was done, by whom and when.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 风控预警规则操作日志（列表展示，由 WarnRuleOperationLogPO 复制而来）。
 */
public class WarnRuleOperationLogDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 规则ID
     */
    private Long configId;

    /**
     * 操作内容
     */
    private String operateContent;

    /**
     * 操作人
     */
    private String createUsername;

    /**
     * 操作时间
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConfigId() {
        return configId;
    }

    /**
     * Holds the rule's id, the same value as WarnRuleConfigDTO.id, so entries can be grouped per
     * rule.
     */
    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public String getOperateContent() {
        return operateContent;
    }

    public void setOperateContent(String operateContent) {
        this.operateContent = operateContent;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    /**
     * Date is mutable and this returns the stored instance, so a caller that changes it changes
     * this entry too.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
