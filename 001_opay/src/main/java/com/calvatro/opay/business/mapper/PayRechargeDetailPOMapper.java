/*
 * Declares data access for recharge detail records: single and batch inserts, selective and batch
 * status updates, and lookups by opay order code, including a locking variant. It also declares
 * filtered, last-payment and unfinished-order queries, plus payment and refund flow summaries and
 * per-channel amounts.
 */
package com.calvatro.opay.business.mapper;

import com.calvatro.opay.model.dto.config.ChannelPayAmountDTO;
import com.calvatro.opay.model.dto.orderFlow.PayOrderFlowDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;

import java.util.List;

public interface PayRechargeDetailPOMapper {
    /**
     * Each int result is the affected row count as MyBatis reports it.
     */
    int deleteByPrimaryKey(Long id);

    int insert(PayRechargeDetailPO record);

    int updateByPrimaryKeySelective(PayRechargeDetailPO record);

    int insertBatch(List<PayRechargeDetailPO> list);

    int updatePayStatusBatch(List<PayRechargeDetailPO> list);

    PayRechargeDetailPO selectByOpayOrderCode(String opayOrderCode);

    PayRechargeDetailPO selectByOpayOrderCodeForUpdate(String opayOrderCode);

    List<PayRechargeDetailPO> selectListByParams(PayRechargeDetailDTO param);

    PayRechargeDetailPO selectLastPayByUserId(PayRechargeDetailDTO param);

    List<PayRechargeDetailPO> selectUnFinishOrder(PayRechargeDetailDTO param);

    List<PayOrderFlowDTO> selectPayOrderFlowSummary(PayOrderFlowDTO dto);

    List<PayOrderFlowDTO> selectPayRefundFlowSummary(PayOrderFlowDTO dto);

    List<ChannelPayAmountDTO> getChannelPayAmount(ChannelPayAmountDTO dto);

}
