package ody.soa.opay.request;

import com.calvatro.pay.model.dto.in.PayDetailInDTO;

import java.io.Serializable;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayAccountService;
import ody.soa.opay.response.PayAccountGetPayInfoByParamsResponse;
import ody.soa.util.IBaseModel;
import ody.soa.util.PageResponse;

/**
 * Request of PayAccountService.getPayInfoByParams: one page (at most 1000 items) of payment
 * records. The service reads it as a PayDetailInDTO, hence the superclass.
 */
public class PayAccountGetPayInfoByParamsRequest extends PayDetailInDTO implements SoaSdkRequest<PayAccountService, PageResponse<PayAccountGetPayInfoByParamsResponse>>, IBaseModel<PayAccountGetPayInfoByParamsRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "getPayInfoByParams";
    }
}
