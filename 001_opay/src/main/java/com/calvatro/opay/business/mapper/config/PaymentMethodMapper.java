/*
 * Payment method data access. queryList and queryListCount take the same DTO filter, so the rows
 * and their count come from one filter object. deleteByPrimaryKey returns nothing.
 */
package com.calvatro.opay.business.mapper.config;

import com.calvatro.opay.model.dto.config.PaymentMethodDTO;
import com.calvatro.opay.model.po.config.PaymentMethodPO;

import java.util.List;

public interface PaymentMethodMapper {
    int insert(PaymentMethodPO paymentMethod);

    int updateByPrimaryKey(PaymentMethodPO paymentMethod);

    List<PaymentMethodPO> queryList(PaymentMethodDTO paymentMethod);

    void deleteByPrimaryKey(Long methodId);

    int queryListCount(PaymentMethodDTO paymentMethod);
}
