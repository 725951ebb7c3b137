/*
 * Exposes payment configuration over SOA: it resolves the gateway configs a cashier may use, pages
 * and counts payment methods, saves methods, gateways and gateway configs, and lists
 * combined-transaction configs. Except getCombineTransactionsPayConfig, each entry point first
 * rejects a request when neither the request data nor SystemContext supplies a company id. It then
 * copies the request into an internal DTO, hands it to GatewayManage or MethodManage, and wraps
 * the result or a caught exception's message in an OutputDTO through SoaUtil. getPayConfig is the
 * involved path: it reuses one query object across up to three gateway lookups, changing only the
 * payment type and merchant id between them.
 */
package com.calvatro.opay.service;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.business.manage.config.MethodManage;
import com.calvatro.opay.business.utils.ValidUtil;
import com.calvatro.opay.model.dto.config.CombineTransactionsPayConfigDTO;
import com.calvatro.opay.model.dto.config.CombineTransactionsPayConfigResp;
import com.calvatro.opay.model.dto.config.PaymentGatewayConfigDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.config.PaymentMethodDTO;
import com.calvatro.opay.model.enums.GatewayStatusEnum;
import com.calvatro.opay.model.enums.PaymentTypeEnum;
import com.calvatro.opay.model.po.config.PaymentMethodPO;
import com.calvatro.page.PageResult;
import com.calvatro.pay.model.constant.TerminalTypeEnum;
import com.calvatro.pay.model.dto.PayConfigDTO;
import com.calvatro.pay.model.enums.CommonEnum;
import com.calvatro.pay.model.po.PayConfigPO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import ody.soa.opay.PayConfigService;
import ody.soa.opay.request.ChannelMerchantDTO;
import ody.soa.opay.request.CombineTransactionsPayConfigRequest;
import ody.soa.opay.request.PayConfigGetPayConfigRequest;
import ody.soa.opay.request.PayConfigQueryPaymentGatewayConfigListRequest;
import ody.soa.opay.request.PayConfigQueryPaymentGatewayListRequest;
import ody.soa.opay.request.PayConfigQueryPaymentMethodListCountRequest;
import ody.soa.opay.request.PayConfigQueryPaymentMethodListRequest;
import ody.soa.opay.request.PayConfigSavePaymentGatewayConfigRequest;
import ody.soa.opay.request.PayConfigSavePaymentGatewayRequest;
import ody.soa.opay.request.PayConfigSavePaymentMethodRequest;
import ody.soa.opay.response.CombineTransactionsPayConfigResponse;
import ody.soa.opay.response.PayConfigQueryPaymentGatewayListResponse;
import ody.soa.opay.response.PayConfigQueryPaymentMethodListResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean "payConfigService" and exported as the SOA implementation of
 * PayConfigService.
 */
@Service("payConfigService")
@SoaServiceRegister(interfaceClass = PayConfigService.class)
public class PayConfigServiceImpl implements PayConfigService {

    private static final Log log = LogFactory.getLog(PayConfigServiceImpl.class);

    /**
     * The two managers hold all data access; this class only validates input, maps DTOs and wraps
     * results.
     */
    @Resource(name = "gatewayManage")
    private GatewayManage gatewayManage;
    @Resource(name = "methodManage")
    private MethodManage methodManage;

