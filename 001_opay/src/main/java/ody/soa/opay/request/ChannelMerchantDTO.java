/*
 * Serializable pair of a channel code and a merchant id, used as one element of a combined-payment
 * configuration request's list. Its Swagger annotations only document the fields.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A (channel, merchant) pair of CombineTransactionsPayConfigRequest; both values are required.
 */
public class ChannelMerchantDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Neither field carries a constraint annotation, so a null or blank value passes through this
     * class unchecked.
     */
    @ApiModelProperty(value = "渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }
}
