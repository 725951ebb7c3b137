package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.opay.request.PayPlatformGetPayPlatformDTOByParamRequest;
import ody.soa.opay.request.PayPlatformGetPayPlatformPOByCompanyIdRequest;
import ody.soa.opay.response.PayPlatformGetPayPlatformDTOByParamResponse;
import ody.soa.opay.response.PayPlatformGetPayPlatformPOByCompanyIdResponse;

/**
 * Payment method (pay platform) lookups of opay (SOA).
 */
public interface PayPlatformReadService {

    /**
     * The level-1 payment methods of a sale channel.
     */
    OutputDTO<List<PayPlatformGetPayPlatformDTOByParamResponse>> getPayPlatformDTOByParam(InputDTO<PayPlatformGetPayPlatformDTOByParamRequest> inputDTO);

    /**
     * The level-1 payment methods of a merchant and sale channel.
     */
    OutputDTO<List<PayPlatformGetPayPlatformPOByCompanyIdResponse>> getPayPlatformPOByCompanyId(InputDTO<PayPlatformGetPayPlatformPOByCompanyIdRequest> inputDTO);
}