    /**
     * Returns a success result holding a possibly empty list of PayConfigPO built from enabled
     * gateways, so finding no configuration is not an error.
     */
    @Override
    public OutputDTO getPayConfig(InputDTO<PayConfigGetPayConfigRequest> inputDTO) {
        // Because && binds tighter than ||, this rejects a null inputDTO or a request where both
        // company ids are null; with SystemContext at 5 and a null request company id the call
        // goes on.
        if (inputDTO == null || SystemContext.getCompanyId() == null && inputDTO.getData().getCompanyId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("Query condition is error");
        }
        PayConfigDTO inDTO = inputDTO.getData().copyTo(new PayConfigDTO());
        // Checks run on the copied DTO and the first failing check's message is returned.
        String errorMessage = validateParam(inputDTO, inDTO);
        if (StringUtils.isNotEmpty(errorMessage)) {
            log.error(errorMessage);
            return SoaUtil.resultError(errorMessage);
        }
        PaymentGatewayDTO queryDTO = new PaymentGatewayDTO();
        // The request data's company id, else the one of SystemContext (one of them is set, as
        // checked above).
        queryDTO.setCompanyId(inputDTO.getData().getCompanyId() != null ? inputDTO.getData().getCompanyId() : SystemContext.getCompanyId());
        queryDTO.setStatus(GatewayStatusEnum.Enable.getValue());
        // The caller's paymentConfigId is used as the gateway id filter.
        queryDTO.setId(inDTO.getPaymentConfigId());
        queryDTO.setGatewayCode(inDTO.getGatewayCode());
        queryDTO.setChannelCode(inDTO.getChannelCode());
        queryDTO.setSaleChannelCode(inDTO.getSaleChannelCode());
        queryDTO.setMethodCode(inDTO.getMethodCode());
        // The comparison is on the string, so a null channel type keeps the caller's method code,
        // while channel type "2" replaces it with the fixed code "101".
        if ("2".equals(inDTO.getChannelType())) {
            queryDTO.setMethodCode("101");
        }
        queryDTO.setBusinessType(inDTO.getBusinessType());
        queryDTO.setMerchantId(inDTO.getMerchantId());
        queryDTO.setTerminalType(inDTO.getTerminalType());
        queryDTO.setStoreId(inDTO.getStoreId());
        queryDTO.setAppId(inDTO.getAppId());
        queryDTO.setMchId(inDTO.getMchId());
        queryDTO.setSpAppId(inDTO.getSpAppId());
        // The combine flag is fixed to CommonEnum.ABNORMAL's key for every lookup this method
        // makes.
        queryDTO.setIsCombine(CommonEnum.ABNORMAL.getKey());
        List<PayConfigPO> outConfigPos = new ArrayList<>();
        try {
            // validateParam already rejected a null source platform, so the terminal type copied
            // from the request is always replaced here by the one TerminalTypeEnum derives from
            // the source platform.
            if (inDTO.getSourcePlatform() != null) {
                queryDTO.setTerminalType(TerminalTypeEnum.getTerminalType(inDTO.getSourcePlatform()));
            }
            // queryDTO is mutated between lookups, so each fallback keeps every other filter; for
            // merchant 88 with no direct-connection or service-provider rows, the third query runs
            // as direct connection with merchant -1.
            queryDTO.setPaymentType(PaymentTypeEnum.MERCHANT_DIRECT_CONNECTION.getValue());
            // 查询商家配置
            List<PaymentGatewayDTO> resultList = gatewayManage.queryCashierGatewayList(queryDTO);
            if (CollectionUtils.isEmpty(resultList)) {
                // 商家配置为空，查询服务商
                queryDTO.setPaymentType(PaymentTypeEnum.SERVICE_PROVIDER.getValue());
                resultList = gatewayManage.queryCashierGatewayList(queryDTO);
            }
            if (CollectionUtils.isEmpty(resultList)) {
                // 判断是否有公共配置
                if (inDTO.getMerchantId() != null && inDTO.getMerchantId() != -1) {
                    queryDTO.setPaymentType(PaymentTypeEnum.MERCHANT_DIRECT_CONNECTION.getValue());
                    queryDTO.setMerchantId(-1L);
                    resultList = gatewayManage.queryCashierGatewayList(queryDTO);
                }
            }
            if (CollectionUtils.isNotEmpty(resultList)) {
                // 转换为PayConfigPO
                for (PaymentGatewayDTO resultDTO : resultList) {
                    // DeepCopier fills fields whose names match; the setters below cover fields
                    // named differently, and the gateway row id is written to id, paymentConfigId
                    // and channelId alike.
                    PayConfigPO outConfigPo = DeepCopier.copy(resultDTO, PayConfigPO.class);
                    outConfigPo.setId(resultDTO.getId());
                    outConfigPo.setPaymentConfigId(resultDTO.getId());
                    outConfigPo.setPaymentThirdparty(resultDTO.getChannelName());
                    // A null or non-numeric gateway code makes Integer.valueOf throw
                    // NumberFormatException, which the catch below turns into an error result,
                    // dropping any rows already converted.
                    outConfigPo.setPaymentGateway(Integer.valueOf(resultDTO.getGatewayCode()));
                    outConfigPo.setPayJumpUrl(resultDTO.getPayUrl());
                    outConfigPo.setPayIconUrl(resultDTO.getIconUrl());
                    outConfigPo.setChannelId(resultDTO.getId());
                    outConfigPo.setChannelCode(resultDTO.getChannelCode());
                    outConfigPos.add(outConfigPo);
                }
            }
        } catch (Exception e) {
            // Any failure in the lookups or conversion is logged and its message returned as the
            // error, so callers never get a partial list.
            OdyExceptionFactory.log(e);
            return SoaUtil.resultError(e.getMessage(), "");
        }
        return SoaUtil.resultSucess(outConfigPos);
    }

