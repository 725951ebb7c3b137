/*
 * Serializable request wrapping a single Long user id, routed to the last-payment channel lookup.
 * Its only data field is named value.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayChannelReadService;
import ody.soa.opay.response.PayChannelSelectChannelByLastPayUserIdResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayChannelReadService.selectChannelByLastPayUserId, whose service method takes the
 * user id itself (InputDTO<Long>): value is that user id.
 */
public class PayChannelSelectChannelByLastPayUserIdRequest implements SoaSdkRequest<PayChannelReadService, PayChannelSelectChannelByLastPayUserIdResponse>, IBaseModel<PayChannelSelectChannelByLastPayUserIdRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returns the PayChannelReadService method name for routing, which must stay equal to
     * selectChannelByLastPayUserId.
     */
    @Override
    public String getClientMethod() {
        return "selectChannelByLastPayUserId";
    }

    /**
     * Boxed and unannotated, so a null user id is not rejected here.
     */
    @ApiModelProperty(value = "用户id")
    private Long value;

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
