/*
 * Holds one row of warn_rule_operation_log, recording one operation on a risk rule. A row names
 * the company, the rule config by its ID, an operation module code and a free-text description. It
 * also carries the same soft-delete flag and create/update audit fields as the rule table. Only
 * getters and setters; every field starts null, and the link to the rule is a plain Long rather
 * than an object reference.
 */
package com.calvatro.opay.model.po.warn;

import java.io.Serializable;
import java.util.Date;

/**
 * 风控预警规则操作日志（表 warn_rule_operation_log）。
 */
public class WarnRuleOperationLogPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 规则配置ID */
    private Long configId;

    /** 操作模块，见 OperateModelEnum */
    private Integer model;

    /** 操作内容 */
    private String operateContent;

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

    public Long getConfigId() {
        return configId;
    }

    /**
     * Links the entry to its rule by ID only. Changing the rule object afterwards does not touch
     * this value, and null is accepted.
     */
    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public Integer getModel() {
        return model;
    }

    /**
     * Any Integer is accepted, including null. No mapping from the code to a module name happens
     * here.
     */
    public void setModel(Integer model) {
        this.model = model;
    }

    public String getOperateContent() {
        return operateContent;
    }

    /**
     * Free text stored whole, with no length limit applied here.
     */
    public void setOperateContent(String operateContent) {
        this.operateContent = operateContent;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    /**
     * 0 means kept and 1 deleted; null or other numbers are not rejected.
     */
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

    public void setCreateTimeDb(Date createTimeDb) {
        this.createTimeDb = createTimeDb;
    }

    public Long getUpdateUserid() {
        return updateUserid;
    }

    /**
     * Audit ID of the last editor, set independently of updateUsername; nothing keeps the two
     * consistent.
     */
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
