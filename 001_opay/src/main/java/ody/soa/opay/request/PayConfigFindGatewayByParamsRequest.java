package ody.soa.opay.request;

import com.calvatro.pay.model.dto.in.PayConfigInDTO;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayConfigReadService;
import ody.soa.opay.response.PayConfigFindGatewayByParamsResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayConfigReadService.findGatewayByParams: the gateways of the current company for a
 * source platform (1 PC, 2 APP, 3 H5). The service reads it as a PayConfigInDTO, hence the
 * superclass.
 */
public class PayConfigFindGatewayByParamsRequest extends PayConfigInDTO implements SoaSdkRequest<PayConfigReadService, List<PayConfigFindGatewayByParamsResponse>>, IBaseModel<PayConfigFindGatewayByParamsRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "findGatewayByParams";
    }
}
