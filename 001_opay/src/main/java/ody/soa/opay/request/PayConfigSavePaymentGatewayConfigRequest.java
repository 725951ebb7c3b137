/*
 * Carries one gateway parameter to be saved, with its value either as text in paramValue or as
 * file content in valueBase64 or valueBase64Arr. getClientMethod returns a fixed name, and the
 * SoaSdkRequest type arguments declare a String as the result. The class does not check which
 * value field is filled, so a request may carry several of them or none.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayConfigService;
import ody.soa.util.IBaseModel;

/**
 * Request of PayConfigService.savePaymentGatewayConfig: one configuration parameter of a gateway,
 * inserted when id is null, otherwise updated. A file value comes as a data URL in valueBase64
 * (or in the chunks of valueBase64Arr). Copied into PaymentGatewayConfigDTO.
 */
public class PayConfigSavePaymentGatewayConfigRequest implements SoaSdkRequest<PayConfigService, String>, IBaseModel<PayConfigSavePaymentGatewayConfigRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "savePaymentGatewayConfig";
    }

    /**
     * Boxed so that null can be sent; a primitive long would always hold 0 and could not express
     * an absent id.
     */
    @ApiModelProperty(value = "参数id, 为空时新增")
    private Long id;

    @ApiModelProperty(value = "公司id")
    private Long companyId;

    /**
     * Links the parameter to its gateway; it is distinct from id, which is the parameter's own
     * key.
     */
    @ApiModelProperty(value = "网关id")
    private Long gatewayId;

    @ApiModelProperty(value = "参数键")
    private String paramKey;

    @ApiModelProperty(value = "参数值")
    private String paramValue;

    @ApiModelProperty(value = "参数类型")
    private Integer paramType;

    /**
     * The whole file content is held in memory as one String and serialized along with the rest of
     * the request.
     */
    @ApiModelProperty(value = "文件内容(data URL)")
    private String valueBase64;

    @ApiModelProperty(value = "分段上传的文件内容")
    private String[] valueBase64Arr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public Integer getParamType() {
        return paramType;
    }

    public void setParamType(Integer paramType) {
        this.paramType = paramType;
    }

    public String getValueBase64() {
        return valueBase64;
    }

    public void setValueBase64(String valueBase64) {
        this.valueBase64 = valueBase64;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * request's content; the setter likewise keeps the caller's array reference.
     */
    public String[] getValueBase64Arr() {
        return valueBase64Arr;
    }

    public void setValueBase64Arr(String[] valueBase64Arr) {
        this.valueBase64Arr = valueBase64Arr;
    }
}
