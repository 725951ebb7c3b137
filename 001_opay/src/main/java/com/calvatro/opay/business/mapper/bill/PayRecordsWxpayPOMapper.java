package com.calvatro.opay.business.mapper.bill;

import com.calvatro.opay.model.po.bill.PayRecordsWxpayPO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares data access for WeChat Pay bill records: primary-key CRUD, batch insert, lookup of one
 * record by transaction info, a time-window query per company, and single or batch bill-date
 * updates.
 */
public interface PayRecordsWxpayPOMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PayRecordsWxpayPO record);

    int insertBatch(List<PayRecordsWxpayPO> wxpayPOList);

    int insertSelective(PayRecordsWxpayPO record);

    PayRecordsWxpayPO selectByPrimaryKey(Long id);

    /**
     * Returns a single record, so the query is expected to match at most one row.
     */
    PayRecordsWxpayPO selectByTransactionInfo(PayRecordsWxpayPO wxpayPO);

    List<PayRecordsWxpayPO> selectByCreateTime(@Param("startTime") Date startTime,
                                               @Param("endTime") Date endTime,
                                               @Param("companyId") Long companyId);

    int updateByPrimaryKeySelective(PayRecordsWxpayPO record);

    int updateByPrimaryKey(PayRecordsWxpayPO record);

    int updateBillDate(PayRecordsWxpayPO companyPayRecordsWxpayPO);

    int updateBillDateBatch(List<PayRecordsWxpayPO> undoPayRecordsWxpayPOList);
}
