/*
 * Declares the stored-payment-method operations: save, list, delete by id, paged list and count.
 * All but the delete take a PaymentMethodDTO as input, and each may throw any Exception.
 */
package com.calvatro.opay.business.manage.config;

import com.calvatro.opay.model.dto.config.PaymentMethodDTO;
import com.calvatro.opay.model.po.config.PaymentMethodPO;
import com.calvatro.page.PageResult;

import java.util.List;

/**
 * 支付方式
 */
public interface MethodManage {

	PaymentMethodPO savePaymentMethod(PaymentMethodDTO paymentMethodDTO) throws Exception;

	List<PaymentMethodPO> queryPaymentMethodList(PaymentMethodDTO paymentMethodDTO) throws Exception;

	void deleteByPrimaryKey(Long id) throws Exception;

	PageResult<PaymentMethodPO> queryMethodListPage(PaymentMethodDTO paymentMethodDTO) throws Exception;

	Integer queryPaymentMethodListCount(PaymentMethodDTO paymentMethodDTO) throws Exception;
}
