/*
 * Handles refund requests over the SOA interface. payRefund adds the coupon amount into the refund
 * amount and validates the request. It runs the refund risk rule, creates the refund order through
 * PayRefundManage, and for async type 2 hands the single matching refund row to
 * asyncRefundToThirdSys. findPayRefundResult looks up one refund by its apply number and reports
 * its status. Exceptions thrown inside either method's try block are logged and returned as
 * SoaUtil error results.
 */
package com.calvatro.opay.service;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.context.UserContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.common.utils.object.ObjectUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.PayRefundManage;
import com.calvatro.opay.business.manage.config.WarnRuleConfigManage;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.model.enums.WarnRuleTypeEnum;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.pay.model.dto.PayRefundDetailDTO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import ody.soa.opay.PayRefundService;
import ody.soa.opay.request.PayRefundPayRefundRequest;
import ody.soa.opay.response.PayRefundFindPayRefundResultResponse;
import ody.soa.opay.response.PayRefundPayRefundResponse;
import ody.soa.opay.response.PayUniFundTransferResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service("payRefundService")
@SoaServiceRegister(interfaceClass = PayRefundService.class)
public class PayRefundServiceImpl implements PayRefundService
{
    private static final Logger logger = LogUtils.getLogger(PayRefundServiceImpl.class);

    @Resource
    private PayRefundManage payRefundManage;
    @Resource
    private WarnRuleConfigManage warnRuleConfigManage;

    /**
     * Null data is rejected up front, but validation of the other fields happens only after the
     * amounts have been rewritten, so every later check sees the combined amount.
     */
    @Override
    public OutputDTO<PayRefundPayRefundResponse> payRefund(InputDTO<PayRefundPayRefundRequest> inputDTO)
    {
        logger.info("退款入参:"+JSONObject.toJSONString(inputDTO));
        PayRefundPayRefundRequest data = inputDTO.getData();
        // When the context carries no company id, the default from CommonPayConstant is set, so
        // the later manage calls run with one.
        if (SystemContext.getCompanyId() == null  ) {
            SystemContext.setCompanyId(CommonPayConstant.COMPANY_ID);
        }
        if (data == null) {
            return SoaUtil.resultError("参数 inputDTO.Data 不能为null");
        }
        // The coupon amount is folded into refundMoney, both at two decimals. For example,
        // refundMoney 50.00 with payCouponAmount 5.00 becomes 55.00. That sum is what the risk
        // rule, validation and the stored record all see.
        BigDecimal payCouponAmount = NumberUtils.to2Scale(inputDTO.getData().getPayCouponAmount()) ;
        inputDTO.getData().setRefundMoney(NumberUtils.to2Scale(inputDTO.getData().getRefundMoney()).add(payCouponAmount));
        // The copy comes after the merge so the refund detail carries the combined amount; the
        // client and server IPs are then added to it.
        PayRefundDetailDTO payRefundDetailDTO = inputDTO.getData().copyTo(new PayRefundDetailDTO());
        payRefundDetailDTO.setCreateClientIp(inputDTO.getClientIp());
        payRefundDetailDTO.setCreateServerIp(UserContext.getServerIp());
        List<String> validateInfoLs = new ArrayList<String>();
        // Messages are collected rather than returned at the first one, so the caller sees every
        // missing field in one error.
        checkPayRefundDetailDTO(inputDTO, validateInfoLs);
        if (validateInfoLs.size() > 0) {
            return SoaUtil.resultError(validateInfoLs);
        }

        // 退款控制
        PayUniFundTransferResponse warnResponse = warnRuleConfigManage.validateRiskRule(WarnRuleTypeEnum.refund, data.getRefundmentCode(), data.getRefundMoney());
        // A failed risk check ends the call before any refund order is created.
        if(!warnResponse.getStatus()){
            logger.warn("退款失败 失败原因:{}",warnResponse.getMsg());
            return SoaUtil.resultError(warnResponse.getMsg());
        }
        try {
            // The refund order is created first. The follow-up query then looks for rows with the
            // same order code, gateway and inner order code, filtered to refund status 5.
            PayRefundOutDTO resultDTO = payRefundManage.createRefundOrderWithTx(payRefundDetailDTO);
            PayRefundDetailPO refundCondition = new PayRefundDetailPO();
            refundCondition.setOrderCode(payRefundDetailDTO.getOrderCode());
            refundCondition.setPaymentGateway(payRefundDetailDTO.getPaymentGateway());
            refundCondition.setOrderCodeInner(payRefundDetailDTO.getOrderCodeInner());
            refundCondition.setRefundStatus(5);
            List<PayRefundDetailPO> payRefundDetailPos = payRefundManage.queryRefundOrderByParam(refundCondition);
            // For async type 2 exactly one row must match. Zero or several gives an error result
            // even though the refund order was already created on the previous step.
            if(payRefundDetailDTO.getRefundAsyncType() != null && payRefundDetailDTO.getRefundAsyncType() == 2){
                if(CollectionUtils.isEmpty(payRefundDetailPos) || payRefundDetailPos.size() > 1){
                    return SoaUtil.resultError("订单号:" + payRefundDetailDTO.getOrderCode() + "退款申请数据(payRefundDetail)异常");
                }
            }
            if(payRefundDetailDTO.getRefundAsyncType() != null && payRefundDetailDTO.getRefundAsyncType() == 2){
                // Only this async type pushes the refund onward. Other types return the created
                // order's result without contacting a third-party system here.
                payRefundManage.asyncRefundToThirdSys(payRefundDetailPos.get(0));
            }
            logger.info("退款申请结果："+JSONObject.toJSONString(resultDTO));
            return new PayRefundPayRefundResponse().copyFrom(resultDTO).toOutputDTO();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(e.getMessage(), e);
            return SoaUtil.resultError(e.getMessage());
        }
    }


