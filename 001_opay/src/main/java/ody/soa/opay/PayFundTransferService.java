package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.opay.request.PayUniFundTransferRequest;
import ody.soa.opay.response.PayUniFundTransferResponse;

/**
 * Single fund transfers of opay (SOA).
 */
public interface PayFundTransferService {

    /**
     * Transfers an amount to a payee account.
     */
    OutputDTO<PayUniFundTransferResponse> uniFundTransfer(InputDTO<PayUniFundTransferRequest> inputDTO);
}
