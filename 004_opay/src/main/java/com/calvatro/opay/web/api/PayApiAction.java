/*
 * Spring web controller for the payment service's HTTP endpoints. It starts payments, takes
 * payment, combined-payment, refund and bank-signing callbacks from gateways, and runs the WeChat
 * QR-code redirect. It also looks up gateway settings and the WeChat appId, queries pay-order
 * status, downloads and checks bills, and takes in payment and refund records completed elsewhere.
 * Most endpoints copy request data into DTOs, hand them to the PayBusiness bean or a manage bean,
 * and wrap the outcome with the inherited successReturnObject/failReturnObject helpers. The QR
 * flow spans two requests: scanQRCode sends a WeChat browser to an authorization URL that leads
 * back to /createPay.do, and createPay recognises that return visit by its code and state
 * parameters.
 */
package com.calvatro.opay.web.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.common.utils.string.StringUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.PayBusiness;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.PayRefundManage;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.business.manage.log.ComCallLogManage;
import com.calvatro.opay.business.mapper.PayRechargeDetailPOMapper;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.DBAspect;
import com.calvatro.opay.business.utils.DateUtils;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.gateway.wxpay.utils.WxPayUtils;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.dto.gateway.RefundOrderDTO;
import com.calvatro.opay.model.dto.log.ComCallLogDTO;
import com.calvatro.opay.model.enums.GatewayStatusEnum;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.web.action.BaseAction;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.pay.model.dto.PayRefundDetailDTO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.in.PayConfigInDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.ModelAndView;

@Controller
@Api(value = "PayApiAction", tags = "支付相关接口")
@Service("payApiAction")
public class PayApiAction extends BaseAction {
    private static final Log logger = LogFactory.getLog(PayApiAction.class);

    private static final int INDEX_ZERO = 0;

    /**
     * Business service behind createPay, all four notify endpoints, the active gateway check in
     * queryPayOrder, and both bill endpoints.
     */
    @Resource(name = "payDetailBusiness")
    private PayBusiness payDetailBusiness;

    @Resource(name = "payRechargeManage")
    private PayRechargeManage payRechargeManage;

    @Resource(name = "payRefundManage")
    private PayRefundManage payRefundManage;

    /**
     * Mapper used directly, not through a manage bean, by the two query endpoints and by
     * uploadPaymentOrder's duplicate check.
     */
    @Autowired
    private PayRechargeDetailPOMapper payRechargeDetailPoMapper;

    @Resource(name = "gatewayManage")
    private GatewayManage  gatewayManage;

    @Resource(name = "comCallLogManage")
    private ComCallLogManage comCallLogManage;


