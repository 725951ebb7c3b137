/*
 * Reports refund and recharge outcomes to the finance service. Each method copies fields from a
 * pay record into a finance SOA request object and sends it with SoaSdk.invoke. The refund path
 * reduces the local refund status to one of two finance codes. The recharge path passes its status
 * through unchanged.
 */
package com.calvatro.opay.business.facade;

import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;

import ody.soa.SoaSdk;
import ody.soa.finance.request.RechargeRechargeNotifyRequest;
import ody.soa.finance.request.RefundNotifyRefundResultRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FinanceServiceFacadeImpl implements FinanceServiceFacade {

    private final Logger logger = LoggerFactory.getLogger(FinanceServiceFacadeImpl.class);

    /**
     * 通知财务退款结果
     * 
     * @param payRefundDetailPo
     */
    @Override
    public void notifyRefundResult(PayRefundDetailPO payRefundDetailPo) throws Exception {
        RefundNotifyRefundResultRequest refundResultRequest = new RefundNotifyRefundResultRequest();
        refundResultRequest.setRefundApplyNo(payRefundDetailPo.getRefundApplyNo());
        // The status is unboxed here, so a refund record with a null status throws
        // NullPointerException before anything is sent.
        Integer status = payRefundDetailPo.getRefundStatus();
        // Only REFUND_SUCCESS maps to finance code 2; every other local status is reported as code
        // 3, so finance sees a binary result.
        if (status.intValue() == LocalPayConst.RefundStatus.REFUND_SUCCESS) {
            refundResultRequest.setRefundSubStatus(FinanceRefundStatus.SUCCESS);
        } else {
            refundResultRequest.setRefundSubStatus(FinanceRefundStatus.FAIL);
        }
        // The local result description is sent as the refund reason, whichever outcome was chosen.
        refundResultRequest.setRefundReason(payRefundDetailPo.getRefundResultDesc());

        // Any exception from the invoke reaches the caller through this method's throws clause.
        SoaSdk.invoke(refundResultRequest);
    }

    /**
     * 通知财务充值结果
     * 
     * @param payRechargeDetailDTO
     */
    @Override
    public void notifyRechargeResult(PayRechargeDetailDTO payRechargeDetailDTO) {
        RechargeRechargeNotifyRequest rechargeNotifyRequest = new RechargeRechargeNotifyRequest();
        // Field names differ between the two sides: the DTO's order code becomes the recharge
        // code, and the inner order code becomes the pay serial.
        rechargeNotifyRequest.setRechargeCode(payRechargeDetailDTO.getOrderCode());
        rechargeNotifyRequest.setRechargeAmount(payRechargeDetailDTO.getMoney());
        // The pay status is forwarded as is, with no mapping like the refund path uses.
        rechargeNotifyRequest.setRechargeStatus(payRechargeDetailDTO.getPayStatus());
        rechargeNotifyRequest.setPaySerial(payRechargeDetailDTO.getOrderCodeInner());
        rechargeNotifyRequest.setPayType(payRechargeDetailDTO.getPaymentGateway());
        SoaSdk.invoke(rechargeNotifyRequest);
    }

	/**
	 * Finance-side refund sub-status codes, used only by notifyRefundResult above.
	 */
	public interface FinanceRefundStatus {
		public static final int SUCCESS = 2;
		public static final int FAIL = 3;
	}

}
