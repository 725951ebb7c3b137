/*
 * Describes one gateway's configuration as read for use: an untyped parameter map plus config ID,
 * display name, gateway type and icon address.
 */
package com.calvatro.pay.model.dto.out;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付配置读取结果（由 PayConfigFindConfigByParamsResponse / PayConfigFindGatewayByParamsResponse 复制而来）。
 */
public class PayConfigOutDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 网关配置参数
     */
    private Map<String, Object> configMap;

    /**
     * 网关配置ID
     */
    private Long configId;

    /**
     * 网关名称
     */
    private String gatewayName;

    /**
     * 支付网关
     */
    private Integer gateway;

    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * Values are Object, so callers cast each parameter; the stored map itself is returned, and
     * changes made through it show here.
     */
    public Map<String, Object> getConfigMap() {
        return configMap;
    }

    /**
     * Java serialization of this object only succeeds if every value put in the map is itself
     * serializable.
     */
    public void setConfigMap(Map<String, Object> configMap) {
        this.configMap = configMap;
    }

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public Integer getGateway() {
        return gateway;
    }

    /**
     * Integer type code, separate from configId, which identifies one concrete configuration.
     */
    public void setGateway(Integer gateway) {
        this.gateway = gateway;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
