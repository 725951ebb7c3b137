/*
 * Builds an order-system pay-flow save request from a recorded payment and the gateway's callback
 * content, then sends it through SoaSdk.invoke, whose return value is not kept.
 */
package com.calvatro.opay.business.facade;

import com.calvatro.common.utils.string.StringUtil;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;

import ody.soa.SoaSdk;
import ody.soa.oms.request.SoOrderpayFlowSaveOrderpayFllowRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OrderServiceFacadeImpl implements OrderServiceFacade {

    private final Logger logger = LoggerFactory.getLogger(OrderServiceFacadeImpl.class);

    /**
     * Constants for setOrderPaymentSource: NORMAL is set by default, and ANOTHER_PAY replaces it
     * when the channel type is "1".
     */
    private interface OrderPaymentSource {
        //常规下单支付
        Integer NORMAL = 0;
        //代客下单支付
        Integer ANOTHER_PAY = 1;
    }

    @Override
    public void notifyOrder(PayRechargeDetailDTO payRechargeDetailDTO, String opayNotifyContent) {
        // payRechargeDetailDTO must not be null, because its getters are called right away.
        SoOrderpayFlowSaveOrderpayFllowRequest orderpayFlowRequest = new SoOrderpayFlowSaveOrderpayFllowRequest();
        orderpayFlowRequest.setOrderCode(payRechargeDetailDTO.getOrderCode());
        orderpayFlowRequest.setPaymentChannel(payRechargeDetailDTO.getPaymentGateway());
        // The payment number sent to the order system is the record's internal order code.
        orderpayFlowRequest.setPaymentNo(payRechargeDetailDTO.getOrderCodeInner());
        orderpayFlowRequest.setAmount(payRechargeDetailDTO.getMoney());
        // Attach is set only when the batch number is not blank, so a blank batch number leaves it
        // unset.
        if (!StringUtil.isBlank(payRechargeDetailDTO.getBatchNo())) {
            orderpayFlowRequest.setAttach(payRechargeDetailDTO.getBatchNo());
        }
        orderpayFlowRequest.setPromotionId(payRechargeDetailDTO.getPromotionId());
        orderpayFlowRequest.setPromotionAmount(payRechargeDetailDTO.getPromotionAmount());
        orderpayFlowRequest.setOrderPaymentSource(OrderPaymentSource.NORMAL);
        // Calling equals on the "1" literal means a null channel type does not throw; any value
        // other than "1", null included, keeps the NORMAL source set above.
        if ("1".equals(payRechargeDetailDTO.getChannelType())) {
            orderpayFlowRequest.setOrderPaymentSource(OrderPaymentSource.ANOTHER_PAY);
        }
        orderpayFlowRequest.setInstallmentId(null);
        orderpayFlowRequest.setType(1);
        orderpayFlowRequest.setOpayNotifyContent(opayNotifyContent);
        SoaSdk.invoke(orderpayFlowRequest);
    }

}
