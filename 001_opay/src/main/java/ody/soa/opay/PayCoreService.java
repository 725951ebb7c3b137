package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.opay.request.CombineTransactionsCreatePayRequest;
import ody.soa.opay.request.PayCoreCreatePayRequest;
import ody.soa.opay.response.PayCoreCreatePayResponse;

/**
 * Payment creation of opay (SOA).
 */
public interface PayCoreService {

    /**
     * Creates a combined payment of several sub-orders.
     */
    OutputDTO<PayCoreCreatePayResponse> createCombineTransactionsPay(InputDTO<CombineTransactionsCreatePayRequest> inputDTO);

    /**
     * Creates a payment.
     */
    OutputDTO<PayCoreCreatePayResponse> createPay(InputDTO<PayCoreCreatePayRequest> inputDTO);
}
