// Stand-in for the finance server's SOA API: its recharge service (notified of recharge
// results). Served here by com.calvatro.stubs.soa.StandInRechargeService.
package ody.soa.finance;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.finance.request.RechargeRechargeNotifyRequest;

public interface RechargeService {

    OutputDTO<Object> rechargeNotify(InputDTO<RechargeRechargeNotifyRequest> inputDTO);
}
