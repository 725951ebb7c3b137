/*
 * Carries one gateway entry of a parameter-based gateway lookup as a serializable bean; each
 * getter returns exactly what its setter stored, and anything left unset is null.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * One gateway of PayConfigReadService.findGatewayByParams.
 */
public class PayConfigFindGatewayByParamsResponse implements IBaseModel<PayConfigFindGatewayByParamsResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The configId identifies the gateway configuration entry; because it is boxed, null means it
     * was not supplied.
     */
    @ApiModelProperty(value = "支付网关配置id")
    private Long configId;

    /**
     * The gateway code is an Integer here, whereas other responses hold gateway codes as Strings,
     * so matching them requires converting one side.
     */
    @ApiModelProperty(value = "支付网关编码")
    private Integer gateway;

    @ApiModelProperty(value = "网关名称")
    private String gatewayName;

    @ApiModelProperty(value = "图标地址")
    private String iconUrl;

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public Integer getGateway() {
        return gateway;
    }

    public void setGateway(Integer gateway) {
        this.gateway = gateway;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
