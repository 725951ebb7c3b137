/*
 * Declares data access for refund detail records: insert, full and selective update by primary
 * key, and lookup by batch number. It also declares listings of refunds not yet notified, filtered
 * lists and successful refund applications.
 */
package com.calvatro.opay.business.mapper;

import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.pay.model.dto.PayRefundDetailDTO;

import java.util.List;

public interface PayRefundDetailPOMapper {

	int insert(PayRefundDetailPO record);

	int updateByPrimaryKeySelective(PayRefundDetailPO record);

	int updateByPrimaryKey(PayRefundDetailPO record);

	PayRefundDetailPO selectByBatchNo(String batchNo);

	/**
	 * Filtered by the environment (namespace) the refund was made in.
	 */
	List<PayRefundDetailPO> selectNoNotifiedRefund(String env);

	/**
	 * Filters by a PO, while the apply-success list takes a DTO.
	 */
	List<PayRefundDetailPO> queryList(PayRefundDetailPO query);

	List<PayRefundDetailPO> queryRefundApplySuccessList(PayRefundDetailDTO record);
}
