/*
 * Returns the outcome of a refund as a plain bean: result texts, a status code, batch and apply
 * numbers, and the full refund detail nested inside. Getters and setters only store and return
 * values, so every field is null until set.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;

/**
 * 退款结果。The reuslt* spellings are the JSON keys the client copy
 * (com.calvatro.opay.sdk.dto.PayRefundOutDTO) reads, so they are kept.
 */
public class PayRefundOutDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 返回html信息
     */
    private String reusltHtml;

    /**
     * 返回信息
     */
    private String reusltMsg;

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
     * 退款申请编号
     */
    private String refundApplyNo;

    /**
     * Bean serializers derive the key from this getter and setReusltHtml, so renaming either of
     * the pair changes the key written and read.
     */
    public String getReusltHtml() {
        return reusltHtml;
    }

    public void setReusltHtml(String reusltHtml) {
        this.reusltHtml = reusltHtml;
    }

    public String getReusltMsg() {
        return reusltMsg;
    }

    public void setReusltMsg(String reusltMsg) {
        this.reusltMsg = reusltMsg;
    }

    /**
     * Returns the nested detail object itself, so edits made through it change the detail held
     * here.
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

    /**
     * Integer, so an unset result is null rather than 0.
     */
    public Integer getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(Integer resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }
}
