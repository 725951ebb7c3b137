/*
 * Handles two SOA payment-application calls. createPay copies the request into a CreatePayDTO and
 * merges in its expand map. convertDTO turns that into a PayDtoInput, which gets client and server
 * IPs, the systemId-specific field checks in validatePayParams, and then goes to the
 * payDetailBusiness bean. Any exception there becomes an error result.
 * createCombineTransactionsPay validates the request with ValidUtil, stamps the IPs onto the
 * request itself and passes it to the combined-transactions service. Both treat a Map result whose
 * payStatus matches the local FAIL status as an error carrying payApplyErrMsg; otherwise they
 * return the DTO with the raw result attached.
 */
package com.calvatro.opay.service;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.context.UserContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.CombineTransactionsPayService;
import com.calvatro.opay.business.PayBusiness;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.ValidUtil;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.pay.model.constant.PayOrderType;
import com.calvatro.pay.model.dto.CreatePayDTO;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import ody.soa.opay.PayCoreService;
import ody.soa.opay.request.CombineTransactionsCreatePayRequest;
import ody.soa.opay.request.PayCoreCreatePayRequest;
import ody.soa.opay.response.PayCoreCreatePayResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * Keeps no per-request fields; request data travels through local DTOs and the thread's
 * SystemContext and UserContext.
 */
@Service("payCoreService")
@SoaServiceRegister(interfaceClass = PayCoreService.class)
public class PayCoreServiceImpl implements PayCoreService {

	private static final Log logger = LogFactory.getLog(PayCoreServiceImpl.class);

	/**
	 * Injected by bean name rather than by type, so this always gets the bean named
	 * payDetailBusiness even if other PayBusiness beans exist.
	 */
	@Resource(name="payDetailBusiness")
	private PayBusiness payDetailBusiness;

	@Resource
	private CombineTransactionsPayService combineTransactionsPayService;

	/**
	 * 支付申请
	 */
	@Override
	public OutputDTO<PayCoreCreatePayResponse> createPay(InputDTO<PayCoreCreatePayRequest> inputDTO) {
		// Logged before any conversion or validation, so failed calls still leave their input in
		// the log.
		logger.info("支付申请入参" + JSONObject.toJSONString(inputDTO.getData()));

		try {
			// This DTO is both the source for conversion and the source of the response built at
			// the end.
			CreatePayDTO dto = inputDTO.getData().copyTo(new CreatePayDTO());

			// Merging the expand map lets convertDTO read openId, spOpenId, clientIp, remark and
			// timeExpire through getExpandMapkey; without it those values come out null or empty.
			dto.putExpandParpams(inputDTO.getData().getExpandMap());
			// 转换支付入参
			PayDtoInput input = convertDTO(dto);
			// convertDTO already falls back to the default company id on its own, so this
			// assignment matters for the payDetailBusiness call and anything else reading
			// SystemContext later in this thread.
			if(SystemContext.getCompanyId() == null){
				SystemContext.setCompanyId(CommonPayConstant.COMPANY_ID);
			}

			// IPs come from the SOA envelope and the server context, not the request body, so they
			// are set after conversion.
			input.setCreateClientIp(inputDTO.getClientIp());
			input.setCreateServerIp(UserContext.getServerIp());
			validatePayParams(input);
			// Business exceptions thrown by validatePayParams skip this call and reach the catch
			// block as an error result.
			Object payResult = payDetailBusiness.createPay(input);
			// Stored before the status check so the response built below carries the raw business
			// result.
			dto.setReturnObj(payResult);
			// 判断申请下单结果
			if(payResult != null && payResult instanceof Map) {
				Map returnObj = (Map)payResult;
				// A match needs payStatus stored as the exact string form of FAIL; a missing key
				// or a value of another type counts as not failed and the normal response is
				// returned.
				if(String.valueOf(LocalPayConst.PayStatus.FAIL).equals(returnObj.get("payStatus"))) {
					return SoaUtil.resultError(String.valueOf(returnObj.get("payApplyErrMsg")));
				}
			}

			return new PayCoreCreatePayResponse().copyFrom(dto).toOutputDTO();

		} catch (Exception e) {
			// Catches both business exceptions from validatePayParams and failures in the business
			// call, so the caller gets an error result with the exception message instead of a
			// thrown exception.
			OdyExceptionFactory.log(e);
			logger.error("参数" + JSONObject.toJSONString(inputDTO.getData()));
			logger.error("发起支付失败" + e.getMessage(), e);
			return SoaUtil.resultError(e.getMessage());
		}

	}

	@Override
	public OutputDTO<PayCoreCreatePayResponse> createCombineTransactionsPay(InputDTO<CombineTransactionsCreatePayRequest> inputDTO) {
		CombineTransactionsCreatePayRequest combineTransactionsCreatePayRequest = inputDTO.getData();
		// 参数校验
		String errorMsg = ValidUtil.fastFail(combineTransactionsCreatePayRequest);
		if (StringUtils.isNotEmpty(errorMsg)) {
			return SoaUtil.resultError(errorMsg);
		}
		CreatePayDTO dto = combineTransactionsCreatePayRequest.copyTo(new CreatePayDTO());
		// The DTO's money is the request's total amount as text, so the response reflects the
		// combined total.
		dto.setMoney(combineTransactionsCreatePayRequest.getTotalAmount().toString());
		// IPs are written onto the request itself because this path hands the request straight to
		// the service without converting it.
		combineTransactionsCreatePayRequest.setCreateClientIp(inputDTO.getClientIp());
		combineTransactionsCreatePayRequest.setCreateServerIp(UserContext.getServerIp());
		Object payResult = null;
		try {
			payResult = combineTransactionsPayService.createCombineTransactionsPay(combineTransactionsCreatePayRequest);
		} catch (Exception e) {
			// Exceptions are rethrown unchecked, so failures here leave the method instead of
			// turning into an error result as in createPay.
			throw new RuntimeException(e);
		}
		// 判断申请下单结果
		if (payResult != null && payResult instanceof Map) {
			Map returnObj = (Map) payResult;
			if (String.valueOf(LocalPayConst.PayStatus.FAIL).equals(returnObj.get("payStatus"))) {
				return SoaUtil.resultError(String.valueOf(returnObj.get("payApplyErrMsg")));
			}
		}
		dto.setReturnObj(payResult);
		return new PayCoreCreatePayResponse().copyFrom(dto).toOutputDTO();
	}

