package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import ody.soa.util.IBaseModel;

/**
 * The configuration parameters of the WeChat H5 gateway (PayConfigReadService.findConfigByParams);
 * configMap is null when no gateway matched.
 */
public class PayConfigFindConfigByParamsResponse implements IBaseModel<PayConfigFindConfigByParamsResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "网关配置参数")
    private Map<String, Object> configMap;

    public Map<String, Object> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(Map<String, Object> configMap) {
        this.configMap = configMap;
    }
}
