/*
 * Declares the two notifications the pay side sends to finance: one reports a refund's final
 * outcome and may throw, the other reports a recharge's result.
 */
package com.calvatro.opay.business.facade;

import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;

public interface FinanceServiceFacade {

    /**
     * 通知财务退款结果
     * @param payRefundDetailPo
     */
    public void notifyRefundResult(PayRefundDetailPO payRefundDetailPo)
            throws Exception;
    
	/**
	 * 通知财务充值结果
	 * @param payRechargeDetailDTO
	 */
	public void notifyRechargeResult(PayRechargeDetailDTO payRechargeDetailDTO);
}
