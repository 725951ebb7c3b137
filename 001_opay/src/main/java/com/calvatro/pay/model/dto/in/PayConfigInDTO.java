/*
 * Holds the keys for looking up a payment configuration: merchant, sale channel, source platform,
 * platform ID and terminal type.
 */
package com.calvatro.pay.model.dto.in;

import java.io.Serializable;

/**
 * 支付配置查询入参（/getWxpayAppId 与 PayConfigReadService.findGatewayByParams）。
 */
public class PayConfigInDTO implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 商家ID
     */
    private Long merchantId;

    /**
     * 销售渠道编码
     */
    private String saleChannelCode;

    /**
     * 来源平台：1 PC 2 APP 3 H5
     */
    private Integer sourcePlatform;

    /**
     * 平台ID：0/1 APP 2 PC 3 H5 4 小程序 6 POS
     */
    private Integer platformId;

    /**
     * 终端类型
     */
    private String terminalType;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    public Integer getSourcePlatform() {
        return sourcePlatform;
    }

    /**
     * Uses a different numbering from platformId: the value 2 means APP here but PC there, so the
     * two must not be swapped.
     */
    public void setSourcePlatform(Integer sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    /**
     * Both 0 and 1 mean APP, so a check for APP must accept either value.
     */
    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    /**
     * A free string, with no coded values like the two platform fields.
     */
    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
