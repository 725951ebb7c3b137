/*
 * Holds the result of a refund call: a result status and time, batch and apply numbers, an HTML
 * and a message text, and a nested refund detail object. fastjson fills it through the setters, so
 * each JSON key must match a setter name as written.
 */
package com.calvatro.opay.sdk.dto;

import java.io.Serializable;
import java.util.Date;

public class PayRefundOutDTO implements Serializable {
    /**
     * paymentGatewaySuper is an Integer with no meaning assigned in this class. It is null until
     * the reply contains it.
     */
    private Integer paymentGatewaySuper;
    /**
     * 返回html信息
     */
    private String reusltHtml;
    /**
     * 退款详情
     */
    private PayRefundDetailDTO payRefundDetailDTO;
    /**
     * 退款批次号
     */
    private String refundBatchNo;
    /**
     * 退款结果
     */
    private Integer resultStatus;
    /**
     * 退款成功时间
     */
    private Date resultTime;
    /**
     * 退款申请编号
     */
    private String refundApplyNo;

    /**
     * The JSON key for this field is reusltMsg. A reply using another spelling leaves it null.
     */
    private String reusltMsg;

    public String getReusltMsg() {
        return reusltMsg;
    }

    public void setReusltMsg(String reusltMsg) {
        this.reusltMsg = reusltMsg;
    }

    public Integer getPaymentGatewaySuper() {
        return paymentGatewaySuper;
    }

    public void setPaymentGatewaySuper(Integer paymentGatewaySuper) {
        this.paymentGatewaySuper = paymentGatewaySuper;
    }

    public String getReusltHtml() {
        return reusltHtml;
    }

    public void setReusltHtml(String reusltHtml) {
        this.reusltHtml = reusltHtml;
    }

    /**
     * The nested detail object is parsed from a JSON object under the key payRefundDetailDTO. It
     * stays null when that key is absent.
     */
    public PayRefundDetailDTO getPayRefundDetailDTO() {
        return payRefundDetailDTO;
    }

    public void setPayRefundDetailDTO(PayRefundDetailDTO payRefundDetailDTO) {
        this.payRefundDetailDTO = payRefundDetailDTO;
    }

    public String getRefundBatchNo() {
        return refundBatchNo;
    }

    public void setRefundBatchNo(String refundBatchNo) {
        this.refundBatchNo = refundBatchNo;
    }

    public Integer getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(Integer resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Date getResultTime() {
        return resultTime;
    }

    public void setResultTime(Date resultTime) {
        this.resultTime = resultTime;
    }

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }
}
