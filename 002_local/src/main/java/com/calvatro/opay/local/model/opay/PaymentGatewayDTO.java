/*
 * Carries a gateway's id together with the keys it is looked up by: company, merchant, channel
 * code and terminal type. Every field is a wrapper or a String, so a filter field left unset stays
 * null.
 */
package com.calvatro.opay.local.model.opay;

import java.io.Serializable;

/**
 * Payment gateway: the query filter sent to queryPaymentGatewayList and the rows it answers
 * (only id is read from them).
 */
public class PaymentGatewayDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * These ids are Long wrappers rather than long, so an absent company or merchant is null
     * instead of 0.
     */
    private Long companyId;

    private Long merchantId;

    // 渠道编码
    private String channelCode;

    // 终端类型，如 POS
    private String terminalType;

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

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
