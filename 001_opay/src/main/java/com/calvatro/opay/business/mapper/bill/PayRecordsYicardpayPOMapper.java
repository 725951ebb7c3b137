package com.calvatro.opay.business.mapper.bill;

import com.calvatro.opay.model.po.bill.PayRecordsYicardpayPO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares data access for Yicard bill records: primary-key CRUD, batch insert, batch bill-date
 * update, lookup of one record by transaction info, and a time-window query per company.
 */
public interface PayRecordsYicardpayPOMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PayRecordsYicardpayPO record);

    int insertSelective(PayRecordsYicardpayPO record);

    PayRecordsYicardpayPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PayRecordsYicardpayPO record);

    int updateByPrimaryKey(PayRecordsYicardpayPO record);

    int insertBatch(List<PayRecordsYicardpayPO> yicardpayPOList);

    int updateBillDateBatch(List<PayRecordsYicardpayPO> undoPayRecordsYicardpayPOList);

    PayRecordsYicardpayPO selectByTransactionInfo(PayRecordsYicardpayPO yicardpayPO);

    List<PayRecordsYicardpayPO> selectByCreateTime(@Param("startTime") Date transactionTimeStart,@Param("endTime") Date transactionTimeEnd,
                                                   @Param("companyId") Long companyId);

}
