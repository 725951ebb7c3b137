/*
 * Carries a per-channel payment total in both directions. Callers set companyId and the
 * completion-time bounds as a filter, and each returned row has channelCode and payAmount filled.
 * The class itself does no work and does not fix whether the bounds are inclusive.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 按支付渠道汇总支付金额：入参为支付完成时间区间，出参每个渠道一行。
 */
public class ChannelPayAmountDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** 公司ID */
    private Long companyId;

    /** 支付完成时间起 */
    private Date startRechargeTime;

    /** 支付完成时间止 */
    private Date endRechargeTime;

    /** 支付渠道编码 */
    private String channelCode;

    /** 支付金额合计 */
    private BigDecimal payAmount;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Date is mutable and the stored object is returned as is, so changing it changes this filter.
     */
    public Date getStartRechargeTime() {
        return startRechargeTime;
    }

    public void setStartRechargeTime(Date startRechargeTime) {
        this.startRechargeTime = startRechargeTime;
    }

    public Date getEndRechargeTime() {
        return endRechargeTime;
    }

    public void setEndRechargeTime(Date endRechargeTime) {
        this.endRechargeTime = endRechargeTime;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * The result is null, not zero, when no total has been set. Use compareTo to compare amounts,
     * since BigDecimal.equals treats 10.0 and 10.00 as different.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }
}
