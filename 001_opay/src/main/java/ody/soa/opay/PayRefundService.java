package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.opay.request.PayRefundPayRefundRequest;
import ody.soa.opay.response.PayRefundFindPayRefundResultResponse;
import ody.soa.opay.response.PayRefundPayRefundResponse;

/**
 * Refunds of opay (SOA).
 */
public interface PayRefundService {

    /**
     * The state of the refund with this refund apply number.
     */
    OutputDTO<PayRefundFindPayRefundResultResponse> findPayRefundResult(String applyNo);

    /**
     * Applies for a refund of a payment.
     */
    OutputDTO<PayRefundPayRefundResponse> payRefund(InputDTO<PayRefundPayRefundRequest> inputDTO);
}
