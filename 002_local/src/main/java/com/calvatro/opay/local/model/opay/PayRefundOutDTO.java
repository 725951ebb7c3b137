/*
 * Returns the outcome of a refund request: result text or HTML, the gateway category, the echoed
 * refund details, a batch number, a status, a time and the application number. It is a plain
 * holder, so every field stays null until its setter is called.
 */
package com.calvatro.opay.local.model.opay;

import java.io.Serializable;
import java.util.Date;

public class PayRefundOutDTO implements Serializable{

    private Integer paymentGatewaySuper;

    private String reusltHtml;

    private String reusltMsg;

    //需要将请求的网关和渠道返回给请求系统
    private PayRefundDetailDTO payRefundDetailDTO;
    //当第三方支付平台网关支持当前请求的时候，支付申请的结果保存这里
    // 该字段暂时供查询当前信息时使用
    private String refundBatchNo;
    // 当第三方支付平台网关支持当前请求的时候，支付申请的结果保存这里
    //  * 1 为成功
    private Integer resultStatus;

    // 当第三方支付平台网关支持当前请求的时候，支付申请的结果保存这里
    private Date resultTime;

    //退款申请号
    private String refundApplyNo;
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
     * Raw PayRefundDetailDTO type, so any type argument of the stored object is lost, and reads
     * come back unchecked.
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
     * A boxed Integer, so it is null until set; compare it with equals, or unbox it only after a
     * null check.
     */
    public Integer getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(Integer resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Date getResultTime() {
        return resultTime;
    }

    /**
     * Stores the Date object as given, so later changes the caller makes to it show through
     * getResultTime.
     */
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
