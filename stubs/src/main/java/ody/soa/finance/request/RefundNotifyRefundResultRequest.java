// Stand-in for the finance server's SOA API: the refund result notice
// (RefundService.notifyRefundResult). refundSubStatus: 2 success, 3 failure.
package ody.soa.finance.request;

import ody.soa.SoaSdkRequest;
import ody.soa.finance.RefundService;

public class RefundNotifyRefundResultRequest implements SoaSdkRequest<RefundService, Object> {

    @Override
    public String getClientMethod() {
        return "notifyRefundResult";
    }

    private String refundApplyNo;
    private Integer refundSubStatus;
    private String refundReason;

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }

    public Integer getRefundSubStatus() {
        return refundSubStatus;
    }

    public void setRefundSubStatus(Integer refundSubStatus) {
        this.refundSubStatus = refundSubStatus;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
}
