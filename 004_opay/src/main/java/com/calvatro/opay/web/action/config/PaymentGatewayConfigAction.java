/*
 * Exposes POST endpoints that save one payment gateway config entry and that read gateways and
 * their config entries, each handing off to GatewayManage. Every handler runs inside a try block.
 * On any exception it logs through OdyExceptionFactory and the class logger, then returns
 * failReturnObject with a fixed message, so the caller gets a failure result instead of an
 * exception. For the alipay and wxpay channels, saving has an ordering rule: a gateway's appId
 * entry must be stored before any of its other keys.
 */
package com.calvatro.opay.web.action.config;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.model.dto.config.PaymentGatewayConfigDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.web.action.BaseAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("paymentGatewayConfigAction")
public class PaymentGatewayConfigAction extends BaseAction {

    private final static Logger logger = LoggerFactory.getLogger(PaymentGatewayConfigAction.class);

    /**
     * Injected by bean name, so a bean named gatewayManage must exist.
     */
    @Resource(name = "gatewayManage")
    private GatewayManage gatewayManage;

    /**
     * 保存支付网关配置
     */
    @PostMapping(value ="savePaymentGatewayConfig")
    @ResponseBody
    public Object savePaymentGatewayConfig(@RequestBody PaymentGatewayConfigDTO paymentGatewayConfigDTO){
        // The manage layer saves a list, so the single entry is wrapped in this one-element list
        // before the call.
        List<PaymentGatewayConfigDTO> paymentGatewayConfigDtoList = new ArrayList<>();
        try{
            // channelCode and paramValue are not required here. A null channelCode just skips the
            // appId rule below, because equals is called on the literals.
            if (paymentGatewayConfigDTO == null
                    || paymentGatewayConfigDTO.getParamType() == null
                    || paymentGatewayConfigDTO.getGatewayId() == null
                    || paymentGatewayConfigDTO.getParamKey() == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            if ("alipay".equals(paymentGatewayConfigDTO.getChannelCode())
                    || "wxpay".equals(paymentGatewayConfigDTO.getChannelCode()) ) {
                if ("appId".equals(paymentGatewayConfigDTO.getParamKey())) {
                    String value = paymentGatewayConfigDTO.getParamValue();
                    // Checking the trimmed value also rejects whitespace-only input: "  " trims to
                    // "" and fails. A null value fails the first check before trim could throw.
                    if(StringUtils.isEmpty(value)||StringUtils.isEmpty(value.trim())){
                        return failReturnObject("保存失败，支付渠道是微信或支付宝时，appId必填且不能为空字符串");
                    }
                }else{
                    // When saving any key other than appId for these channels, the gateway must
                    // already have an appId entry stored; otherwise the save is refused.
                    if(!gatewayManage.isExistsConfigKey(paymentGatewayConfigDTO.getGatewayId(),"appId")){
                        return failReturnObject("保存失败，支付渠道是微信或支付宝时，appId必填");
                    }
                }
            }
            paymentGatewayConfigDtoList.add(paymentGatewayConfigDTO);
            gatewayManage.savePaymentGatewayConfig(paymentGatewayConfigDtoList);
            return successReturnObject();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("保存支付网关异常", e);
            return failReturnObject("保存支付网关异常");
        }
    }

    /**
     * 查询支付网关列表树形接口
     */
    @PostMapping(value ="queryPaymentGatewayTree")
    @ResponseBody
    public Object queryPaymentGatewayTree(){
        try{
            List<Map<String, Object>> configMaps = new ArrayList<>();
            // An empty DTO is passed as the query argument. Each returned gateway adds its gateway
            // config map, so the result holds one map per gateway, in the order returned.
            List<PaymentGatewayDTO> list = gatewayManage.queryPaymentGatewayTree(new PaymentGatewayDTO());
            for(PaymentGatewayDTO gateway : list) {
                configMaps.add(gateway.getGatewayConfig());
            }
            return successReturnObject(configMaps);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询支付网关列表异常", e);
            return failReturnObject("查询支付网关列表异常");
        }
    }

    /**
     * 查询支付网关配置接口
     */
    @PostMapping(value ="queryPaymentGatewayConfigList")
    @ResponseBody
    public Object queryPaymentGatewayConfigList(@RequestBody PaymentGatewayConfigDTO paymentGatewayConfigDTO){
        try{
            if (paymentGatewayConfigDTO == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }

            // Only the DTO itself is checked. Which of its fields act as filters is left to the
            // GatewayManage overload that takes a config DTO.
            List<PaymentGatewayConfigDTO> list = gatewayManage.queryGatewayRelateConfigList(paymentGatewayConfigDTO);
            return successReturnObject(list);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询支付网配置异常", e);
            return failReturnObject("查询支付网配置异常");
        }
    }


    /**
     * Same body as queryPaymentGatewayConfigList: both paths call the same manage method with the
     * same DTO, so they return the same result.
     */
    @PostMapping(value ="queryPayConfigList")
    @ResponseBody
    public Object queryPayConfigList(@RequestBody PaymentGatewayConfigDTO paymentGatewayConfigDTO){
        try{
            if (paymentGatewayConfigDTO == null ) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }

            List<PaymentGatewayConfigDTO> list = gatewayManage.queryGatewayRelateConfigList(paymentGatewayConfigDTO);
            return successReturnObject(list);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询支付网配置异常", e);
            return failReturnObject("查询支付网配置异常");
        }
    }

    @PostMapping(value ="queryGatewayRelateConfigList")
    @ResponseBody
    public Object queryGatewayRelateConfigList(@RequestBody PaymentGatewayDTO paymentGatewayDTO){
        try{
            if (paymentGatewayDTO == null )  {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }
            // Unlike the two config-DTO queries above, this one requires the gateway id. It calls
            // the GatewayManage overload that takes a PaymentGatewayDTO.
            if (paymentGatewayDTO.getId() == null) {
                logger.error("参数缺失");
                return failReturnObject("参数缺失");
            }

            List<PaymentGatewayConfigDTO> list = gatewayManage.queryGatewayRelateConfigList(paymentGatewayDTO);
            return successReturnObject(list);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询支付网配置异常", e);
            return failReturnObject("查询支付网配置异常");
        }
    }

}
