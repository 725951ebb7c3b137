/*
 * MyBatis mapper for gateway configuration records: it inserts, updates, deletes and queries them,
 * and copies one gateway's settings to another. Queries take a PO or DTO as a filter, and the
 * @Param names bind the SQL arguments.
 */
package com.calvatro.opay.business.mapper.config;

import com.calvatro.opay.model.dto.config.PaymentGatewayConfigDTO;
import com.calvatro.opay.model.po.config.PaymentGatewayConfigPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PaymentGatewayConfigMapper{

	public int insert(PaymentGatewayConfigPO paymentGatewayConfig);

	public int updateByPrimaryKey(PaymentGatewayConfigPO paymentGatewayConfig);

	public int deleteByPrimaryKey(Long id);

	/**
	 * The DTO acts as the filter, and the results come back as DTOs rather than POs.
	 */
	public List<PaymentGatewayConfigDTO> queryGatewayRelateConfigList(PaymentGatewayConfigDTO paymentGatewayConfigDTO);

	List<PaymentGatewayConfigDTO> queryGatewayConfigParam(@Param("gatewayId")Long gatewayId);

	public PaymentGatewayConfigPO selectOne(PaymentGatewayConfigPO paymentGatewayConfig);

	public List<PaymentGatewayConfigPO> selectList(PaymentGatewayConfigPO paymentGatewayConfig);
	
	public int copyAllConfig(@Param("newGatewayId")Long newGatewayId,@Param("oldGatewayId")Long oldGatewayId);
}
