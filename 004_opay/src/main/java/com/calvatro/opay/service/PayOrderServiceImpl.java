/*
 * Answers three SOA payment-order queries by reading stored recharge-detail rows and copying them
 * into response DTOs. findPayOrderInfoByParams and findPayOrderResult scope their work to the
 * company held in SystemContext and reject the call when no company is set; findPayOrderResult
 * also rejects a row owned by another company. When the stored row is still waiting,
 * findPayOrderResult asks that row's configured gateway for the live state, and on a final success
 * or failure passes the result to PayBusiness to update stored data. The first two methods catch
 * exceptions and turn them into error results, while queryPayOrderInfo returns error results for
 * missing input.
 */
package com.calvatro.opay.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.PayBusiness;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.PayReturnManage;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.business.mapper.PayRechargeDetailPOMapper;
import com.calvatro.opay.gateway.GatewayEnum;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.pay.model.dto.in.PayOrderInDTO;
import com.calvatro.pay.model.dto.out.PayOrderOutDTO;
import com.calvatro.pay.model.dto.out.PayResultOutDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import ody.soa.opay.PayOrderService;
import ody.soa.opay.request.PayOrderFindPayOrderInfoByParamsRequest;
import ody.soa.opay.request.PayOrderFindPayOrderResultRequest;
import ody.soa.opay.request.PayOrderQueryPayOrderInfoRequest;
import ody.soa.opay.response.PayOrderFindPayOrderInfoByParamsResponse;
import ody.soa.opay.response.PayOrderFindPayOrderResultResponse;
import ody.soa.opay.response.PayOrderQueryPayOrderInfoResponse;
import ody.soa.util.DeepCopier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean "payOrderService" and exported as the PayOrderService SOA
 * implementation.
 */
@Service("payOrderService")
@SoaServiceRegister(interfaceClass=PayOrderService.class)
public class PayOrderServiceImpl implements PayOrderService {

	private static final Log logger = LogFactory.getLog(PayOrderServiceImpl.class);
	@Autowired
	private PayRechargeDetailPOMapper payRechargeDetailPoMapper;
	/**
	 * Injected by bean name rather than by type.
	 */
	@Resource(name = "payRechargeManage")
	private PayRechargeManage payRechargeManage;
	@Autowired
	private GatewayManage gatewayManage;
	@Autowired
	private PayReturnManage payReturnManage;
	@Autowired
	private PayBusiness payBusiness;

	@Override
	public OutputDTO<List<PayOrderFindPayOrderInfoByParamsResponse>> findPayOrderInfoByParams(InputDTO<PayOrderFindPayOrderInfoByParamsRequest> inputDTO) {
		try {

			// The caller's request is copied into the internal DTO; any company id it carried is
			// overwritten below with the context company.
			PayOrderInDTO payOrderInDTO = inputDTO.getData().copyTo(PayOrderInDTO.class);
			// The check runs before the query, so a lookup never runs without a company filter.
			if (null == SystemContext.getCompanyId()) {
				throw OdyExceptionFactory.businessException("150166");
			}
			payOrderInDTO.setCompanyId(SystemContext.getCompanyId());

			logger.info("queryPayOrderByOPayCode:" + JSONObject.toJSONString(payOrderInDTO));

			List<PayOrderOutDTO> dtos = payRechargeManage.queryPayOrderByOpayCode(payOrderInDTO);

			// Each PayOrderOutDTO is deep-copied into the public response type.
			return SoaUtil.resultSucess(DeepCopier.copy(dtos, PayOrderFindPayOrderInfoByParamsResponse.class));

		} catch (Exception e) {
			// Every failure, including the missing-company business exception, is logged and
			// returned as an error result carrying its message.
			OdyExceptionFactory.log(e);
			logger.error(e.getMessage(), e);
			return SoaUtil.resultError(e.getMessage());
		}
	}


