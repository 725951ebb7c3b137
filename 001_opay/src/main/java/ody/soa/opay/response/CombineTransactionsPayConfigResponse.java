/*
 * Describes one gateway configuration in a response. It holds a payment channel code, the merchant
 * id, the gateway configuration id and the gateway's code and name. All five are plain properties
 * with getters and setters, and none is derived from another.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * One gateway configuration usable for a combined payment
 * (PayConfigService.getCombineTransactionsPayConfig), for one channel and merchant.
 */
public class CombineTransactionsPayConfigResponse implements IBaseModel<CombineTransactionsPayConfigResponse>, Serializable {
    /**
     * Fixed at 1L, like the other models in this package.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Payment channel code of the channel this configuration belongs to.
     */
    @ApiModelProperty(value = "支付渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    /**
     * Numeric id of the gateway configuration. It is separate from the textual gatewayCode below,
     * and either of them may be null.
     */
    @ApiModelProperty(value = "支付网关配置id")
    private Long gatewayConfigId;

    @ApiModelProperty(value = "网关编码")
    private String gatewayCode;

    @ApiModelProperty(value = "网关名称")
    private String gatewayName;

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

    public Long getGatewayConfigId() {
        return gatewayConfigId;
    }

    public void setGatewayConfigId(Long gatewayConfigId) {
        this.gatewayConfigId = gatewayConfigId;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }
}
