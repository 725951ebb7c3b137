package ody.soa.opay.request;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayChannelReadService;
import ody.soa.opay.response.PayChannelSelectChannelByCompanyResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayChannelReadService.selectChannelByCompany: the payment channels of the current
 * company; it carries no parameters.
 */
public class PayChannelSelectChannelByCompanyRequest implements SoaSdkRequest<PayChannelReadService, List<PayChannelSelectChannelByCompanyResponse>>, IBaseModel<PayChannelSelectChannelByCompanyRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "selectChannelByCompany";
    }
}