	/**
	 * 转换为支付入参对象
	 * 
	 * @param dto
	 * @return
	 */
	private PayDtoInput convertDTO(CreatePayDTO dto) {
		// Fields are copied one by one, some under new names (orderCode to orderNo, payConfigId to
		// paymentConfigId, notifyUrl to payNotifyUrl); a field added to CreatePayDTO reaches
		// PayDtoInput only if it is mapped here.
		PayDtoInput input = new PayDtoInput();
		input.setOrderNo(dto.getOrderCode());
		input.setBatchNo(dto.getPaybachNo());
		input.setMoney(dto.getMoney());
		input.setPaidAmt(dto.getPaidAmt());
		input.setChangeAmt(dto.getChangeAmt());
		/** companyId为空时使用默认companyId */
		input.setCompanyId(SystemContext.getCompanyId() == null ? CommonPayConstant.COMPANY_ID : SystemContext.getCompanyId());
		// The null check matters because String.valueOf on a null object gives the text "null"; a
		// missing openId becomes "" instead.
		input.setOpenId(String.valueOf(dto.getExpandMapkey("openId")==null?"":dto.getExpandMapkey("openId")));
		input.setSpOpenId(String.valueOf(dto.getExpandMapkey("spOpenId")==null?"":dto.getExpandMapkey("spOpenId")));

		// Values are put as they are, so expand keys that are absent show up as null entries in
		// the attachment.
		Map<String,Object> attr = new HashMap<>();
		attr.put("remoteIp", dto.getExpandMapkey("clientIp"));
		attr.put("remark", dto.getExpandMapkey("remark"));
		attr.put("timeExpire", dto.getExpandMapkey("timeExpire"));
		input.setAttachment(attr);
		input.setGoodsName(dto.getGoodsName());
		input.setMerchantId(dto.getMerchantId());
		input.setMobile(dto.getMobile());
		input.setOrderCreateTime(dto.getOrderCreateTime());
		input.setPaidAmount(dto.getPaidAmount());
		input.setPayableAmount(dto.getPayableAmount());
		input.setSystemId(dto.getSystemId());
		input.setThirdMerchantId(dto.getThirdMerchantId());
		input.setThirdUserId(dto.getThirdUserId());
		input.setThirdOrderCode(dto.getThirdOrderCode());
		input.setReturnUrl(dto.getReturnUrl());
		input.setPaymentConfigId(dto.getPayConfigId());
		input.setTerminalNo(dto.getTerminalNo());
		input.setPayNotifyUrl(dto.getNotifyUrl());
		input.setWxCode(dto.getWxCode());
		input.setUserAgent(dto.getUserAgent());
		
		dto.getOrderType();
		// A request without an order type is treated as an account recharge.
		if(dto.getOrderType() == null){
			input.setOrderType(PayOrderType.ACCOUNT_RECHARGE.getType());
		}else{
			input.setOrderType(dto.getOrderType().getType());
		}
		
		input.setPromotionId(dto.getPromotionId());
		input.setPromotionAmount(dto.getPromotionAmount());
		input.setUserId(dto.getUserId());
		input.setAuthCode(dto.getAuthCode());
		input.setStoreId(dto.getStoreId());
		input.setStoreName(dto.getStoreName());
		input.setOperatorId(dto.getOperatorId());
		input.setDeviceNo(dto.getDeviceNo());
		input.setAlipayUserId(dto.getAlipayUserId());
		input.setOrderItemList(dto.getOrderItemList());
		return input;
	}

	/**
	 * 第三方系统对接参数校验
	 * @param dto
	 */
	private void validatePayParams(PayDtoInput dto){
		// systemId 为 11 时校验对接必填参数
		if(Long.valueOf(11l).equals(dto.getSystemId())){
			// Runs only when systemId equals 11; a null systemId fails the equals and skips every
			// check. Checks run in order and the first missing field throws its business code, so
			// one call reports at most one missing field.
			if(org.apache.commons.lang.StringUtils.isBlank(dto.getThirdOrderCode())){
				throw OdyExceptionFactory.businessException("150157");
			}
			if(org.apache.commons.lang.StringUtils.isBlank(dto.getPaidAmount())){
				throw OdyExceptionFactory.businessException("150158");
			}
			if(org.apache.commons.lang.StringUtils.isBlank(dto.getMobile())){
				throw OdyExceptionFactory.businessException("150159");
			}
			if(org.apache.commons.lang.StringUtils.isBlank(dto.getPayableAmount())){
				throw OdyExceptionFactory.businessException("150160");
			}
			if(dto.getThirdUserId() == null){
				throw OdyExceptionFactory.businessException("150161");
			}

			if(dto.getMerchantId() == null){
				throw OdyExceptionFactory.businessException("150162");
			}
			if(org.apache.commons.lang.StringUtils.isBlank(dto.getThirdMerchantId())){
				throw OdyExceptionFactory.businessException("150163");
			}
			if(org.apache.commons.lang.StringUtils.isBlank(dto.getPayNotifyUrl())){
				throw OdyExceptionFactory.businessException("150164");
			}

		}
	}

}
