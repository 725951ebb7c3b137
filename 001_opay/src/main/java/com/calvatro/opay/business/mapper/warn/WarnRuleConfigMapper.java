/*
 * MyBatis mapper for WarnRuleConfigPO records, offering primary-key insert, select, update and
 * delete, a full list query, and a lookup by rule type.
 */
package com.calvatro.opay.business.mapper.warn;

import com.calvatro.opay.model.po.warn.WarnRuleConfigPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WarnRuleConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(WarnRuleConfigPO record);

    int insertSelective(WarnRuleConfigPO record);

    WarnRuleConfigPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(WarnRuleConfigPO record);

    int updateByPrimaryKey(WarnRuleConfigPO record);

    List<WarnRuleConfigPO> queryWarnRuleConfigList();

    /**
     * Returns a single record, so MyBatis fails if the statement matches more than one row.
     */
    WarnRuleConfigPO selectRuleByRuleType(@Param("ruleType")Integer ruleType);
}
