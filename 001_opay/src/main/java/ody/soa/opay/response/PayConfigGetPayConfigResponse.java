/*
 * Describes one gateway offered at the cashier as a serializable bean of independent fields. The
 * id, paymentConfigId and channelId fields have no link between them here: setting one leaves the
 * others null, so a producer filling this bean must set each of them itself. Getters return stored
 * values unchanged, and the URL fields are passed through as plain strings without any checking.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * One cashier gateway of PayConfigService.getPayConfig (from PayConfigPO); id, paymentConfigId and
 * channelId all hold the gateway id.
 */
public class PayConfigGetPayConfigResponse implements IBaseModel<PayConfigGetPayConfigResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "网关id")
    private Long id;

    @ApiModelProperty(value = "支付网关配置id")
    private Long paymentConfigId;

    @ApiModelProperty(value = "支付网关编码")
    private Integer paymentGateway;

    /**
     * Despite its name, paymentThirdparty carries the payment channel's name according to its
     * label, not a code; the channel code is in channelCode.
     */
    @ApiModelProperty(value = "支付渠道名称")
    private String paymentThirdparty;

    /**
     * The channelId is a boxed Long, so reading it into a primitive long unboxes it and throws
     * NullPointerException when it was never set.
     */
    @ApiModelProperty(value = "渠道id")
    private Long channelId;

    @ApiModelProperty(value = "支付渠道编码")
    private String channelCode;

    /**
     * The payJumpUrl field is the address used to pay, and payIconUrl is the icon address; both
     * are stored as given.
     */
    @ApiModelProperty(value = "支付地址")
    private String payJumpUrl;

    @ApiModelProperty(value = "图标地址")
    private String payIconUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getPaymentThirdparty() {
        return paymentThirdparty;
    }

    public void setPaymentThirdparty(String paymentThirdparty) {
        this.paymentThirdparty = paymentThirdparty;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPayJumpUrl() {
        return payJumpUrl;
    }

    public void setPayJumpUrl(String payJumpUrl) {
        this.payJumpUrl = payJumpUrl;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public void setPayIconUrl(String payIconUrl) {
        this.payIconUrl = payIconUrl;
    }
}
