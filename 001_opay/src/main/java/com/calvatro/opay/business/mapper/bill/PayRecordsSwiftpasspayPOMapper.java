package com.calvatro.opay.business.mapper.bill;

import com.calvatro.opay.model.po.bill.PayRecordsSwiftpasspayPO;
import com.calvatro.opay.model.po.bill.PayRecordsWxpayPO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares data access for Swiftpass bill records: primary-key CRUD, batch insert, a time-window
 * lookup per company, transaction-info matching and bill-date updates for one record or a batch.
 */
public interface PayRecordsSwiftpasspayPOMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PayRecordsSwiftpasspayPO record);

    int insertSelective(PayRecordsSwiftpasspayPO record);

    PayRecordsSwiftpasspayPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PayRecordsSwiftpasspayPO record);

    int updateByPrimaryKey(PayRecordsSwiftpasspayPO record);

    List<PayRecordsSwiftpasspayPO> selectByCreateTime(@Param("startTime") Date startTime,
                                                      @Param("endTime") Date endTime,
                                                      @Param("companyId") Long companyId);

    int insertBatch(List<PayRecordsSwiftpasspayPO> swiftpasspayPOList);

    /**
     * Takes and returns a list, where the other channel mappers match a single record and return
     * one.
     */
    List<PayRecordsSwiftpasspayPO> selectByTransactionInfo(List<PayRecordsSwiftpasspayPO> swiftpasspayPOList);

    int updateBillDateBatch(List<PayRecordsSwiftpasspayPO> undoPayRecordsSwiftpasspayPOList);

    int updateBillDate(PayRecordsSwiftpasspayPO payRecordsSwiftpasspayPO);
}
