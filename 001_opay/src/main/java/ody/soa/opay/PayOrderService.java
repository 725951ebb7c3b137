package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.opay.request.PayOrderFindPayOrderInfoByParamsRequest;
import ody.soa.opay.request.PayOrderFindPayOrderResultRequest;
import ody.soa.opay.request.PayOrderQueryPayOrderInfoRequest;
import ody.soa.opay.response.PayOrderFindPayOrderInfoByParamsResponse;
import ody.soa.opay.response.PayOrderFindPayOrderResultResponse;
import ody.soa.opay.response.PayOrderQueryPayOrderInfoResponse;

/**
 * Payment order lookups of opay (SOA).
 */
public interface PayOrderService {

    /**
     * The paid records of an order.
     */
    OutputDTO<List<PayOrderFindPayOrderInfoByParamsResponse>> findPayOrderInfoByParams(InputDTO<PayOrderFindPayOrderInfoByParamsRequest> inputDTO);

    /**
     * The result of one payment, asking the provider while it is still paying.
     */
    OutputDTO<PayOrderFindPayOrderResultResponse> findPayOrderResult(InputDTO<PayOrderFindPayOrderResultRequest> dto);

    /**
     * The payment records of an order.
     */
    OutputDTO<List<PayOrderQueryPayOrderInfoResponse>> queryPayOrderInfo(InputDTO<PayOrderQueryPayOrderInfoRequest> inputDTO);
}
