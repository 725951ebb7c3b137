package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.opay.request.PayAccountGetPayAccountBillsRequest;
import ody.soa.opay.request.PayAccountGetPayInfoByParamsRequest;
import ody.soa.opay.response.PayAccountGetPayAccountBillsResponse;
import ody.soa.opay.response.PayAccountGetPayInfoByParamsResponse;
import ody.soa.util.PageResponse;

/**
 * Account and payment queries of opay (SOA).
 */
public interface PayAccountService {

    /**
     * The stored provider bills of a gateway, one page.
     */
    OutputDTO<PageResponse<PayAccountGetPayAccountBillsResponse>> getPayAccountBills(InputDTO<PayAccountGetPayAccountBillsRequest> inputDTO);

    /**
     * One page of payment records.
     */
    OutputDTO<PageResponse<PayAccountGetPayInfoByParamsResponse>> getPayInfoByParams(InputDTO<PayAccountGetPayInfoByParamsRequest> inputDTO);
}
