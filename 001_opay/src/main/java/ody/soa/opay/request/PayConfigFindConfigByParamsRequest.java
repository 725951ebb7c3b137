package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayConfigReadService;
import ody.soa.opay.response.PayConfigFindConfigByParamsResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayConfigReadService.findConfigByParams: the configuration of the WeChat H5 gateway
 * (gateway code 9), narrowed to a sale channel when one is given.
 */
public class PayConfigFindConfigByParamsRequest implements SoaSdkRequest<PayConfigReadService, List<PayConfigFindConfigByParamsResponse>>, IBaseModel<PayConfigFindConfigByParamsRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "findConfigByParams";
    }

    @ApiModelProperty(value = "销售渠道编码")
    private String saleChannelCode;

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }
}