    /**
     * Spring binds request parameters into payDtoInput. The handler adds client IP, host prefix
     * and user agent, then dispatches. A String result is rendered as HTML in opayapi.jsp. A Map
     * result becomes JSON inside wxpayapi.jsp on the WeChat return visit, or a plain success
     * object otherwise. Any other result, such as null, falls through to the JSON failure at the
     * end.
     */
    @ApiOperation(value = "发起支付申请",
            notes = "用户发起支付时使用,扫码支付：走两次createPay，第一次生成支付申请生成二维码、第二次支付申请发起支付")
    @RequestMapping(value = "/createPay", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object createPay(PayDtoInput payDtoInput) {
        // RequestContextHolder gives null when no request is bound to the current thread, so the
        // servlet request cannot be read and the call fails at once.
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        if (null == requestAttributes) {
            return failReturnObject("发起支付失败！请稍后重试！");
        }
        HttpServletRequest request = ((ServletRequestAttributes) requestAttributes).getRequest();
        // The attachment map carries the client IP to the business layer under the key remoteIp;
        // other keys are not set here.
        Map<String, Object> attr =new HashMap<>();
        attr.put("remoteIp", getRemoteIp(request));
        payDtoInput.setAttachment(attr);
        payDtoInput.setHostPrefix(getHostUrl(request));
        payDtoInput.setUserAgent(getUserAgent(request));

        ModelAndView modelAndView = new ModelAndView();
        Object returnObj = null;
        try {
            // Both code and state non-blank marks the return visit from WeChat authorization.
            // State is taken as the inner pay-order code, matching the order code that scanQRCode
            // gives to WxPayUtils.getWxCode, and code becomes the WeChat code for scanQRCodePay.
            if (StringUtils.isNotBlank(payDtoInput.getCode()) && StringUtils.isNotBlank(payDtoInput.getState())) {
                // 先给payInnerCode赋值
                payDtoInput.setPayInnerCode(payDtoInput.getState());
                payDtoInput.setWxCode(payDtoInput.getCode());
                returnObj = payDetailBusiness.scanQRCodePay(payDtoInput);
            } else {
                returnObj = payDetailBusiness.createPay(payDtoInput);
            }

            // The business layer's return type picks the response form, so a new result type needs
            // a branch here or it ends in the generic failure.
            if (returnObj instanceof String) {
                modelAndView.addObject("sHtmlText", returnObj);
                modelAndView.setViewName("opayapi.jsp");
                return modelAndView;
            } else if (returnObj instanceof Map) {
                // The same code/state test as above decides whether the map goes into the WeChat
                // JSP page or back as a JSON success object.
                if (StringUtils.isNotBlank(payDtoInput.getCode()) && StringUtils.isNotBlank(payDtoInput.getState())) {
                    modelAndView.addObject("sHtmlText", JSONObject.toJSONString(returnObj));
                    modelAndView.setViewName("wxpayapi.jsp");
                    return modelAndView;
                } else {
                    return successReturnObject(returnObj);
                }
            }
        } catch (PayException e) {
            OdyExceptionFactory.log(e);
            logger.info(e.getMessage(), e);
            // returnObj is assigned only when the business call returns. If that call threw,
            // returnObj is still null and control reaches the error page showing the exception
            // message.
            if (returnObj instanceof String) {
                modelAndView.addObject("sHtmlText", returnObj);
                modelAndView.setViewName("opayapierror.jsp");
                return modelAndView;
            } else if (returnObj instanceof Map) {
                return failReturnObject(returnObj);
            }
            modelAndView.addObject("sHtmlText", e.getMessage());
            modelAndView.setViewName("opayapierror.jsp");
            return modelAndView;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(e.getMessage(), e);
            modelAndView.addObject("sHtmlText", "error");
            modelAndView.setViewName("opayapierror.jsp");
        }
        // Reached after a non-PayException error or when the result was neither String nor Map.
        // The caller always gets the JSON failure, not the ModelAndView built in the catch block.
        return failReturnObject("发起支付失败！请稍后重试！");
    }


    /**
     * 支付结果回调通知
     * http://{domain}/opayNotify/{payGateway}
     */
    @PostMapping("/opayNotify/{payGateway}")
    @ResponseBody
    public String opayNotify(HttpServletRequest request, @PathVariable Integer payGateway) throws Exception {
        // The gateway number comes from the URL path. The raw parameter map and the request body
        // stream both go to payNotify, which returns the text written back to the gateway. For
        // form-encoded POSTs the servlet container reads the body when parameters are first
        // accessed, so the stream is then empty and such gateways rely on the parameters.
        try {
            logger.info("支付网关:" + payGateway);
            logger.info("支付回调参数:" + JSONObject.toJSONString(request.getParameterMap()));
            return payDetailBusiness.payNotify(request.getParameterMap(), request.getInputStream(), payGateway);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(e.getMessage(), e);
            // Any failure is logged and rethrown as business exception 150169, so the gateway gets
            // no success text for this callback.
            throw OdyExceptionFactory.businessException(e,"150169");
        }
    }

    /**
     * 合单支付统一回调处理
     * http://{domain}/opayNotify/{payGateway}/combine
     */
    @PostMapping("/opayNotify/{payGateway}/combine")
    @ResponseBody
    public Map<String, String> opayCombineNotify(HttpServletRequest request,
                                        @PathVariable ("payGateway") Integer payGateway, HttpServletResponse response) throws Exception {
        // The outcome is signalled twice: HTTP 200 with code SUCCESS, or HTTP 500 with code FAIL
        // and the exception message. The exception is logged and not rethrown.
        Map<String, String> result = new HashMap<>();
        try {
            payDetailBusiness.combinePayNotify(payGateway, request);
            response.setStatus(HttpServletResponse.SC_OK);
            result.put("code", "SUCCESS");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            result.put("code", "FAIL");
            result.put("message", e.getMessage());
        }
        return result;
    }

    /**
     * 支付退款回调通知
     */
    @PostMapping("/opayRefundNotify/{payGateway}")
    @ResponseBody
    public String opayRefundNotify(HttpServletRequest request, @PathVariable Integer payGateway) throws Exception {
        // Same pattern as opayNotify for refund results, with business exception 150058 on
        // failure.
        try {
            logger.info("回调参数:" + JSONObject.toJSONString(request.getParameterMap()));
            return payDetailBusiness.refundNotify(request.getParameterMap(), request.getInputStream(), payGateway);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(e.getMessage(), e);
            throw OdyExceptionFactory.businessException(e,"150058");
        }
    }

    @GetMapping("/scanQRCode/{opayOrderCode}")
    public String scanQRCode(HttpServletRequest request, HttpServletResponse response, @PathVariable String opayOrderCode) throws Exception{
        if(StringUtils.isBlank(opayOrderCode)){
            return "opayOrderCode is null";
        }

        PayDtoInput payDtoInput = new PayDtoInput();
        Map<String, Object> attr =new HashMap<>();
        attr.put("remoteIp", getRemoteIp(request));
        payDtoInput.setAttachment(attr);
        payDtoInput.setPayInnerCode(opayOrderCode);
        payDtoInput.setHostPrefix(getHostUrl(request));

        // The browser type read from the request decides below whether a WeChat authorization URL
        // is built.
        String channelCode = getBrowserType(request);
        String returnObj = null;
        logger.info("payDtoInput" + JSON.toJSONString(payDtoInput)) ;
        // 查询支付申请单
        PayRechargeDetailPO resultRechargePo = payRechargeManage.queryPayOrderByOpayCodeForUpdate(payDtoInput.getPayInnerCode());
        if (resultRechargePo == null) {
            return "resultRechargeOrder is null";
        }
        // 重新获取网关配置
        PaymentGatewayDTO queryDTO = new PaymentGatewayDTO();
        queryDTO.setId(resultRechargePo.getPaymentConfigId());
        PaymentGatewayDTO resultGatewayDTO = gatewayManage.getGatewayWithParam(queryDTO.getId());
        if (resultGatewayDTO == null || resultGatewayDTO.getGatewayConfig() == null) {
            throw OdyExceptionFactory.businessException("150170",resultRechargePo.getPaymentConfigId());
        }

        logger.info("resultList" + JSON.toJSONString(resultGatewayDTO)) ;
        // Writes the gateway id and numeric gateway code back onto the order before redirecting.
        // Integer.valueOf throws NumberFormatException if the gateway code is not a number.
        resultRechargePo.setPaymentConfigId(resultGatewayDTO.getId());
        resultRechargePo.setPaymentGateway(Integer.valueOf(resultGatewayDTO.getGatewayCode()));
        payRechargeManage.updatePayRechargeDetailWithTx(resultRechargePo);
        if ("wxpay".equals(channelCode)) {
            //拼接域名
            String redirectUri = payDtoInput.getHostPrefix() + "/createPay.do";

            // The appId comes from the gateway config map. String.valueOf turns a missing key into
            // the text "null" rather than failing.
            returnObj = WxPayUtils.getWxCode(String.valueOf(resultGatewayDTO.getGatewayConfig().get("appId")),
                                        redirectUri, opayOrderCode);

            logger.info("redirect_uri" + redirectUri + "returnObj" + returnObj);
        }

        response.sendRedirect(returnObj);
        return "";
    }


    /**
     * 银行签约回调
     * http://{domain}/opaySignNotify/{payGateway}
     */
    @GetMapping("/opaySignNotify/{payGateway}")
    public String opaySignNotify(HttpServletRequest request, @PathVariable Integer payGateway,HttpServletResponse response,
                                 @RequestParam Map<String,String> params) {
        // The business result is printed straight to the response writer. Returning null from a
        // handler that takes the HttpServletResponse tells Spring the response is already handled.
        // On failure the error is only logged and nothing is written.
        try {
            LogUtils.getLogger(getClass()).info("银行签约回调"+payGateway);
            String returnStr = payDetailBusiness.opaySignNotify(request.getParameterMap(), request.getInputStream(), payGateway);
            response.getWriter().println(returnStr);
            return null;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LogUtils.getLogger(getClass()).error("银行回调统一处理失败 cause by " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * 获取appId
     */
    @PostMapping("/getWxpayAppId")
    @ResponseBody
    public Object getWxpayAppId(PayConfigInDTO inputDTO, @RequestBody PayConfigInDTO bodyInputDTO, HttpServletRequest request) {
        logger.info("getWxpayAppId inputDTO = " + JSONObject.toJSONString(inputDTO) + ", bodyInputDTO = " + JSONObject.toJSONString(bodyInputDTO) + ", headerChannelCode= " + request.getHeader("channelcode"));
        // Guards only the form-bound DTO. The @RequestBody DTO is required by Spring's default, so
        // a request without a body fails before this method runs.
        if (inputDTO == null) {
            return failReturnObject(null, "商户收款模式，需要入参merchantId");
        }

        try {
            // The company id comes from SystemContext when set; otherwise the constant
            // CommonPayConstant.COMPANY_ID is used.
            Long companyId = SystemContext.getCompanyId()==null? CommonPayConstant.COMPANY_ID:SystemContext.getCompanyId();
            PaymentGatewayDTO payGatewayDTO = new PaymentGatewayDTO();
            String terminalType = null;
            // platformId in the body maps to a terminal type: 0 or 1 to APP, 2 to PC, 3 to H5, 4
            // to MINI_PROGRAM, 6 to POS. Any other value, such as 5, leaves it unset.
            if (null != bodyInputDTO && null != bodyInputDTO.getPlatformId()) {
                if (Objects.equals(bodyInputDTO.getPlatformId(), 0) || Objects.equals(bodyInputDTO.getPlatformId(), 1)) {
                    terminalType = "APP";
                } else if (Objects.equals(bodyInputDTO.getPlatformId(), 2)) {
                    terminalType = "PC";
                } else if (Objects.equals(bodyInputDTO.getPlatformId(), 3)) {
                    terminalType = "H5";
                } else if (Objects.equals(bodyInputDTO.getPlatformId(), 4)) {
                    terminalType = "MINI_PROGRAM";
                } else if (Objects.equals(bodyInputDTO.getPlatformId(), 6)) {
                    terminalType = "POS";
                }
            }
            // With no mapped platform, the form's terminalType is used, else H5. For example,
            // platformId 5 and no form terminalType gives H5.
            if (StringUtil.isBlank(terminalType)) {
                if (inputDTO != null && !StringUtils.isBlank(inputDTO.getTerminalType())) {
                    terminalType = inputDTO.getTerminalType();
                } else {
                    terminalType = "H5";
                }
            }
            payGatewayDTO.setTerminalType(terminalType);
            payGatewayDTO.setChannelCode("wxpay");
            payGatewayDTO.setCompanyId(companyId);
            payGatewayDTO.setStatus(GatewayStatusEnum.Enable.getValue());
            // The body's saleChannelCode wins over the channelcode header. If both are empty the
            // call fails before any gateway query.
            String saleChannelCode =  !StringUtil.isBlank(bodyInputDTO.getSaleChannelCode())?bodyInputDTO.getSaleChannelCode(): request.getHeader("channelcode");
            if (StringUtils.isEmpty(saleChannelCode)) {
                return failReturnObject(null, "渠道编码必填!");
            }
            payGatewayDTO.setSaleChannelCode(saleChannelCode);
            // Merchant precedence is body, then form, then -1. The value -1 is also what the
            // fallback query below uses.
            Long merchantId = bodyInputDTO.getMerchantId();
            if (Objects.isNull(merchantId)) {
                merchantId = inputDTO.getMerchantId();
            }
            if (Objects.isNull(merchantId)) {
                merchantId = -1L;
            }
            payGatewayDTO.setMerchantId(merchantId);
            // Asks for at most one gateway; only the first result is used anyway.
            payGatewayDTO.setLimitOne(true);
            List<PaymentGatewayDTO> resultDtos = gatewayManage.queryCashierGatewayList(payGatewayDTO);
            // If nothing matches a specific merchant, the query is repeated with merchant -1. For
            // example, merchant 88 with no WeChat gateway retries as -1. A request that already
            // used -1 is not queried twice.
            if (CollectionUtils.isEmpty(resultDtos)) {
                if (merchantId != -1) {
                    payGatewayDTO.setMerchantId(-1L);
                    resultDtos = gatewayManage.queryCashierGatewayList(payGatewayDTO);
                }
                if (CollectionUtils.isEmpty(resultDtos)) {
                    return failReturnObject(null, "查不到相关配置，请检查 !");
                }
            }
            // The appId is looked up by the id of the first matching gateway and returned as
            // {"appId": value}.
            String appId = gatewayManage.queryWxAppId(resultDtos.get(0).getId());
            Map<String, String> data = new HashMap<>();
            data.put("appId", appId);
            return successReturnObject(data);
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            LogUtils.getLogger(getClass()).error("获取appId异常" +  ex.getMessage(), ex);
            return failReturnObject(null, "获取appId异常!");
        }
    }


    /**
     * 获取支持的支付方式
     */
    @PostMapping("/paymentConfig/getPayGateway")
    @ResponseBody
    public Object getPayGateway(PaymentGatewayDTO requestDTO) {
        // Passes the bound DTO unchanged as the filter to queryCashierGatewayList. Errors come
        // back as a failure carrying the exception message.
        try {
            LogUtils.getLogger(getClass()).info("getPayGateway:" + JSONObject.toJSONString(requestDTO));
            List<PaymentGatewayDTO> resultList = gatewayManage.queryCashierGatewayList(requestDTO);
            return successReturnObject(resultList);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LogUtils.getLogger(getClass()).error(e.getMessage(), e);
            return failReturnObject(null, e.getMessage());
        }
    }

    @PostMapping("/paymentConfig/getPayChannel")
    @ResponseBody
    public Object getPayChannel(PaymentGatewayDTO requestDTO) {
        // Runs the same query as getPayGateway; the two endpoints differ only in path and log
        // label.
        try {
            LogUtils.getLogger(getClass()).info("getPayChannel:" + JSONObject.toJSONString(requestDTO));
            List<PaymentGatewayDTO> resultList = gatewayManage.queryCashierGatewayList(requestDTO);
            return successReturnObject(resultList);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LogUtils.getLogger(getClass()).error(e.getMessage(), e);
            return failReturnObject(null, e.getMessage());
     }
    }

    @ApiOperation(value = "查询支付单：支付申请订单状态",
            notes = "查询支付申请订单状态时使用")
    @PostMapping("/queryPayOrder")
    @ResponseBody
    public Object queryPayOrder(@RequestBody PayRechargeDetailDTO payRechargeDetailDTO) {
        // orderCode is required; the whole DTO is then passed to the mapper as the filter. Asking
        // for status SUCCESS switches to a verified mode: the status filter is cleared so all
        // records of the order load, and each record is kept only if it is, or after a live check
        // becomes, successful. Any other status, or none, returns the matched records unchanged.
        List<PayRechargeDetailDTO> dtos=new ArrayList<>();
        List<PayRechargeDetailPO> pos=new ArrayList<>();
        if(payRechargeDetailDTO == null) {
            return failReturnObject("入参不能为空！！");
        }
        if(payRechargeDetailDTO.getOrderCode() == null) {
            return failReturnObject("缺少输入参数orderCode！！");
        }else{
            Integer status = payRechargeDetailDTO.getPayStatus();
            boolean needResend = false;
            // Clearing payStatus before the query is needed: with it set, gateway 12 records still
            // pending in the database would be filtered out before they could be checked live.
            if(status!=null && status.intValue() == LocalPayConst.PayStatus.SUCCESS){
                needResend = true;
                payRechargeDetailDTO.setPayStatus(null);
            }
           pos= payRechargeDetailPoMapper.selectListByParams(payRechargeDetailDTO);
            if(!CollectionUtils.isEmpty(pos)) {
                for(PayRechargeDetailPO po:pos){
                    PayRechargeDetailDTO dto=new PayRechargeDetailDTO();
                    dto.setOrderCode(po.getOrderCode());
                    dto.setMoney(po.getMoney());
                    dto.setPayStatus(po.getPayStatus());
                    dto.setTransDate(po.getRechargeTime());
                    dto.setCreateTime(po.getCreateTime());
                    // 网关12需主动向网关查询支付结果
                    if(needResend && po.getPaymentGateway().toString().equals("12")){
                        try {
                            payDetailBusiness.queryPayOrder(po);
                            if(po.getPayStatus().intValue() != LocalPayConst.PayStatus.SUCCESS ){
                                continue;
                            }
                            dto.setPayStatus(po.getPayStatus());
                        } catch (Exception e) {
                            logger.error("查询异常。", e);
                            continue;
                        }

                    } else if (needResend && po.getPayStatus().intValue() != LocalPayConst.PayStatus.SUCCESS) {
                        continue;
                    }
                    dtos.add(dto);
                }
            }
            return  successReturnObject(dtos);
        }
    }


    /**
     * Same mapping as queryPayOrder, but with no special handling of SUCCESS and no live gateway
     * check. Whatever payStatus the caller sends goes to the mapper unchanged.
     */
    @RequestMapping(value = "/queryPayOrderInfo", method = RequestMethod.POST)
    @ResponseBody
    public Object queryPayOrderInfo(@RequestBody PayRechargeDetailDTO payRechargeDetailDTO) {
        List<PayRechargeDetailDTO> dtos=new ArrayList<>();
        List<PayRechargeDetailPO> pos=new ArrayList<>();
        if(payRechargeDetailDTO == null) {
            return failReturnObject("入参不能为空！！");
        }
        if(payRechargeDetailDTO.getOrderCode() == null) {
            return failReturnObject("缺少输入参数orderCode！！");
        }else{
            pos= payRechargeDetailPoMapper.selectListByParams(payRechargeDetailDTO);
            if(!CollectionUtils.isEmpty(pos)) {
                for(PayRechargeDetailPO po:pos){
                    PayRechargeDetailDTO dto=new PayRechargeDetailDTO();
                    dto.setOrderCode(po.getOrderCode());
                    dto.setMoney(po.getMoney());
                    dto.setPayStatus(po.getPayStatus());
                    dto.setTransDate(po.getRechargeTime());
                    dto.setCreateTime(po.getCreateTime());
                    dtos.add(dto);
                }
            }
            return  successReturnObject(dtos);
        }
    }

    /**
     * 按日期下载对账文件
     *
     * @param beginTime
     * @param endTime
     * @param gatewayCode
     */
    @PostMapping("/downloadAccountFile")
    @ResponseBody
    public Object downloadAccountFile(String beginTime, String endTime, String gatewayCode) {
        // endTime defaults to beginTime, so a single date downloads one day. Both dates must match
        // yyyy-MM-dd. Each string from DateUtils.setDateSpaceStr with step 1 is passed to
        // gatewayBillDownload in turn. An exception stops the loop, and days processed before it
        // are not undone here.
        try {
            if (StringUtils.isBlank(beginTime)) {
                return failReturnObject("开始日期未传入");
            }
            if (StringUtil.isBlank(endTime)) {
                endTime = beginTime;
            }
            Date startDate = null;
            Date endDate = null;

            try {
                startDate = DateUtils.parse(beginTime, "yyyy-MM-dd");
                endDate = DateUtils.parse(endTime, "yyyy-MM-dd");
            } catch (ParseException e) {
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
                return failReturnObject("日期传入错误");
            }
            List<String> dateList = DateUtils.setDateSpaceStr(startDate, endDate, 1);

            for (String strDate : dateList) {
                payDetailBusiness.gatewayBillDownload(strDate, gatewayCode);
            }
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            logger.error(ex.getMessage(), ex);
            return failReturnObject( ex.getMessage());
        }
        return successReturnObject(null);
    }

    @GetMapping("/checkPayOrder")
    @ResponseBody
    public Object checkPayOrder(String beginTime, String endTime, String gatewayCode, String pageCount) {

        // Checks inputs in order: dates present, page count numeric, gateway code numeric, dates
        // parseable. The first bad input returns its own failure message.
        Date startDate = null;
        Date endDate = null;
        Integer count = null;
        try {
            if (StringUtils.isBlank(beginTime)) {
                return failReturnObject("开始日期未传入");
            }
            if (StringUtil.isBlank(endTime)) {
                endTime = beginTime;
            }
            try {
                if (StringUtils.isNotBlank(pageCount)) {
                    count = Integer.parseInt(pageCount);
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
                return failReturnObject( "页签传入有误" + e.getMessage());
            }

            try {
                if (StringUtils.isNotBlank(gatewayCode)) {
                    // The parsed value is discarded; this only checks that gatewayCode is numeric,
                    // and the original string is passed on.
                    Integer.parseInt(gatewayCode);
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
                return failReturnObject( "网关传入有误" + e.getMessage());
            }
            try {
                // The range is widened to whole days: start of the begin day to end of the end
                // day. A single beginTime covers that full day.
                startDate = DateUtils.getStartTimeOfDay(DateUtils.parse(beginTime, "yyyy-MM-dd"));
                endDate = DateUtils.getEndTimeOfDay(DateUtils.parse(endTime, "yyyy-MM-dd"));
            } catch (ParseException e) {
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
                return failReturnObject("日期传入错误" + e.getMessage());
            }
            payDetailBusiness.queryPayBills(startDate, endDate, gatewayCode, count);
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            logger.error(ex.getMessage(), ex);
            return failReturnObject( ex.getMessage());
        }
        return successReturnObject(null);
    }



    /**
     * 同步支付订单
     *
     * @param requestDTO
     */
    @PostMapping(value = "/uploadPaymentOrder")
    @ResponseBody
    public Object uploadPaymentOrder(@RequestBody PayOrderDTO requestDTO) {
        // Takes in a payment completed outside this service. After validation, a record with the
        // same inner pay code is reused, otherwise a new successful record is inserted. Either way
        // the reply carries its id as notifyId with status "2". The finally block logs the call
        // whether it succeeded or failed.
        Map<String,String> resultMap=new HashMap<>();
        String resultCode="";
        try {
            checkUploadPaymentOrder(requestDTO);
            //重复支付订单重新获取通知主键
            PayRechargeDetailDTO queryDTO = new PayRechargeDetailDTO();
            queryDTO.setOrderCodeInner(requestDTO.getPayOrderCode());
            List<PayRechargeDetailPO> pos = payRechargeDetailPoMapper.selectListByParams(queryDTO);
            if(CollectionUtils.isEmpty(pos)){
                PayRechargeDetailDTO insertDTO=conversionUploadPaymentOrder(requestDTO);
                // Inserts a single-element list and takes the id of the first returned record as
                // notifyId.
                List<PayRechargeDetailPO> resultPo = payRechargeManage.uploadOrderDetailWithTx(Arrays.asList(insertDTO));
                resultMap.put("notifyId", String.valueOf(resultPo.get(0).getId()));
            }else{
                resultMap.put("notifyId", String.valueOf(pos.get(0).getId()));
            }
            resultMap.put("status", String.valueOf(2));
            resultMap.put("errorMsg", "数据同步成功");
            resultCode=SUCCESS_CODE;
            return successReturnObject(resultMap);
        } catch (Exception exception) {
            OdyExceptionFactory.log(exception);
            logger.error("同步支付流水接口系统异常：" + exception.getMessage(), exception);
            resultCode=FAIL_CODE;
            return failReturnObject(resultMap,"同步支付流水接口系统异常:" + exception.getMessage());
        }finally {
            // Runs after the return value is computed. On failure resultMap may still be empty. An
            // exception thrown while logging would escape the finally block and replace the
            // endpoint's result.
            insertCallLog("uploadPaymentOrder", "IN", JsonUtils.objectToJsonString(requestDTO), JsonUtils.objectToJsonString(resultMap),resultCode,"","");
        }
    }

    @PostMapping(value = "/uploadRefundOrder")
    @ResponseBody
    public Object uploadRefundOrder(@RequestBody RefundOrderDTO requestDTO) {
        Map<String,String> resultMap=new HashMap<>();
        String resultCode="";
        try {
            checkUploadRefundOrder(requestDTO);
            //重复退款单重新获取通知主键
            PayRefundDetailPO queryPo = new PayRefundDetailPO();
            queryPo.setRefundApplyNo(requestDTO.getRefundOrderCode());
            queryPo.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
            List<PayRefundDetailPO> resultList = payRefundManage.queryRefundOrderByParam(queryPo);
            if(CollectionUtils.isEmpty(resultList)){
                PayRefundDetailDTO insertDTO=conversionUploadRefundOrder(requestDTO);
                // notifyId comes from the detail DTO nested in the created refund's output.
                PayRefundOutDTO resultDTO = payRefundManage.createRefundOrderWithTx(insertDTO);
                resultMap.put("notifyId",String.valueOf(resultDTO.getPayRefundDetailDTO().getId()));
            }else{
                resultMap.put("notifyId",String.valueOf(resultList.get(0).getId()));
            }
            resultMap.put("status",String.valueOf(2));
            resultMap.put("errorMsg", "数据同步成功");
            resultCode=SUCCESS_CODE;
            return successReturnObject(resultMap);
        } catch (Exception exception) {
            OdyExceptionFactory.log(exception);
            logger.error("同步退款流水接口系统异常：" + exception.getMessage(), exception);
            resultCode=FAIL_CODE;
            return failReturnObject(resultMap,"同步退款流水接口系统异常:" + exception.getMessage());
        }finally {
            // Logged under the call method uploadRefundPaymentOrder, which differs from the URL
            // path, so log searches must use this value.
            insertCallLog("uploadRefundPaymentOrder", "IN", JsonUtils.objectToJsonString(requestDTO), JsonUtils.objectToJsonString(resultMap),resultCode,"","");
        }
    }

    /**
     * 校验支付单字段
     */
    private void checkUploadPaymentOrder(PayOrderDTO chkDTO) {
        // Checks eight required fields in a fixed order. The first missing one throws its own
        // business code, from 150171 to 150178, which the caller's catch turns into a failure
        // reply. gatewayCode is only null-checked here; a non-numeric value fails later in the
        // conversion.
        if (StringUtils.isEmpty(chkDTO.getSourceOrderCode())) {
            throw OdyExceptionFactory.businessException("150171");
        }
        if (chkDTO.getSourceOrderType() == null) {
            throw OdyExceptionFactory.businessException("150172");
        }
        if (StringUtils.isEmpty(chkDTO.getPayOrderCode())) {
            throw OdyExceptionFactory.businessException("150173");
        }
        if (StringUtils.isEmpty(chkDTO.getPayTransactionNo())) {
            throw OdyExceptionFactory.businessException("150174");
        }
        if (chkDTO.getGatewayCode() == null) {
            throw OdyExceptionFactory.businessException("150175");
        }
        if (chkDTO.getPayTime() == null) {
            throw OdyExceptionFactory.businessException("150176");
        }
        if (chkDTO.getPayAmount() == null) {
            throw OdyExceptionFactory.businessException("150177");
        }
        if (chkDTO.getCompanyId() == null) {
            throw OdyExceptionFactory.businessException("150178");
        }
    }

    /**
     * Requires refund code, pay-order code, amount and time, throwing 150179 to 150182 for the
     * first one missing.
     */
    private void checkUploadRefundOrder(RefundOrderDTO chkDTO) {
        if (StringUtils.isEmpty(chkDTO.getRefundOrderCode())) {
            throw OdyExceptionFactory.businessException("150179");
        }
        if (StringUtils.isEmpty(chkDTO.getPayOrderCode())) {
            throw OdyExceptionFactory.businessException("150180");
        }
        if (chkDTO.getRefundAmount() == null) {
            throw OdyExceptionFactory.businessException("150181");
        }
        if (chkDTO.getRefundTime() == null) {
            throw OdyExceptionFactory.businessException("150182");
        }
    }

    /**
     * 类型转换
     *
     * @return
     * @throws Exception
     */
    private PayRechargeDetailDTO conversionUploadPaymentOrder(PayOrderDTO requestDTO) throws Exception {
        // Builds an already-successful recharge record, since the uploaded payment is completed.
        // Integer.parseInt on the gateway code throws for non-numeric input.
        PayRechargeDetailDTO resultDTO = new PayRechargeDetailDTO();
        resultDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
        resultDTO.setOrderCode(requestDTO.getSourceOrderCode());
        resultDTO.setOrderType(requestDTO.getSourceOrderType());
        resultDTO.setOrderCodeInner(requestDTO.getPayOrderCode());
        resultDTO.setNo(requestDTO.getPayTransactionNo());
        resultDTO.setPaymentGateway(Integer.parseInt(requestDTO.getGatewayCode()));
        // Without a gateway id, the payment config id gets a generated value from
        // DBAspect.getUUID, so the record does not point to a known gateway config.
        if (requestDTO.getGatewayId() == null) {
            resultDTO.setPaymentConfigId(DBAspect.getUUID());
        } else {
            resultDTO.setPaymentConfigId(requestDTO.getGatewayId());
        }
        resultDTO.setRechargeTime(requestDTO.getPayTime());
        resultDTO.setMoney(requestDTO.getPayAmount());
        resultDTO.setDeviceNo(requestDTO.getDeviceNo());
        resultDTO.setSaleChannelCode(requestDTO.getSaleChannelCode());
        resultDTO.setMerchantId(requestDTO.getMerchantId());
        resultDTO.setCompanyId(requestDTO.getCompanyId());
        return resultDTO;
    }

    /**
     * Builds an already-successful refund from four fields only. Other refund fields are left
     * unset for createRefundOrderWithTx to handle.
     */
    private PayRefundDetailDTO conversionUploadRefundOrder(RefundOrderDTO requestDTO) throws Exception {
        PayRefundDetailDTO resultDTO = new PayRefundDetailDTO();
        resultDTO.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
        resultDTO.setRefundApplyNo(requestDTO.getRefundOrderCode());
        resultDTO.setOrderCodeInner(requestDTO.getPayOrderCode());
        resultDTO.setRefundMoney(requestDTO.getRefundAmount());
        resultDTO.setRefundTime(requestDTO.getRefundTime());

        return resultDTO;
    }

    /**
     * 记录接口调用日志
     */
    private void insertCallLog(String callMethod,String callType,String requestParam,String responseParam,String resultCode,String resultMsg,String orderCode) {
        // Records one call as system OPEN_API, with request and response serialized by the caller.
        // The upload endpoints pass empty strings for the result message and order code.
        ComCallLogDTO logInsertDTO = new ComCallLogDTO();
        logInsertDTO.setCallMethod(callMethod);
        logInsertDTO.setCallType(callType);
        logInsertDTO.setCallSystem("OPEN_API");
        logInsertDTO.setRequestParam(requestParam);
        logInsertDTO.setResponseParam(responseParam);
        logInsertDTO.setResultCode(resultCode);
        logInsertDTO.setResultMsg(resultMsg);
        logInsertDTO.setOrderCode(orderCode);
        comCallLogManage.insertComCallLogWithTx(logInsertDTO);
    }

}