    /**
     * Returns the first error message or null; checks run in the order source platform, sale
     * channel code, merchant id, and each failure logs the whole request as JSON.
     */
    private String validateParam(InputDTO<PayConfigGetPayConfigRequest> inputDTO, PayConfigDTO inDTO) {
        if (inDTO.getSourcePlatform() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return "终端类型不能为空";
        }
        if (StringUtils.isEmpty(inDTO.getSaleChannelCode())) {
            log.error(JSONObject.toJSONString(inputDTO));
            return "渠道不能为空";
        }
        if (inDTO.getMerchantId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return "商家Id不能为空";
        }
        return null;
    }

    /**
     * 电商平台 SOA,分页查询支付方式
     *
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<PageResponse<PayConfigQueryPaymentMethodListResponse>> queryPaymentMethodList(InputDTO<PayConfigQueryPaymentMethodListRequest> inputDTO) {
        if (inputDTO == null || SystemContext.getCompanyId() == null && inputDTO.getData().getCompanyId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("Query condition is error");
        }
        // Declared outside the try so the page is in scope at the return; every catch path
        // returns, so it is always assigned there.
        PageResult<PaymentMethodPO> queryMethodListPage;
        try {
            PaymentMethodDTO inDTO = inputDTO.getData().copyTo(new PaymentMethodDTO());
            queryMethodListPage = methodManage.queryMethodListPage(inDTO);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            return SoaUtil.resultError(e.getMessage(), "");
        }
        return new PageResponse(queryMethodListPage.getListObj(), PayConfigQueryPaymentMethodListResponse.class).withTotal(queryMethodListPage.getTotal()).toOutputDTO();
    }

    @Override
    public OutputDTO queryPaymentMethodListCount(InputDTO<PayConfigQueryPaymentMethodListCountRequest> inputDTO) {
        if (inputDTO == null || SystemContext.getCompanyId() == null && inputDTO.getData().getCompanyId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("Query condition is error");
        }
        // Overwritten by the manager's count whenever the call succeeds.
        Integer count = 0;
        try {
            PaymentMethodDTO inDTO = inputDTO.getData().copyTo(new PaymentMethodDTO());
            count = methodManage.queryPaymentMethodListCount(inDTO);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            log.error("查询支付方式数量失败", e);
            return SoaUtil.resultError("查询支付方式数量失败");
        }
        return SoaUtil.resultSucess(count);
    }

    @Override
    public OutputDTO savePaymentMethod(InputDTO<PayConfigSavePaymentMethodRequest> inputDTO) {
        if (inputDTO == null || SystemContext.getCompanyId() == null && inputDTO.getData().getCompanyId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("inputDTO condition is error");
        }
        try {
            PaymentMethodDTO inDTO = inputDTO.getData().copyTo(new PaymentMethodDTO());
            // Whatever the manager returns for the save is passed back unchanged as the success
            // payload.
            return SoaUtil.resultSucess(methodManage.savePaymentMethod(inDTO));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            return SoaUtil.resultError(e.getMessage(), "");
        }
    }

    @Override
    public OutputDTO<PageResponse<PayConfigQueryPaymentGatewayListResponse>> queryPaymentGatewayList(InputDTO<PayConfigQueryPaymentGatewayListRequest> inputDTO) {
        if (inputDTO == null || SystemContext.getCompanyId() == null && inputDTO.getData().getCompanyId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("inputDTO condition is error");
        }
        PageResult<PaymentGatewayDTO> queryPaymentGatewayListPage;
        try {
            PaymentGatewayDTO indto = inputDTO.getData().copyTo(new PaymentGatewayDTO());
            queryPaymentGatewayListPage = gatewayManage.queryPaymentGatewayListPage(indto);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            return SoaUtil.resultError(e.getMessage(), "");
        }
        // Same page conversion as queryPaymentMethodList, into the gateway list response type.
        return new PageResponse(queryPaymentGatewayListPage.getListObj(), PayConfigQueryPaymentGatewayListResponse.class).withTotal(queryPaymentGatewayListPage.getTotal()).toOutputDTO();
    }

    @Override
    public OutputDTO savePaymentGateway(InputDTO<PayConfigSavePaymentGatewayRequest> inputDTO) {
        if (inputDTO == null || SystemContext.getCompanyId() == null && inputDTO.getData().getCompanyId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("inputDTO condition is error");
        }
        try {
            PaymentGatewayDTO indto = inputDTO.getData().copyTo(new PaymentGatewayDTO());
            // The manager's return value is wrapped as success; a thrown exception yields only its
            // message as the error.
            return SoaUtil.resultSucess(gatewayManage.savePaymentGateway(indto));
        } catch (Exception e) {
            return SoaUtil.resultError(e.getMessage(), "");
        }
    }

    @Override
    public OutputDTO savePaymentGatewayConfig(InputDTO<PayConfigSavePaymentGatewayConfigRequest> inputDTO) {
        // The manager takes a list, so the single request config is wrapped in a one-element list.
        List<PaymentGatewayConfigDTO> paymentGatewayConfigDtoList = new ArrayList<>();
        if (inputDTO == null || SystemContext.getCompanyId() == null && inputDTO.getData().getCompanyId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("inputDTO condition is error");
        }
        try {
            PaymentGatewayConfigDTO indto = inputDTO.getData().copyTo(new PaymentGatewayConfigDTO());
            paymentGatewayConfigDtoList.add(indto);
            gatewayManage.savePaymentGatewayConfig(paymentGatewayConfigDtoList);
            // Success carries a fixed message, not anything returned by the manager.
            return SoaUtil.resultSucess("保存成功");
        } catch (Exception e) {
            return SoaUtil.resultError(e.getMessage(), "");
        }
    }

    @Override
    public OutputDTO<List<CombineTransactionsPayConfigResponse>> getCombineTransactionsPayConfig(InputDTO<CombineTransactionsPayConfigRequest> inputDTO) {
        CombineTransactionsPayConfigRequest data = inputDTO.getData();
        String errorMsg = ValidUtil.fastFail(data);
        if (StringUtils.isNotEmpty(errorMsg)) {
            return SoaUtil.resultError(errorMsg);
        }
        if (CollectionUtils.isEmpty(data.getChannelMerchantList())){
            return SoaUtil.resultError("渠道商家集合不能为空");
        }
        // With entries A (complete) and B (no merchant id), A passes and B ends the call with the
        // channel-and-merchant error.
        for (ChannelMerchantDTO channelMerchantDTO : data.getChannelMerchantList()) {
            if (StringUtils.isEmpty(channelMerchantDTO.getChannelCode()) || channelMerchantDTO.getMerchantId() == null) {
                return SoaUtil.resultError("渠道和商家必填");
            }
        }
        CombineTransactionsPayConfigDTO payDTO = inputDTO.getData().copyTo(new CombineTransactionsPayConfigDTO());
        // No try block surrounds this call, so an exception from the manager leaves this method
        // instead of becoming an error result.
        List<CombineTransactionsPayConfigResp> combineTransactionsPayConfig = gatewayManage.getCombineTransactionsPayConfig(payDTO);
        // The manager's result list is deep-copied element by element into the SOA response type.
        return SoaUtil.resultSucess(DeepCopier.copy(combineTransactionsPayConfig, CombineTransactionsPayConfigResponse.class));
    }

    @Override
    public OutputDTO queryPaymentGatewayConfigList(InputDTO<PayConfigQueryPaymentGatewayConfigListRequest> inputDTO) {
        if (inputDTO == null || SystemContext.getCompanyId() == null && inputDTO.getData().getCompanyId() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("inputDTO condition is error");
        }
        // The copy happens outside the try, so an exception while copying leaves this method
        // instead of becoming an error result.
        PaymentGatewayDTO indto = inputDTO.getData().copyTo(new PaymentGatewayDTO());
        // A channel code is required for this lookup, on top of the company id check above.
        if (indto == null || indto.getChannelCode() == null) {
            log.error(JSONObject.toJSONString(inputDTO));
            return SoaUtil.resultError("inputDTO condition is error");
        }
        try {
            // The related config list from the manager is returned as the success payload.
            return SoaUtil.resultSucess(gatewayManage.queryGatewayRelateConfigList(indto));
        } catch (Exception e) {
            return SoaUtil.resultError(e.getMessage(), "");
        }
    }

}
