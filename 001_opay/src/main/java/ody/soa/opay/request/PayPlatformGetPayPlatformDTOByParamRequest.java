/*
 * Carries the filter for PayPlatformReadService.getPayPlatformDTOByParam, which is typed to return
 * a List of PayPlatformGetPayPlatformDTOByParamResponse. Its two properties are a sale channel
 * code and a payment type name, and each is stored and returned exactly as given.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayPlatformReadService;
import ody.soa.opay.response.PayPlatformGetPayPlatformDTOByParamResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayPlatformReadService.getPayPlatformDTOByParam: the level-1 payment methods of a sale
 * channel, optionally by name. Copied into PayPlatformDTO.
 */
public class PayPlatformGetPayPlatformDTOByParamRequest implements SoaSdkRequest<PayPlatformReadService, List<PayPlatformGetPayPlatformDTOByParamResponse>>, IBaseModel<PayPlatformGetPayPlatformDTOByParamRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "getPayPlatformDTOByParam";
    }

    /**
     * Sale channel code. It stays null unless setSaleChannelCode is called.
     */
    @ApiModelProperty(value = "销售渠道编码")
    private String saleChannelCode;

    /**
     * Payment type name, kept exactly as set with no trimming and no change of case.
     */
    @ApiModelProperty(value = "支付方式名称")
    private String payTypeName;

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
