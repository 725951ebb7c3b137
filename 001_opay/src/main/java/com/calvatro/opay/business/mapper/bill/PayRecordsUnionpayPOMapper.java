package com.calvatro.opay.business.mapper.bill;

import com.calvatro.opay.model.po.bill.PayRecordsUnionpayPO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares data access for UnionPay bill records: primary-key CRUD, batch insert, lookups by order
 * info or by a time window per company, and bill-date updates singly or in a batch.
 */
public interface PayRecordsUnionpayPOMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PayRecordsUnionpayPO record);

    int insertBatch(List<PayRecordsUnionpayPO> unionpayPOList);

    int insertSelective(PayRecordsUnionpayPO record);

    PayRecordsUnionpayPO selectByPrimaryKey(Long id);

    PayRecordsUnionpayPO selectByOrderInfo(PayRecordsUnionpayPO unionpayPO);

    List<PayRecordsUnionpayPO> selectByCreateTime(@Param("startTime") Date startTime,
                                                  @Param("endTime") Date endTime,
                                                  @Param("companyId") Long companyId);

    int updateByPrimaryKeySelective(PayRecordsUnionpayPO record);

    int updateByPrimaryKey(PayRecordsUnionpayPO record);

    int updateBillDate(PayRecordsUnionpayPO companyPayRecordsUnionpayPO);

    int updateBillDateBatch(List<PayRecordsUnionpayPO> undoPayRecordsUnionpayPOList);
}
