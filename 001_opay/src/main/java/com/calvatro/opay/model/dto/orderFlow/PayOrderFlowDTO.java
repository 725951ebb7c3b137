/*
 * Serves both as the query and as each result row of a cashier summary grouped by gateway.
 * companyId, operatorId, startTime, endTime and payStatus carry the filter, while gatewayCode,
 * receivableAmt, refundAmt and totalAmt carry one gateway's totals. Because one class holds both
 * halves, which fields are filled depends on whether an object is a query or a result. Nothing
 * here computes totalAmt or checks it against receivableAmt minus refundAmt; it holds whatever
 * value was set.
 */
package com.calvatro.opay.model.dto.orderFlow;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 收银流水按网关汇总：入参为时间区间和支付状态，出参每个网关一行。
 */
public class PayOrderFlowDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 公司ID */
    private Long companyId;

    /** 操作员ID */
    private Long operatorId;

    /** 开始时间 */
    private Date startTime;

    /** 结束时间 */
    private Date endTime;

    /** 支付状态 */
    private Integer payStatus;

    /** 网关编码 */
    private String gatewayCode;

    /** 应收金额合计 */
    private BigDecimal receivableAmt;

    /** 退款金额合计 */
    private BigDecimal refundAmt;

    /** 净额（应收减退款） */
    private BigDecimal totalAmt;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public BigDecimal getReceivableAmt() {
        return receivableAmt;
    }

    public void setReceivableAmt(BigDecimal receivableAmt) {
        this.receivableAmt = receivableAmt;
    }

    public BigDecimal getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(BigDecimal refundAmt) {
        this.refundAmt = refundAmt;
    }

    /**
     * By the field's own definition, receivable 100.00 and refunds 30.00 give a net of 70.00;
     * BigDecimal keeps these amounts exact rather than rounding as a double would.
     */
    public BigDecimal getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(BigDecimal totalAmt) {
        this.totalAmt = totalAmt;
    }
}
