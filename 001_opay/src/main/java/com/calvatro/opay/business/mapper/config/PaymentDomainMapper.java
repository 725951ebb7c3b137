/*
 * Insert, update and list access for payment domain records, with no delete. The list filter is
 * the persistence object itself.
 */
package com.calvatro.opay.business.mapper.config;

import com.calvatro.opay.model.po.config.PaymentDomainPO;

import java.util.List;

public interface PaymentDomainMapper {
    int insert(PaymentDomainPO po);

    int updateByPrimaryKey(PaymentDomainPO po);

    List<PaymentDomainPO> queryList(PaymentDomainPO po);
}
