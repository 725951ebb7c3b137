/*
 * Serves POST endpoints under "paymentChannelConfigAction" for channel configuration parameters.
 * Each reads a JSON body into PaymentChannelConfigDTO and delegates to ChannelManage. Saving
 * requires the channel code, parameter key, name, type and must-flag to be non-null, while the two
 * queries only reject a null body. Exceptions are logged and replaced by a fixed failure message
 * through BaseAction rather than propagated.
 */
package com.calvatro.opay.web.action.config;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.config.ChannelManage;
import com.calvatro.opay.model.dto.config.PaymentChannelConfigDTO;
import com.calvatro.opay.web.action.BaseAction;
import com.calvatro.page.PageResult;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 支付直连 渠道配置管理类
 */
@Controller
@RequestMapping("paymentChannelConfigAction")
public class PaymentChannelConfigAction extends BaseAction {

    private static final Logger logger = LoggerFactory.getLogger(PaymentChannelConfigAction.class);

    @Resource(name = "channelManage")
    private ChannelManage channelManage;

    @PostMapping(value = "savePaymentChannelConfig")
    @ResponseBody
    public Object savePaymentChannelConfig(@RequestBody PaymentChannelConfigDTO payChannelConfigDTO) {
        try {
            // Only null is checked, so empty strings still reach channelManage; checking first
            // keeps an incomplete record from being saved.
            if (payChannelConfigDTO == null || payChannelConfigDTO.getChannelCode() == null
                    || payChannelConfigDTO.getParamKey() == null || payChannelConfigDTO.getParamName() == null
                    || payChannelConfigDTO.getParamType() == null || payChannelConfigDTO.getIsMust() == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            // Nothing from the save is returned; success carries no data.
            channelManage.savePaymentChannelConfig(payChannelConfigDTO);
            return successReturnObject();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("保存渠道配置异常:" + e.getMessage(), e);
            // The response message is fixed; the exception details appear only in the log.
            return failReturnObject("保存渠道配置异常");
        }
    }

    @PostMapping(value = "queryChannelConfigListPage")
    @ResponseBody
    public Object queryChannelConfigListPage(@RequestBody PaymentChannelConfigDTO payChannelConfigDTO) {
        try {
            // The DTO serves as the filter and paging criteria; any of its fields may be null.
            if (payChannelConfigDTO == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            // The manager builds the page, and it is wrapped unchanged in the success response.
            PageResult<PaymentChannelConfigDTO> pageResult = channelManage.queryChannelConfigListPage(payChannelConfigDTO);
            return successReturnObject(pageResult);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询渠道配置列表异常", e);
            return failReturnObject("查询渠道配置列表异常");
        }
    }

    @PostMapping(value = "queryChannelConfigList")
    @ResponseBody
    public Object queryChannelConfigList(@RequestBody PaymentChannelConfigDTO payChannelConfigDTO) {
        try {
            // Uses the same DTO filter as the paged query but returns the full matching list
            // without paging.
            if(payChannelConfigDTO == null){
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            List<PaymentChannelConfigDTO> list = channelManage.queryChannelConfigList(payChannelConfigDTO);
            return successReturnObject(list);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询渠道配置列表异常", e);
            // Both list endpoints share this failure text, so the message alone does not show
            // which one failed.
            return failReturnObject("查询渠道配置列表异常");
        }
    }

}
