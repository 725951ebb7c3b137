/*
 * Contract for payment domain records, all handled as DTOs: one save that returns the saved
 * domain, a full-list query and a paged query driven by the filter DTO.
 */
package com.calvatro.opay.business.manage.config;

import com.calvatro.opay.model.dto.config.PaymentDomainDTO;
import com.calvatro.page.PageResult;

import java.util.List;

/**
 * 支付域名
 * 
 */
public interface DomainManage {

	PaymentDomainDTO savePaymentDomain(PaymentDomainDTO domainDTO) throws Exception;

	List<PaymentDomainDTO> queryPaymentDomainList(PaymentDomainDTO domainPo) throws Exception;
	
	PageResult<PaymentDomainDTO> queryDomainListPage(PaymentDomainDTO domainDTO)  throws Exception;

}
