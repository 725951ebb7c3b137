/*
 * Names one refund application for PayRefundService.findPayRefundResult, which is typed to return
 * a single PayRefundFindPayRefundResultResponse. refundApplyNo is its only property.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayRefundService;
import ody.soa.opay.response.PayRefundFindPayRefundResultResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayRefundService.findPayRefundResult, whose service method takes the refund apply
 * number itself (a String): refundApplyNo is that number.
 */
public class PayRefundFindPayRefundResultRequest implements SoaSdkRequest<PayRefundService, PayRefundFindPayRefundResultResponse>, IBaseModel<PayRefundFindPayRefundResultRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "findPayRefundResult";
    }

    /**
     * Refund application number. It starts as null, and the setter stores any String, so an empty
     * value passes through this class unchanged.
     */
    @ApiModelProperty(value = "退款申请单号")
    private String refundApplyNo;

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }
}
