/*
 * Serves admin HTTP endpoints for payment channel configuration. They save a channel, list
 * channels paged or unpaged, return channel pay amounts for a recharge time window, and fetch the
 * channel map from the merchant ChannelService. Each endpoint checks its required input, delegates
 * to ChannelManage, PayRechargeManage or ChannelService, and wraps the result with BaseAction's
 * success or fail helpers. Every endpoint except getChannelPayAmount catches exceptions, logs the
 * details and returns a generic fail message.
 */
package com.calvatro.opay.web.action.config;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.config.ChannelManage;
import com.calvatro.opay.model.dto.config.ChannelPayAmountDTO;
import com.calvatro.opay.model.dto.config.PaymentChannelDTO;
import com.calvatro.opay.model.po.config.PaymentChannelPO;
import com.calvatro.opay.web.action.BaseAction;
import com.calvatro.page.PageResult;
import com.calvatro.soa.InputDTO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import ody.soa.merchant.ChannelService;
import ody.soa.merchant.request.ChannelQueryChannelRequest;
import ody.soa.merchant.response.ChannelQueryChannelResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("paymentChannelAction")
public class PaymentChannelAction extends BaseAction
{
    private static final Logger logger = LoggerFactory.getLogger(PaymentChannelAction.class);

    @Resource(name = "channelManage")
    private ChannelManage channelManage;

    @Resource(name = "payRechargeManage")
    private PayRechargeManage payRechargeManage;
    
    @Autowired
    private ChannelService channelService;

    @PostMapping("savePaymentChannel")
    @ResponseBody
    public Object savePaymentChannel(@RequestBody PaymentChannelDTO payChannelDTO) {
        try {
            // Code, name and status must all be non-null before saving. The check is for null
            // only, so empty strings still reach savePaymentChannel.
            if (payChannelDTO == null || payChannelDTO.getChannelCode() == null || payChannelDTO.getChannelName() == null
                    || payChannelDTO.getStatus() == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            channelManage.savePaymentChannel(payChannelDTO);
            return successReturnObject();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("保存渠道异常:" + e.getMessage(), e);
            return failReturnObject("保存渠道异常");
        }
    }

    @PostMapping("queryChannelListPage")
    @ResponseBody
    public Object queryChannelListPage(@RequestBody PaymentChannelDTO payChannelDTO) {
        try {
            // Only a missing body is rejected; any filter and paging fields are passed through to
            // ChannelManage unchanged.
            if (payChannelDTO == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            PageResult<PaymentChannelPO> pageResult = channelManage.queryChannelListPage(payChannelDTO);
            return successReturnObject(pageResult);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询渠道列表异常:" + e.getMessage(), e);
            return failReturnObject("查询渠道列表异常");
        }
    }

    @PostMapping("queryChannelList")
    @ResponseBody
    public Object queryChannelList(@RequestBody PaymentChannelDTO payChannelDTO) {
        try {
            if (payChannelDTO == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            List<PaymentChannelPO> result = channelManage.queryChannelList(payChannelDTO);
            return successReturnObject(result);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询渠道列表异常:" + e.getMessage(), e);
            return failReturnObject("查询渠道列表异常");
        }
    }

    /**
     * This endpoint has no try block, so exceptions from getChannelPayAmount propagate to the web
     * layer instead of becoming a fail result.
     */
    @PostMapping("/getChannelPayAmount")
    @ResponseBody
    public Object getChannelPayAmount(@RequestBody ChannelPayAmountDTO channelPayAmount) {
        // Both ends of the recharge time window are required; either one missing returns a fail
        // result before any query runs.
        if(channelPayAmount.getStartRechargeTime() == null||channelPayAmount.getEndRechargeTime() == null){
            logger.error("参数缺失");
            return failReturnObject("参数缺失");
        }
        List<ChannelPayAmountDTO> list = payRechargeManage.getChannelPayAmount(channelPayAmount);
        return successReturnObject(list);
    }
    
    @PostMapping("queryChannelMap")
    @ResponseBody
    public Object queryChannelMap() {
        try {
        	// An empty request object is sent, so no filter fields are set in the call to
        	// ChannelService.
        	InputDTO<ChannelQueryChannelRequest> inputDTO = new InputDTO<ChannelQueryChannelRequest>();
        	inputDTO.setData(new ChannelQueryChannelRequest());
        	// The string-keyed map from the service output is returned as it is, without any
        	// change.
        	Map<String, ChannelQueryChannelResponse> data = channelService.queryChannel(inputDTO).getData();
            return successReturnObject(data);

        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询渠道列表异常:" + e.getMessage(), e);
            return failReturnObject("查询渠道列表异常");
        }
    }
}
