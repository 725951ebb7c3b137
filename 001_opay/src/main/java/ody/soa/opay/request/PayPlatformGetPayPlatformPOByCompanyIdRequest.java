/*
 * Carries a merchant id and a sale channel code to
 * PayPlatformReadService.getPayPlatformPOByCompanyId, which is typed to return a List of
 * PayPlatformGetPayPlatformPOByCompanyIdResponse. Both values pass through setters that check
 * nothing.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayPlatformReadService;
import ody.soa.opay.response.PayPlatformGetPayPlatformPOByCompanyIdResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayPlatformReadService.getPayPlatformPOByCompanyId: the level-1 payment methods of a
 * merchant and sale channel (falling back to the global ones).
 */
public class PayPlatformGetPayPlatformPOByCompanyIdRequest implements SoaSdkRequest<PayPlatformReadService, List<PayPlatformGetPayPlatformPOByCompanyIdResponse>>, IBaseModel<PayPlatformGetPayPlatformPOByCompanyIdRequest>, Serializable {
    /**
     * Fixed at 1L. Changing it would break deserialization of instances stored under the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "getPayPlatformPOByCompanyId";
    }

    /**
     * The merchant id is held as a Long wrapper, so it can be null as well as any number, 0
     * included. Nothing in this class rejects either case.
     */
    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    /**
     * Sale channel code, stored as given.
     */
    @ApiModelProperty(value = "销售渠道编码")
    private String saleChannelCode;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }
}
