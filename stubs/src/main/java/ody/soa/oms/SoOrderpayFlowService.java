// Stand-in for the order server's SOA API: its order pay-flow service (saves an order's payment
// record). Served here by com.calvatro.stubs.soa.StandInSoOrderpayFlowService.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.oms.request.SoOrderpayFlowSaveOrderpayFllowRequest;

public interface SoOrderpayFlowService {

    OutputDTO<Object> saveOrderpayFllow(InputDTO<SoOrderpayFlowSaveOrderpayFllowRequest> inputDTO);
}
