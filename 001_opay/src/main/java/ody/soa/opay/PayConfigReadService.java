package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.opay.request.PayConfigFindConfigByParamsRequest;
import ody.soa.opay.request.PayConfigFindGatewayByParamsRequest;
import ody.soa.opay.response.PayConfigFindConfigByParamsResponse;
import ody.soa.opay.response.PayConfigFindGatewayByParamsResponse;

/**
 * Gateway configuration lookups of opay (SOA).
 */
public interface PayConfigReadService {

    /**
     * The configuration parameters of the WeChat H5 gateway.
     */
    OutputDTO<List<PayConfigFindConfigByParamsResponse>> findConfigByParams(InputDTO<PayConfigFindConfigByParamsRequest> inputDTO);

    /**
     * The gateways of the current company for a source platform.
     */
    OutputDTO<List<PayConfigFindGatewayByParamsResponse>> findGatewayByParams(InputDTO<PayConfigFindGatewayByParamsRequest> inputDTO);
}
