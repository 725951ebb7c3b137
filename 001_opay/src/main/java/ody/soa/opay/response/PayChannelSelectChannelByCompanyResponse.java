/*
 * Carries one payment channel in a response as a code and a name, each with a plain getter and
 * setter.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * One payment channel of PayChannelReadService.selectChannelByCompany.
 */
public class PayChannelSelectChannelByCompanyResponse implements IBaseModel<PayChannelSelectChannelByCompanyResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The channel code and channelName below are independent Strings. Either can be null, and
     * neither is checked.
     */
    @ApiModelProperty(value = "支付渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "支付渠道名称")
    private String channelName;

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
}
