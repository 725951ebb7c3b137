/*
 * Holds one row of warn_rule_config, a per-company risk rule. Within a window of cycle minutes, a
 * trade count above count or a total above amount yuan is the limit at which the rule applies.
 * Besides the limits, a row carries a rule type code, an enable flag, a remark and a soft-delete
 * flag. It also has audit fields for who created and last changed it, each with both an
 * application time and a database time. The class only carries these values and performs no check
 * itself.
 */
package com.calvatro.opay.model.po.warn;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 风控预警规则（表 warn_rule_config）：cycle 分钟内笔数超 count 或金额超 amount 时自动禁用。
 */
public class WarnRuleConfigPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 规则类型，见 WarnRuleTypeEnum */
    private Integer ruleType;

    /** 状态：0 禁用，1 启用 */
    private Integer status;

    /** 统计周期（分钟） */
    private Integer cycle;

    /** 笔数上限 */
    private Integer count;

    /** 金额上限（元） */
    private BigDecimal amount;

    /** 备注 */
    private String remark;

    /** 是否删除：0 否，1 是 */
    private Integer isDeleted;

    /** 创建人ID */
    private Long createUserid;

    /** 创建人 */
    private String createUsername;

    /** 创建时间 */
    private Date createTime;

    /** 入库时间 */
    private Date createTimeDb;

    /** 修改人ID */
    private Long updateUserid;

    /** 修改人 */
    private String updateUsername;

    /** 更新时间 */
    private Date updateTime;

    /** 数据库更新时间 */
    private Date updateTimeDb;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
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

    /**
     * 1 enables and 0 disables the rule; null and other numbers are accepted here without
     * complaint.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCycle() {
        return cycle;
    }

    /**
     * Window length in minutes. For example, cycle 30 with count 100 means more than 100 trades
     * within 30 minutes crosses the limit. Zero, negative or null values are stored as given.
     */
    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Trade-count limit, compared as "more than", so count 100 allows exactly 100 trades per
     * window. No range check here.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Amount limit in yuan, kept as BigDecimal so a value like 5000.50 keeps its exact cents. This
     * is yuan, unlike the fen-based Amount used in the WeChat Pay request.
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

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTimeDb() {
        return createTimeDb;
    }

    /**
     * createTimeDb is separate from createTime: one is the time the code sets, the other the time
     * the row was stored. Each has its own setter and neither is filled from the other.
     */
    public void setCreateTimeDb(Date createTimeDb) {
        this.createTimeDb = createTimeDb;
    }

    public Long getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateUserid(Long updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getUpdateTimeDb() {
        return updateTimeDb;
    }

    public void setUpdateTimeDb(Date updateTimeDb) {
        this.updateTimeDb = updateTimeDb;
    }
}
