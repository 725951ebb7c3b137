/*
 * Serves POST endpoints under "paymentDomainAction" for callback domains: one saves a
 * PaymentDomainDTO through DomainManage, the other returns a page of domains matching a DTO used
 * as the filter. Both read JSON bodies and answer with BaseAction's success or failure wrapper.
 */
package com.calvatro.opay.web.action.config;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.config.DomainManage;
import com.calvatro.opay.model.dto.config.PaymentDomainDTO;
import com.calvatro.opay.web.action.BaseAction;
import com.calvatro.page.PageResult;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 支付直连 支持回调域名管理类
 */
@Controller
@RequestMapping("paymentDomainAction")
public class PaymentDomainAction extends BaseAction {

    private static final Logger logger = LoggerFactory.getLogger(PaymentDomainAction.class);

    @Resource(name = "domainManage")
    private DomainManage domainManage;


    @PostMapping(value = "savePaymentDomain")
    @ResponseBody
    public Object savePaymentDomain(@RequestBody PaymentDomainDTO paymentDomainDTO) {

        try {
            // StringUtils.isBlank rejects null, empty and whitespace-only URLs, so "  " fails here
            // before reaching domainManage.
            if (paymentDomainDTO == null || StringUtils.isBlank(paymentDomainDTO.getDomainUrl())) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }

            domainManage.savePaymentDomain(paymentDomainDTO);
            return successReturnObject();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("保存失败:" + e.getMessage(), e);
            // Unlike the query endpoint, the failure response includes the exception message so
            // the caller sees why the save was refused.
            return failReturnObject("原因:" + e.getMessage());
        }
    }

    @PostMapping(value = "queryPaymentDomainPage")
    @ResponseBody
    public Object queryPaymentDomainPage(@RequestBody PaymentDomainDTO paymentDomainDTO) {
        try {
            // Only a null body is rejected; its fields, empty or not, are passed to
            // queryDomainListPage as the filter.
            if (paymentDomainDTO == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }

            PageResult<PaymentDomainDTO> pageResult = domainManage
                    .queryDomainListPage(paymentDomainDTO);
            return successReturnObject(pageResult);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询回调域名列表异常:" + e.getMessage(), e);
            return failReturnObject("查询回调域名列表异常");
        }
    }
}
