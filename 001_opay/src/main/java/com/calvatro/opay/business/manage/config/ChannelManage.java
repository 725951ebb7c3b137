/*
 * Contract for maintaining payment channels and their per-channel configurations. Each save method
 * either inserts or updates, each delete works by primary key, and each query comes in a paged and
 * a full-list form.
 */
package com.calvatro.opay.business.manage.config;

import com.calvatro.opay.model.dto.config.PaymentChannelConfigDTO;
import com.calvatro.opay.model.dto.config.PaymentChannelDTO;
import com.calvatro.opay.model.po.config.PaymentChannelConfigPO;
import com.calvatro.opay.model.po.config.PaymentChannelPO;
import com.calvatro.page.PageResult;

import java.util.List;

/**
 * 支付渠道
 * 
 */
public interface ChannelManage {

	/**
	 * Returns the persisted object built from the DTO; a DTO without an id is treated as a new
	 * record.
	 */
	PaymentChannelPO savePaymentChannel(PaymentChannelDTO payChannelDTO)  throws Exception;
	
	PaymentChannelConfigPO savePaymentChannelConfig(PaymentChannelConfigDTO payChannelConfigDTO)  throws Exception;

	void deleteChannelByPrimaryKey(Long id) throws Exception;
	
	void deleteChannelConfigByPrimaryKey(Long id) throws Exception;
	
	/**
	 * Paging reads currentPage and itemsPerPage from the same DTO that carries the filter fields.
	 */
	PageResult<PaymentChannelConfigDTO> queryChannelConfigListPage(PaymentChannelConfigDTO payChannelConfigDTO)  throws Exception;
	
	PageResult<PaymentChannelPO> queryChannelListPage(PaymentChannelDTO payChannelDTO)  throws Exception;
	
	List<PaymentChannelConfigDTO> queryChannelConfigList(PaymentChannelConfigDTO payChannelConfigDTO)  throws Exception;
	
	List<PaymentChannelPO> queryChannelList(PaymentChannelDTO payChannelDTO)  throws Exception;

}
