/*
 * MyBatis mapper for fund transfer records: count, list, insert and update them, looked up by
 * transfer code or primary key.
 */
package com.calvatro.opay.business.mapper.config;

import com.calvatro.opay.model.po.config.PayFundTransferPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PayFundTransferMapper{ 
   /**
    * The boxed Integer return can be null, so unbox it with care.
    */
   Integer countByTransferCode(@Param("transferCode")String transferCode);

    int updateByPrimaryKey(PayFundTransferPO payFundTransfer);

    int insert(PayFundTransferPO payFundTransfer);

    List<PayFundTransferPO> selectByTransferCode(@Param("transferCode")String transferCode);
}