    @Override
    public OutputDTO<PayOrderFindPayOrderResultResponse> findPayOrderResult(InputDTO<PayOrderFindPayOrderResultRequest> dto) {
        String orderCode = dto.getData().getOrderCode();
        String opayOrderCode = dto.getData().getOpayOrderCode();
        logger.info("findPayOrderResult >> start. orderCode:"+orderCode+",opayOrderCode:{}"+opayOrderCode);
        PayResultOutDTO payResult = new PayResultOutDTO();
        try {
            PayRechargeDetailPO dbObj = null;
            // The opay order code takes precedence: when both codes are given, only the opay code
            // is used for the lookup.
            if(StringUtils.isNotEmpty(opayOrderCode)) {
                dbObj = payRechargeManage.queryPayOrderByOpayCode(opayOrderCode);
            } else {
                dbObj = payRechargeManage.queryPayOrderByOrderCode(orderCode);
            }
            logger.info("findPayOrderResult >> current payOrder is : "+JSON.toJSONString(dbObj));

            // Only a successful row pre-fills the result; a row in any other non-waiting status
            // yields a response with no status or codes.
            if(dbObj!=null&&dbObj.getPayStatus().intValue() == LocalPayConst.PayStatus.SUCCESS){
                payResult.setPayStatus(dbObj.getPayStatus());
                payResult.setThirdPayOrderCode(dbObj.getNo());
                payResult.setOPayOrderCode(dbObj.getOrderCodeInner());
            }
            // 校验支付信息是否与商家信息一致
            Long companyId = SystemContext.getCompanyId();
            // A missing row is rejected here together with a company mismatch, so the pre-filled
            // success data is never returned to a different company.
            if(null == companyId || dbObj == null || dbObj.getCompanyId().longValue()!= companyId.longValue()) {
                throw OdyExceptionFactory.businessException("150166");
            }

            // Status 1 asks the gateway directly, so the response reflects the gateway, not the
            // stored row.
            if(dbObj!=null&&dbObj.getPayStatus().intValue() == LocalPayConst.PayStatus.WAIT){
                logger.info("findPayOrderResult >> db status is wait or null. call thirdpay,orderNo:{}"+orderCode);
                //主动查询第三方支付结果
                Long paymentConfigId = dbObj.getPaymentConfigId();
                // The gateway configuration comes from the row's own paymentConfigId, and
                // GatewayEnum maps its gateway code to the implementation used for the query.
                PaymentGatewayDTO paymentGatewayDTO = gatewayManage.getGatewayWithParam(paymentConfigId);
                PayGateway payGateway = GatewayEnum.getPayGateway(paymentGatewayDTO.getGatewayCode());
                PayOrderDTO payOrderDTO = new PayOrderDTO();
                // The gateway is queried by the inner order code, the same value returned as
                // OPayOrderCode.
                payOrderDTO.setPayOrderCode(dbObj.getOrderCodeInner());

                Object queried = payGateway.payQuery(payOrderDTO, paymentGatewayDTO.getGatewayConfig());
                // Only the face-to-face gateways answer a PayResultOutDTO, which replaces payResult;
                // the others set the status and transaction number on payOrderDTO (none set: still
                // waiting).
                if (queried instanceof PayResultOutDTO) {
                    payResult = (PayResultOutDTO) queried;
                } else {
                    // For example, a non-face-to-face gateway that sets no status leaves the
                    // response marked as waiting, with a null third-party code.
                    payResult.setPayStatus(payOrderDTO.getStatus() == null ? LocalPayConst.PayStatus.WAIT : payOrderDTO.getStatus());
                    payResult.setOPayOrderCode(dbObj.getOrderCodeInner());
                    payResult.setThirdPayOrderCode(payOrderDTO.getPayTransactionNo());
                }
                // 第三方接口查询结果回调
                int payStatus = payResult.getPayStatus();
                try {
                    //更新相关数据
                    if(payStatus == LocalPayConst.PayStatus.SUCCESS || payStatus == LocalPayConst.PayStatus.FAIL){//支付成功或者支付失败
                        // Waiting or other non-final statuses are not forwarded, so no stored data
                        // changes until the gateway reports success or failure.
                        payBusiness.f2fPayNotify(paymentGatewayDTO.getGatewayCode(),payResult);
                    }
                } catch (Exception e) {
                    // A failure of the local update is only logged, so the caller still receives
                    // the status the gateway reported.
                    OdyExceptionFactory.log(e);
                    logger.warn("findPayOrderResult >> update pay order status is failed.", e);
                }
                    if(payResult != null) {
                        // Content is cleared only on the gateway path, so it never reaches the
                        // response copy.
                        payResult.setContent(null);
                    }
            }
            // The response is built by copying the fields of payResult.
            return  new PayOrderFindPayOrderResultResponse().copyFrom(payResult).toOutputDTO();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(e.getMessage(), e);
            return  SoaUtil.resultError(e.getMessage());
        }
	}

	@Override
	public OutputDTO<List<PayOrderQueryPayOrderInfoResponse>> queryPayOrderInfo(InputDTO<PayOrderQueryPayOrderInfoRequest> inputDTO) {
		OutputDTO<List<PayRechargeDetailDTO>> out = new OutputDTO<List<PayRechargeDetailDTO>>();
		List<PayRechargeDetailDTO> dtos = new ArrayList<PayRechargeDetailDTO>();
		List<PayRechargeDetailPO> pos = new ArrayList<PayRechargeDetailPO>();

        // A missing request or payload is answered with an error result instead of an exception.
        if (inputDTO == null || inputDTO.getData() == null) {
            return SoaUtil.resultError("入参不能为空！！");
        }
        // orderCode is required; a blank value stops the call before any database access.
        if (StringUtils.isBlank(inputDTO.getData().getOrderCode())) {
            return SoaUtil.resultError("缺少输入参数orderCode！！");
        }
        // The whole request is copied into the filter DTO, so any other fields it carries also
        // narrow the query; unlike the other methods, no company filter is added.
        pos = payRechargeDetailPoMapper.selectListByParams(inputDTO.getData().copyTo(PayRechargeDetailDTO.class));

        if (!CollectionUtils.isEmpty(pos)) {
            for (PayRechargeDetailPO po : pos) {
                // Only order code, money, pay status, transaction date and create time are copied;
                // transDate is taken from the row's recharge time.
                PayRechargeDetailDTO dto = new PayRechargeDetailDTO();
                dto.setOrderCode(po.getOrderCode());
                dto.setMoney(po.getMoney());
                dto.setPayStatus(po.getPayStatus());
                dto.setTransDate(po.getRechargeTime());
                dto.setCreateTime(po.getCreateTime());
                dtos.add(dto);
            }
        }
        // When no rows match, the loop adds nothing and the response list is empty.
        return SoaUtil.resultSucess(DeepCopier.copy(dtos, PayOrderQueryPayOrderInfoResponse.class));
    }


}
