/*
 * Data access for payment channel configuration records: insert, update and delete by id, plus a
 * list query that filters with a DTO and returns DTOs. Each method name matches one of DBAspect's
 * pointcuts.
 */
package com.calvatro.opay.business.mapper.config;

import com.calvatro.opay.model.dto.config.PaymentChannelConfigDTO;
import com.calvatro.opay.model.po.config.PaymentChannelConfigPO;

import java.util.List;

public interface PaymentChannelConfigMapper {
    int insert(PaymentChannelConfigPO po);

    int updateByPrimaryKey(PaymentChannelConfigPO po);

    List<PaymentChannelConfigDTO> queryList(PaymentChannelConfigDTO dto);

    int deleteByPrimaryKey(Long id);

}
