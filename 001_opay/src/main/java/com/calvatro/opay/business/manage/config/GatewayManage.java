package com.calvatro.opay.business.manage.config;

import com.calvatro.opay.model.dto.config.CombineTransactionsPayConfigDTO;
import com.calvatro.opay.model.dto.config.CombineTransactionsPayConfigResp;
import com.calvatro.opay.model.dto.config.PaymentGatewayConfigDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.po.config.PaymentGatewayPO;
import com.calvatro.page.PageResult;

import java.util.List;
import java.util.Map;

/**
 * <p>网关配置管理
 *
 */
public interface GatewayManage {

	/**
	 * <p>保存支付网关配置
	 *
	 * @param gateway 支付网关dto
	 * @return
	 * @throws Exception
	 */
	PaymentGatewayPO savePaymentGateway(PaymentGatewayDTO gateway) throws Exception;

	/**
	 * <p>复制网关
	 *
	 * @param gatewayId 支付网关ID
	 * @return
	 * @throws Exception
	 */
	boolean copyPaymentGateway(Long gatewayId) throws Exception;

	/**
	 * 保存网关配置
	 *
	 * @param gatewayConfigs 支付网关参数
	 */
	void savePaymentGatewayConfig(List<PaymentGatewayConfigDTO> gatewayConfigs) throws Exception;

	/**
	 * <p>删除支付网关
	 *
	 * @param id 支付网关ID
	 * @throws Exception
	 */
	public void deleteGatewayByPrimaryKey(Long id) throws Exception;

	/**
	 * <p>查询支付网关参数
	 *
	 * @param gateway
	 * @return
	 * @throws Exception
	 */
	public List<PaymentGatewayConfigDTO> queryGatewayRelateConfigList(PaymentGatewayDTO gateway) throws Exception;

	/**
	 * <p>查询支付网关树
	 *
	 * @param gateway
	 * @return
	 * @throws Exception
	 */
	List<PaymentGatewayDTO> queryPaymentGatewayTree(PaymentGatewayDTO gateway) throws Exception;

	/**
	 * <p>查询支付网关列表
	 *
	 * @param gateway
	 * @return
	 * @throws Exception
	 */
	List<PaymentGatewayDTO> queryPaymentGatewayList(PaymentGatewayDTO gateway) throws Exception;

	/**
	 * <p>查询支付渠道配置列表
	 *
	 * @param gateway
	 * @return
	 * @throws Exception
	 */
	List<PaymentGatewayDTO> queryPaymentGatewayChannelList(PaymentGatewayDTO gateway) throws Exception;

	/**
	 * <p>查询支付对账下拉的支付渠道下拉框
	 *
	 * @param gateway
	 * @return
	 * @throws Exception
	 */
	List<PaymentGatewayDTO> queryChkGatewayList(PaymentGatewayDTO gateway) throws Exception;
	
	/**
	 * 查询收银台的支付渠道下拉框
	 * @param gateway
	 * @return
	 * @throws Exception
	 */
	List<PaymentGatewayDTO> queryCashierGatewayList(PaymentGatewayDTO gateway) throws Exception;

	/**
	 * 根据网关查询相关的参数配置
	 *
	 * @param gatewayId
	 * @return
	 * @throws Exception
	 */
	PaymentGatewayDTO getGatewayWithParam(Long gatewayId) throws Exception;

	/**
	 * 查询渠道参数
	 *
	 * @param gatewayId
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> getGatewayConfigParam(Long gatewayId) throws Exception;

	/**
	 * 支付渠道配置列表查询
	 *
	 * @param gateway 支付网关dto
	 * @return
	 * @throws Exception
	 */
	PageResult<PaymentGatewayDTO> queryPaymentGatewayListPage(PaymentGatewayDTO gateway) throws Exception;

	/**
	 * <p> 获取指定网关的小程序AppId
	 *
	 * @param id
	 * @return
	 */
	String queryWxAppId(Long id);

	/**
	 * Looks up one gateway by id and returns it as a PaymentGatewayDTO; it declares Exception, so
	 * callers must handle or rethrow a checked failure.
	 */
	PaymentGatewayDTO getPaymentGatewayCache(Long id) throws Exception;

	/**
	 * Takes a CombineTransactionsPayConfigDTO and returns a list of
	 * CombineTransactionsPayConfigResp; unlike most methods here it declares no checked exception.
	 */
	List<CombineTransactionsPayConfigResp> getCombineTransactionsPayConfig(CombineTransactionsPayConfigDTO gateway);

	/**
	 * 判断验证参数在支付渠道中是否存在
	 * @param id
	 * @param configKey
	 * @return
	 */
	Boolean isExistsConfigKey(Long id, String configKey);
}
