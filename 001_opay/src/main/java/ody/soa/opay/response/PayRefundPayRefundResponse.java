/*
 * Returns the outcome of a refund request as a serializable bean with the same fields as the
 * refund-result query response. The two are distinct types, so code moving data between them must
 * copy each field.
 */
package ody.soa.opay.response;

import com.calvatro.pay.model.dto.PayRefundDetailDTO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * Result of PayRefundService.payRefund, copied from PayRefundOutDTO.
 */
public class PayRefundPayRefundResponse implements IBaseModel<PayRefundPayRefundResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A value of 4 means the application itself failed; 1 means it was accepted but has not yet
     * reached success (2) or failure (3), so it is not a final outcome.
     */
    @ApiModelProperty(value = "退款状态 0 申请退款 1 申请成功 2 退款成功 3 退款失败 4 退款申请失败")
    private Integer resultStatus;

    @ApiModelProperty(value = "退款申请单号")
    private String refundApplyNo;

    @ApiModelProperty(value = "退款批次号")
    private String refundBatchNo;

    /**
     * The detail object is held by reference; it must be serializable for this bean to serialize,
     * and changes made through the getter show up here.
     */
    @ApiModelProperty(value = "退款明细")
    private PayRefundDetailDTO payRefundDetailDTO;

    @ApiModelProperty(value = "结果信息")
    private String reusltMsg;

    /**
     * The result page is kept as a String separate from reusltMsg, so a caller can show either
     * one; both are null unless the producer sets them.
     */
    @ApiModelProperty(value = "结果页面")
    private String reusltHtml;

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

    public String getRefundBatchNo() {
        return refundBatchNo;
    }

    public void setRefundBatchNo(String refundBatchNo) {
        this.refundBatchNo = refundBatchNo;
    }

    public PayRefundDetailDTO getPayRefundDetailDTO() {
        return payRefundDetailDTO;
    }

    public void setPayRefundDetailDTO(PayRefundDetailDTO payRefundDetailDTO) {
        this.payRefundDetailDTO = payRefundDetailDTO;
    }

    public String getReusltMsg() {
        return reusltMsg;
    }

    public void setReusltMsg(String reusltMsg) {
        this.reusltMsg = reusltMsg;
    }

    public String getReusltHtml() {
        return reusltHtml;
    }

    public void setReusltHtml(String reusltHtml) {
        this.reusltHtml = reusltHtml;
    }
}
