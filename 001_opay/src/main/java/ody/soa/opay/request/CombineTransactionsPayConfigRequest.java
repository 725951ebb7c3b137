/*
 * Serializable request naming which channel and merchant pairs to fetch combined-payment gateway
 * configurations for. It carries a single list field and the client method name.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayConfigService;
import ody.soa.opay.response.CombineTransactionsPayConfigResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayConfigService.getCombineTransactionsPayConfig: the gateway configurations usable
 * for a combined payment, one lookup per (channel, merchant) pair. Copied into
 * CombineTransactionsPayConfigDTO.
 */
public class CombineTransactionsPayConfigRequest implements SoaSdkRequest<PayConfigService, List<CombineTransactionsPayConfigResponse>>, IBaseModel<CombineTransactionsPayConfigRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returns the PayConfigService method name this request is routed to, which must match
     * getCombineTransactionsPay exactly.
     */
    @Override
    public String getClientMethod() {
        return "getCombineTransactionsPayConfig";
    }

    /**
     * The list has no constraint annotation and starts null, so an unset, empty or null-element
     * list reaches the service as it is.
     */
    @ApiModelProperty(value = "渠道商家集合")
    private List<ChannelMerchantDTO> channelMerchantList;

    public List<ChannelMerchantDTO> getChannelMerchantList() {
        return channelMerchantList;
    }

    public void setChannelMerchantList(List<ChannelMerchantDTO> channelMerchantList) {
        this.channelMerchantList = channelMerchantList;
    }
}
