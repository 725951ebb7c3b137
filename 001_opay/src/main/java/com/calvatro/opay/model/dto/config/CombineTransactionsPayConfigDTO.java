/*
 * Wraps the channel-merchant pairs sent to a combined-payment config lookup. It holds the list
 * exactly as given, with no copying or checks.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;
import java.util.List;
import ody.soa.opay.request.ChannelMerchantDTO;

/**
 * 合单支付配置查询入参：各子单的支付渠道与商家（由 CombineTransactionsPayConfigRequest 复制而来）。
 */
public class CombineTransactionsPayConfigDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 渠道商家集合 */
    private List<ChannelMerchantDTO> channelMerchantList;

    public List<ChannelMerchantDTO> getChannelMerchantList() {
        return channelMerchantList;
    }

    /**
     * The caller's list itself is stored, so later changes to that list show through this object.
     */
    public void setChannelMerchantList(List<ChannelMerchantDTO> channelMerchantList) {
        this.channelMerchantList = channelMerchantList;
    }
}
