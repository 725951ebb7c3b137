/*
 * Declares data access for Alipay bill records: single and batch inserts, lookups by primary key,
 * order info or a time window per company, and bill-date updates for one record or a batch.
 */
package com.calvatro.opay.business.mapper.bill;

import com.calvatro.opay.model.po.bill.PayRecordsAlipayPO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PayRecordsAlipayPOMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PayRecordsAlipayPO record);

    int insertBatch(List<PayRecordsAlipayPO> alipayPOList);

    int insertSelective(PayRecordsAlipayPO record);

    PayRecordsAlipayPO selectByPrimaryKey(Long id);

    List<PayRecordsAlipayPO> selectByCreateTime(@Param("startTime") Date transactionTimeStart,@Param("endTime") Date transactionTimeEnd,
                                                @Param("companyId") Long companyId);

    PayRecordsAlipayPO selectByOrderInfo(PayRecordsAlipayPO alipayPO);

    int updateByPrimaryKeySelective(PayRecordsAlipayPO record);

    int updateByPrimaryKey(PayRecordsAlipayPO record);

    int updateBillDate(PayRecordsAlipayPO alipayPO);

    int updateBillDateBatch(List<PayRecordsAlipayPO> undoPayRecordsAlipayList);
}
