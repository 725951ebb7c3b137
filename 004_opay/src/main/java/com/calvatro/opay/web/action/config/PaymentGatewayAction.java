/*
 * Exposes three POST endpoints under paymentGatewayAction, each taking a JSON PaymentGatewayDTO,
 * checking the fields that operation needs and handing the work to the injected GatewayManage.
 * Each handler returns a BaseAction success or failure object instead of throwing. A failed check
 * and an exception from the manage layer both reach the caller as a failure response with a fixed
 * message, after being logged.
 */
package com.calvatro.opay.web.action.config;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.config.ChannelManage;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.web.action.BaseAction;
import com.calvatro.page.PageResult;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "paymentGatewayAction")
public class PaymentGatewayAction extends BaseAction {
	private static final Logger logger = LoggerFactory.getLogger(PaymentGatewayAction.class);

	@Resource(name = "gatewayManage")
	private GatewayManage gatewayManage;
	@Resource(name = "channelManage")
	private ChannelManage channelManage;

	@PostMapping("savePaymentGateway")
	@ResponseBody
	public Object savePaymentGateway(@RequestBody PaymentGatewayDTO paymentGatewayDTO) {
		try {
			// Nine fields must be present before saving, but this is only a null check, so empty
			// strings still reach savePaymentGateway.
			if (paymentGatewayDTO == null || paymentGatewayDTO.getGatewayCode() == null
					|| paymentGatewayDTO.getGatewayName() == null || paymentGatewayDTO.getMethodCode() == null
					|| paymentGatewayDTO.getChannelCode() == null || paymentGatewayDTO.getStatus() == null
					|| paymentGatewayDTO.getBusinessType() == null || paymentGatewayDTO.getTerminalType() == null
					|| paymentGatewayDTO.getTag() == null) {
				logger.error("参数缺失");
				return failReturnObject("参数缺失");
			}
			gatewayManage.savePaymentGateway(paymentGatewayDTO);
			return successReturnObject();
		} catch (Exception e) {
			// The exception goes to OdyExceptionFactory.log and to the logger with its stack
			// trace; the caller gets only the fixed message, never e.getMessage().
			OdyExceptionFactory.log(e);
			logger.error("保存支付方式异常" + e.getMessage(), e);
			return failReturnObject("保存支付方式异常");
		}
	}

	@PostMapping("copyPaymentGateway")
	@ResponseBody
	public Object copyPaymentGateway(@RequestBody PaymentGatewayDTO paymentGatewayDTO) {
		try {
			// Copying needs only the id of an existing gateway; any other fields in the body are
			// not read.
			if (paymentGatewayDTO == null || paymentGatewayDTO.getId() == null) {
				logger.error("参数缺失");
				return failReturnObject("参数缺失");
			}
			gatewayManage.copyPaymentGateway(paymentGatewayDTO.getId());
			return successReturnObject();
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("复制网关异常" + e.getMessage(), e);
			return failReturnObject("复制网关异常");
		}
	}
	
	@PostMapping("queryPaymentGatewayListPage")
	@ResponseBody
	public Object queryPaymentGatewayListPage(@RequestBody PaymentGatewayDTO paymentGatewayDTO) {
		try {
			// Only the body itself is required; the whole DTO is passed on as the query argument,
			// so its null fields are left for queryPaymentGatewayListPage to interpret.
			if (paymentGatewayDTO == null) {
				logger.error("参数缺失");
				return failReturnObject("参数缺失");
			}
			PageResult<PaymentGatewayDTO> pageResult = gatewayManage.queryPaymentGatewayListPage(paymentGatewayDTO);
			// The PageResult from the manage layer becomes the payload of the success object.
			return successReturnObject(pageResult);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("查询渠道配置列表异常" + e.getMessage(), e);
			return failReturnObject("查询渠道配置列表异常");
		}
	}

}
