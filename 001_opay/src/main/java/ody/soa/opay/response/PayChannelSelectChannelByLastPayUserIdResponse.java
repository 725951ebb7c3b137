/*
 * Holds the gateway used for a user's most recent payment as a plain serializable bean. Each
 * private field has its own getter and setter, with no validation and no derived values, so a
 * getter returns exactly what was last set, and any field never set stays null. The Swagger
 * ApiModelProperty labels on the fields only describe them in generated API documentation and do
 * not change serialization or behavior.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * The gateway of a user's last payment (PayChannelReadService.selectChannelByLastPayUserId).
 */
public class PayChannelSelectChannelByLastPayUserIdResponse implements IBaseModel<PayChannelSelectChannelByLastPayUserIdResponse>, Serializable {
    /**
     * The serial version is fixed, so Java serialization accepts older serialized forms as long as
     * the field changes stay compatible; removing a field or changing its type needs this value
     * reviewed, or stored and in-flight objects can fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is a boxed Long, so a gateway id that was never supplied reads back as null rather
     * than zero.
     */
    @ApiModelProperty(value = "网关id")
    private Long id;

    /**
     * The gateway code is a String here, while the gateway-config lookup responses carry their
     * gateway code as an Integer, so comparing values across these types needs a conversion first.
     */
    @ApiModelProperty(value = "网关编码")
    private String gatewayCode;

    @ApiModelProperty(value = "网关名称")
    private String gatewayName;

    @ApiModelProperty(value = "支付渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "支付渠道名称")
    private String channelName;

    @ApiModelProperty(value = "支付方式编码")
    private String methodCode;

    @ApiModelProperty(value = "支付方式名称")
    private String methodName;

    @ApiModelProperty(value = "销售渠道编码")
    private String saleChannelCode;

    @ApiModelProperty(value = "终端类型")
    private String terminalType;

    /**
     * The merchant id is boxed like the other ids; it stays null when the producer leaves it
     * unset.
     */
    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    @ApiModelProperty(value = "图标地址")
    private String iconUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
