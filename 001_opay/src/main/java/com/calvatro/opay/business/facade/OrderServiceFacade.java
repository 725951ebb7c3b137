package com.calvatro.opay.business.facade;

import com.calvatro.pay.model.dto.PayRechargeDetailDTO;

/**
 * 订单相关接口
 */
public interface OrderServiceFacade {
    /**
     * 支付成功，通知订单系统
     * @param payRechargeDetailDTO 支付记录
     * @param opayNotifyContent opay回调内容
     */
    void notifyOrder(PayRechargeDetailDTO payRechargeDetailDTO, String opayNotifyContent);
}
