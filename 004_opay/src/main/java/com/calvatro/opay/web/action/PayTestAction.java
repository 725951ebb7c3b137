/*
 * Exposes POST test endpoints under "test" that run the payment flow with fixed one-cent amounts.
 * createPayTest overrides the amount and order number of the bound input, delegates to the
 * injected PayApiAction, and turns a successful result carrying an https link into a redirect.
 * selectPayNotify reads stored notification records by order code and notify type through the
 * mapper. createRefundTest looks up a payment record and asks PayRefundManage to create a 0.01
 * refund against it, reporting failures through BaseAction's failReturnObject.
 */
package com.calvatro.opay.web.action;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.PayRefundManage;
import com.calvatro.opay.business.manage.config.MethodManage;
import com.calvatro.opay.business.mapper.PayReturnPOMapper;
import com.calvatro.opay.business.utils.PayUtils;
import com.calvatro.opay.web.api.PayApiAction;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.calvatro.pay.model.dto.PayRefundDetailDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 支付测试接口
 */
@Controller
@RequestMapping("test")
public class PayTestAction extends BaseAction {

    private static final Logger logger = LoggerFactory.getLogger(PayTestAction.class);

    @Resource(name="methodManage")
    private MethodManage methodManage;
    @Resource(name="payApiAction")
    private PayApiAction payApiAction;
    @Resource(name="payRechargeManage")
    private PayRechargeManage payRechargeManage;
    @Resource(name="payRefundManage")
    private PayRefundManage payRefundManage;
    @Resource
    private PayReturnPOMapper payReturnPOMapper;

    @PostMapping(value = "/createPayTest")
    @ResponseBody
    public Object createPayTest(PayDtoInput input) throws Exception {
        Object payResult;
        try {
            // The caller's money and order number are replaced, so every call charges 0.01 under a
            // freshly generated test order code, whatever the request sent.
            input.setMoney("0.01");
            input.setOrderNo(PayUtils.getTestPayOrderCode());

            payResult= payApiAction.createPay(input);
            // Only a HashMap result is inspected further; any other result type goes back to the
            // client unchanged.
            if(!(payResult instanceof HashMap)){
                return payResult;
            }

            // SUCCESS_CODE comes from BaseAction; a missing or different "code" entry falls
            // through to the gateway-configuration failure below.
            if(SUCCESS_CODE.equals(((HashMap) payResult).get("code"))){
                Map map=(Map)((HashMap) payResult).get("data");
                if(map.get("od")!=null && map.get("od").toString().contains("https://")){
                    return new ModelAndView("redirect:"+ map.get("od").toString());
                }
                return payResult;
            }
                return failReturnObject("网关参数配置异常");
        } catch (Exception e) {
            // The exception is logged twice, through OdyExceptionFactory and the class logger, and
            // its text is appended to the failure message returned to the caller.
            OdyExceptionFactory.log(e);
            logger.error("发起异常"+e.getMessage(), e);
            return failReturnObject("保存渠道异常"+ e);
        }

    }

    @PostMapping(value = "/selectPayNotify")
    @ResponseBody
    public Object selectPayNotify(String orderCode, Integer type) {
        PayReturnDTO query = new PayReturnDTO();
        query.setOpayOrderCode(orderCode);
        query.setNotifyType(type);
        // Whatever the mapper returns for this order code and notify type is wrapped as success;
        // null parameters are passed into the query object unchanged.
        return successReturnObject(payReturnPOMapper.selectByOrderCode(query));
    }

    @PostMapping(value = "/createRefundTest")
    @ResponseBody
    public Object createRefundTest(String orderCode) {
        try {
            // Refunds the 0.01 of a test payment made by createPayTest.
            PayRechargeDetailPO payOrder = payRechargeManage.queryPayOrderByOrderCode(orderCode);
            // A missing payment record ends the request before any refund object is built.
            if (payOrder == null) {
                return failReturnObject("支付单不存在");
            }
            PayRefundDetailDTO refund = new PayRefundDetailDTO();
            refund.setOrderCode(orderCode);
            // The refund carries both the external order code and the inner code taken from the
            // stored payment record; the apply number reuses the test code generator, so each call
            // gets a new one.
            refund.setOrderCodeInner(payOrder.getOrderCodeInner());
            refund.setRefundApplyNo(PayUtils.getTestPayOrderCode());
            // The refund amount is fixed at 0.01 regardless of the amount recorded on the payment.
            refund.setRefundMoney(new BigDecimal("0.01"));
            return successReturnObject(payRefundManage.createRefundOrderWithTx(refund));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("退款异常"+e.getMessage(), e);
            return failReturnObject("退款异常"+ e);
        }
    }




}
