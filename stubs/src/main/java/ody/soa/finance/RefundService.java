// Stand-in for the finance server's SOA API: its refund service (notified of refund results).
// Served here by com.calvatro.stubs.soa.StandInRefundService.
package ody.soa.finance;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.finance.request.RefundNotifyRefundResultRequest;

public interface RefundService {

    OutputDTO<Object> notifyRefundResult(InputDTO<RefundNotifyRefundResultRequest> inputDTO);
}
