/*
 * Data access for payment channel records. Unlike the config mapper, queryList filters with a DTO
 * but returns persistence objects. Each method name matches a DBAspect pointcut.
 */
package com.calvatro.opay.business.mapper.config;

import com.calvatro.opay.model.dto.config.PaymentChannelDTO;
import com.calvatro.opay.model.po.config.PaymentChannelPO;

import java.util.List;

public interface PaymentChannelMapper {

    int insert(PaymentChannelPO po);

    int updateByPrimaryKey(PaymentChannelPO po);

    List<PaymentChannelPO> queryList(PaymentChannelDTO dto);

    int deleteByPrimaryKey(Long id);

}
