/*
 * Declares data access for return records: inserts, updates by primary key, deletion, and lookups
 * of unhandled notifications and of returns by order code.
 */
package com.calvatro.opay.business.mapper;

import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.pay.model.dto.PayReturnDTO;

import java.util.List;

public interface PayReturnPOMapper {

	int deleteByPrimaryKey(Long id);

    int insert(PayReturnPO po);

    int insertSelective(PayReturnPO po);

    int updateByPrimaryKeySelective(PayReturnPO po);

    int updateByPrimaryKey(PayReturnPO po);

    List<PayReturnPO> selectNotHandleNotify(PayReturnDTO param);

    List<PayReturnPO> selectByOrderCode(PayReturnDTO param);

    /**
     * Takes DTOs, unlike the single-row inserts, which take POs.
     */
    int batchInsert(List<PayReturnDTO> payReturnPos);
}
