/*
 * Carries the three lookup values for the gateway-parameter list query in a serializable bean.
 * getClientMethod returns a fixed name, and the SoaSdkRequest type arguments declare a List of
 * PaymentGatewayConfigDTO as the result.
 */
package ody.soa.opay.request;

import com.calvatro.opay.model.dto.config.PaymentGatewayConfigDTO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayConfigService;
import ody.soa.util.IBaseModel;

/**
 * Request of PayConfigService.queryPaymentGatewayConfigList: the configuration parameters of a
 * gateway (id) for a channel (channelCode, required). Copied into PaymentGatewayDTO.
 */
public class PayConfigQueryPaymentGatewayConfigListRequest implements SoaSdkRequest<PayConfigService, List<PaymentGatewayConfigDTO>>, IBaseModel<PayConfigQueryPaymentGatewayConfigListRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "queryPaymentGatewayConfigList";
    }

    @ApiModelProperty(value = "公司id")
    private Long companyId;

    /**
     * Named id although it identifies a gateway; in PayConfigSavePaymentGatewayConfigRequest the
     * same gateway goes in gatewayId, while id there is the parameter's own id.
     */
    @ApiModelProperty(value = "网关id")
    private Long id;

    @ApiModelProperty(value = "支付渠道编码")
    private String channelCode;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
