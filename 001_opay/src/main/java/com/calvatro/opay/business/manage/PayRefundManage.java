/*
 * Declares the refund operations of the payment service. A refund record is created from a
 * request, then sent to a payment channel either directly or asynchronously. Records that were
 * applied for are polled for their final result, and a channel's success or failure result is
 * recorded. Creation takes and returns transport DTOs, while the other operations work on
 * PayRefundDetailPO rows.
 */
package com.calvatro.opay.business.manage;

import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.pay.model.dto.PayRefundDetailDTO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;

import java.util.List;

public interface PayRefundManage {
	public PayRefundOutDTO createRefundOrderWithTx(PayRefundDetailDTO payRefundDetailInputDTO)throws Exception;

	public int updateRefundDetailWithTx(PayRefundDetailPO po) throws Exception;

	public int updateRefundOrderSuccessWithTx(PayReturnPO payReturn);

	public int updateRefundOrderFailWithTx(PayReturnPO payReturn);

	public List<PayRefundDetailPO> selectNoNotifiedRefund();

	public List<PayRefundDetailPO> queryUnRefundOrder(PayRefundDetailPO refundCondition);

	public List<PayRefundDetailPO> queryRefundOrderByParam(PayRefundDetailPO refundCondition);
	
	public void asyncRefundToThirdSys(PayRefundDetailPO payRefundDetailpo) throws Exception;

	public void refundToThirdSys(PayRefundDetailPO refundOrder) throws Exception;

    List<PayRefundDetailPO> queryRefundApplySuccessOrder(PayRefundDetailDTO refundCondition);

	void dealRefundApplyOrderIsRefundSuccess(PayRefundDetailPO refundCondition);

    int updateRefundDetailRefundSuccessWithTx(PayRefundDetailPO po) throws Exception;

	/**
	 * Builds a refund batch number from the gateway configured under the given payment config id.
	 */
	String getRefundBatchNo(Long paymentConfigId) throws Exception;
}
