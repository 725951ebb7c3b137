/*
 * MyBatis mapper for WarnRuleOperationLogPO records, offering primary-key operations, single and
 * batch inserts, and a listing filtered by an id that returns a PageHelper Page.
 */
package com.calvatro.opay.business.mapper.warn;

import com.github.pagehelper.Page;
import com.calvatro.opay.model.po.warn.WarnRuleOperationLogPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WarnRuleOperationLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(WarnRuleOperationLogPO record);

    /**
     * The list is bound under the name records, which the mapped statement must use.
     */
    int batchInsert(@Param("records") List<WarnRuleOperationLogPO> records);

    int insertSelective(WarnRuleOperationLogPO record);

    WarnRuleOperationLogPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(WarnRuleOperationLogPO record);

    int updateByPrimaryKey(WarnRuleOperationLogPO record);

    /**
     * 查询运营操作记录
     */
    Page<WarnRuleOperationLogPO> listWarnRuleOperationLogPO(@Param("id") Long id);
}
