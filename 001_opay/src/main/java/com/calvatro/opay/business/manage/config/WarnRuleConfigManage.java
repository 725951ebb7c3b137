package com.calvatro.opay.business.manage.config;

import com.calvatro.opay.model.enums.WarnRuleTypeEnum;
import com.calvatro.page.PageResult;
import com.calvatro.page.Pagination;
import com.calvatro.pay.model.dto.WarnRuleConfigDTO;
import com.calvatro.pay.model.dto.WarnRuleOperationLogDTO;

import java.math.BigDecimal;
import java.util.List;

import ody.soa.opay.response.PayUniFundTransferResponse;

/**
 * <p>风险规则管理类
 *
 */
public interface WarnRuleConfigManage {

	/**
	 * <p>查询风控预警规则
	 *
	 * @return List<WarnRuleConfigDTO>
	 */
	List<WarnRuleConfigDTO> queryWarnRuleConfigList();

	/**
	 * <p>修改风险规则状态
	 *
	 * @param warnRuleConfigDTO 风控预警规则配置dto
	 */
	void updateConfigStatusWithTx(WarnRuleConfigDTO warnRuleConfigDTO);

	/**
	 * <p>修改风险规则配置
	 *
	 * @param warnRuleConfigDTO 风控预警规则配置dto
	 */
	void updateConfigRuleWithTx(WarnRuleConfigDTO warnRuleConfigDTO);

	/**
	 * <p> 查询规则信息
	 *
	 * @param warnRuleConfigId 风险规则ID
	 * @return WarnRuleConfigDTO
	 */
	WarnRuleConfigDTO queryWarnRuleDetail(Long warnRuleConfigId);

	/**
	 * <p>批量查询规则操作日志
	 *
	 * @param ruleId 规则id
	 * @return PageResult<WarnRuleOperationLogDTO>
	 */
	PageResult<WarnRuleOperationLogDTO> listOperateInfo(Pagination pagination, Long ruleId);

	/**
	 * <p>查询风控规则配置
	 *
	 * @param warnRuleTypeEnum 风控预警规则类型枚举
	 * @return WarnRuleConfigDTO
	 */
	WarnRuleConfigDTO queryWarnRuleCache(WarnRuleTypeEnum warnRuleTypeEnum);

	/**
	 * 停用风控规则
	 *
	 * @param config       风控规则配置dto
	 * @param logStartName 日志开始命名
	 */
	void disableConfigStatus(WarnRuleConfigDTO config, String logStartName);

	/**
	 * <p> 风控校验
	 *
	 * @param warnRuleTypeEnum 风控预警规则类型枚举
	 * @param limitTarget      访问目标
	 * @param limitAmount      限制金额
	 * @return PayUniFundTransferResponse
	 */
	PayUniFundTransferResponse validateRiskRule(WarnRuleTypeEnum warnRuleTypeEnum, String limitTarget, BigDecimal limitAmount);
}