    /**
     * Only appends messages to validateInfoLs and never throws; an empty list afterwards means the
     * request passed.
     */
    private void checkPayRefundDetailDTO(InputDTO<PayRefundPayRefundRequest> inputDTO, List<String> validateInfoLs) {
        if (ObjectUtil.isBlank(inputDTO)) {
            validateInfoLs.add("参数 inputDTO 不能为null");
        } else {
            PayRefundPayRefundRequest data = inputDTO.getData();
            if (ObjectUtil.isBlank(data)) {
                validateInfoLs.add("参数 inputDTO.Data 不能为null");
            } else {
                if (ObjectUtil.isBlank(data.getOrderCodeInner())) {
                    validateInfoLs.add("参数 inputDTO.Data.orderCodeInner 不能为null");
                }
                if (ObjectUtil.isBlank(data.getRefundApplyNo())) {
                    validateInfoLs.add("参数 inputDTO.Data.refundApplyNo 不能为null");
                }
                if (ObjectUtil.isBlank(data.getRefundMoney())) {
                    validateInfoLs.add("参数 inputDTO.Data.refundMoney 不能为null");
                } else if (data.getRefundMoney().floatValue() <= 0) {
                    validateInfoLs.add("参数 inputDTO.Data.refundMoney 不能为 小于等于0");
                }
            }
        }
    }

    /**
     * Reads back one refund by apply number; the response holds only the inner order code,
     * transaction number and refund status.
     */
    @Override
    public OutputDTO<PayRefundFindPayRefundResultResponse> findPayRefundResult(String applyNo)
    {
        try {
            PayRefundDetailPO queryPo = new PayRefundDetailPO();
            queryPo.setRefundApplyNo(applyNo);
            List<PayRefundDetailPO> returnPos = payRefundManage.queryRefundOrderByParam(queryPo);
            // No match throws business code 150167 and more than one throws 150168. Both are
            // caught below and returned as error results carrying the exception message.
            if(CollectionUtils.isEmpty(returnPos)){
                throw OdyExceptionFactory.businessException("150167");
            }
            if(returnPos.size() > 1){
                throw OdyExceptionFactory.businessException("150168");
            }
            PayRefundDetailPO refundDetailPo = returnPos.get(0);
            PayRefundOutDTO refundOutDTO = new PayRefundOutDTO();
            PayRefundDetailDTO payRefundDetailDTO = new PayRefundDetailDTO();
            payRefundDetailDTO.setOrderCodeInner(refundDetailPo.getOrderCodeInner());
            payRefundDetailDTO.setTransactionNo(refundDetailPo.getTransactionNo());
            payRefundDetailDTO.setRefundStatus(refundDetailPo.getRefundStatus());
            // resultStatus simply mirrors the stored refund status, so the caller sees the same
            // value in both places.
            refundOutDTO.setResultStatus(refundDetailPo.getRefundStatus());
            refundOutDTO.setPayRefundDetailDTO(payRefundDetailDTO);
            return new PayRefundFindPayRefundResultResponse().copyFrom(refundOutDTO).toOutputDTO();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(e.getMessage(), e);
            return SoaUtil.resultError(e.getMessage());
        }
    }
}
