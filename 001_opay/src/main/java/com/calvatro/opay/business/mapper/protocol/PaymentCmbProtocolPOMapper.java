/*
 * Selective insert, selective update by key, and lookup by muId for PaymentCmbProtocolPO records.
 */
package com.calvatro.opay.business.mapper.protocol;

import com.calvatro.opay.model.po.protocol.PaymentCmbProtocolPO;

import org.apache.ibatis.annotations.Param;

public interface PaymentCmbProtocolPOMapper {
    int insertSelective(PaymentCmbProtocolPO record);

    PaymentCmbProtocolPO selectProtocolByMuId(@Param("muId") String muId);
    int updateByPrimaryKeySelective(PaymentCmbProtocolPO record);
}
