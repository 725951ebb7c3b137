/*
 * Admin endpoints under "paymentMethodAction" save, page through and delete payment methods by
 * handing the JSON body to the injected MethodManage bean. Each handler checks its body, makes one
 * MethodManage call inside a try block, and turns the result into the BaseAction success or
 * failure envelope. Exceptions never reach the caller: they are logged through OdyExceptionFactory
 * and the class logger, and a fixed failure message is returned instead.
 */
package com.calvatro.opay.web.action.config;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.config.MethodManage;
import com.calvatro.opay.model.dto.config.PaymentMethodDTO;
import com.calvatro.opay.model.po.config.PaymentMethodPO;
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
@RequestMapping("paymentMethodAction")
public class PaymentMethodAction extends BaseAction {
    private static final Logger logger = LoggerFactory.getLogger(PaymentMethodAction.class);

    /**
     * Spring injects this bean by the name "methodManage", so renaming that bean breaks injection
     * even when the type still matches.
     */
    @Resource(name = "methodManage")
    private MethodManage methodManage;

    @PostMapping("savePaymentMethod")
    @ResponseBody
    public Object savePaymentMethod(@RequestBody PaymentMethodDTO paymentMethodDTO) {
        try {
            // All six fields must be non-null before a save. Only null is rejected, so empty
            // strings still reach MethodManage. A body missing any one of them returns the "参数缺失"
            // failure and nothing is stored.
            if (paymentMethodDTO == null || paymentMethodDTO.getMethodCode() == null || paymentMethodDTO.getMethodName() == null ||
                    paymentMethodDTO.getBusinessType() == null || paymentMethodDTO.getStatus() == null ||
                    paymentMethodDTO.getSaleChannelCode() == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            methodManage.savePaymentMethod(paymentMethodDTO);
            return successReturnObject();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("保存支付方式异常", e);
            return failReturnObject("保存支付方式异常");
        }
    }

    @PostMapping("queryPaymentMethodPage")
    @ResponseBody
    public Object queryPaymentMethodPage(@RequestBody PaymentMethodDTO paymentMethodDTO) {
        try {
            if (paymentMethodDTO == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            // Only the body itself is checked. Paging and filter fields on the DTO go to
            // queryMethodListPage as they are.
            PageResult<PaymentMethodPO> pageResult = methodManage.queryMethodListPage(paymentMethodDTO);
            return successReturnObject(pageResult);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询支付方式列表异常:" + e.getMessage(), e);
            return failReturnObject("查询支付方式列表异常");
        }
    }

    @PostMapping("deletedPaymentMethod")
    @ResponseBody
    public Object deletedPaymentMethod(@RequestBody PaymentMethodDTO paymentMethodDTO) {
        try {
            if (paymentMethodDTO == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            // Only the DTO's id is used for the delete, and every other field in the body is
            // ignored.
            methodManage.deleteByPrimaryKey(paymentMethodDTO.getId());
            return successReturnObject();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("删除支付方式异常", e);
            return failReturnObject("删除支付方式异常");
        }
    }
}
