/*
 * Declares plain primary-key CRUD for pay records: insert, selective insert, select, full or
 * selective update, and delete.
 */
package com.calvatro.opay.business.mapper.bill;

import com.calvatro.opay.model.po.bill.PayRecordsPO;

public interface PayRecordsPOMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PayRecordsPO record);

    int insertSelective(PayRecordsPO record);

    PayRecordsPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PayRecordsPO record);

    int updateByPrimaryKey(PayRecordsPO record);
}
