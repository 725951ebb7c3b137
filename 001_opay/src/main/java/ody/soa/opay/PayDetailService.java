package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.opay.request.PayDetailGetPayInfoRequest;

/**
 * Payment record lookup of opay (SOA).
 */
public interface PayDetailService {

    /**
     * The payment record (a PayRechargeDetailDTO) of an order, or null on failure.
     */
    Object getPayInfo(InputDTO<PayDetailGetPayInfoRequest> payDtoInput);
}
