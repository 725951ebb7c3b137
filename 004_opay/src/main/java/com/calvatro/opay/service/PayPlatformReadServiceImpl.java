/*
 * Serves two deprecated lookups that turn a company's enabled level-1 payment methods into
 * pay-platform records. Each method resolves a company id and builds a PaymentMethodDTO query with
 * level 1 and status 1. It then asks MethodManage for matches, and if the merchant-scoped query is
 * empty it reruns the query without a merchant id. Matching rows are mapped to id, pay type and
 * name, then deep-copied into the response type. Any exception inside the try block becomes an
 * error output carrying the exception's message.
 */
package com.calvatro.opay.service;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.config.MethodManage;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.model.dto.config.PaymentMethodDTO;
import com.calvatro.opay.model.po.config.PaymentMethodPO;
import com.calvatro.pay.model.dto.PayPlatformDTO;
import com.calvatro.pay.model.po.PayPlatformPO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import ody.soa.opay.PayPlatformReadService;
import ody.soa.opay.request.PayPlatformGetPayPlatformDTOByParamRequest;
import ody.soa.opay.request.PayPlatformGetPayPlatformPOByCompanyIdRequest;
import ody.soa.opay.response.PayPlatformGetPayPlatformDTOByParamResponse;
import ody.soa.opay.response.PayPlatformGetPayPlatformPOByCompanyIdResponse;
import ody.soa.util.DeepCopier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("payPlatformReadService")
@SoaServiceRegister(interfaceClass = PayPlatformReadService.class)
public class PayPlatformReadServiceImpl implements PayPlatformReadService {
    private Logger logger = LoggerFactory.getLogger(PayPlatformReadServiceImpl.class);

    @Resource
    private MethodManage methodManage;

    @Override
    @Deprecated
    public OutputDTO<List<PayPlatformGetPayPlatformPOByCompanyIdResponse>> getPayPlatformPOByCompanyId(InputDTO<PayPlatformGetPayPlatformPOByCompanyIdRequest> inputDTO) {
        try {
            List<PayPlatformPO> payPlatformList = new ArrayList<PayPlatformPO>();
            // The company id comes from the input envelope first and from SystemContext second, so
            // an error is returned only when both are null.
            Long companyId = inputDTO.getCompanyId();
            if (companyId == null) {
                companyId = SystemContext.getCompanyId();
            }
            if (null == companyId) {
                return SoaUtil.resultError("companyId is null");
            }
            PaymentMethodDTO queryDTO = new PaymentMethodDTO();
            queryDTO.setCompanyId(companyId);
            queryDTO.setLevel(1);
            PayPlatformGetPayPlatformPOByCompanyIdRequest data = inputDTO.getData();
            // Reads the merchant and sale channel from the request data, while the second method
            // takes its merchant id from the envelope instead.
            queryDTO.setMerchantId(data.getMerchantId());
            queryDTO.setStatus(1);
            queryDTO.setSaleChannelCode(data.getSaleChannelCode());
            logger.info("getPayPlatformDTOByParam: " + JSONObject.toJSONString(queryDTO));
            List<PaymentMethodPO> resultDtos = methodManage.queryPaymentMethodList(queryDTO);
            if (CollectionUtils.isEmpty(resultDtos)) {
                //查询原子服务暂无数据，兜底使用全局配置
                queryDTO.setMerchantId(null);
                resultDtos = methodManage.queryPaymentMethodList(queryDTO);
            }
            for (PaymentMethodPO resultDTO : resultDtos) {
                // Once the query carries no merchant id, whether after the fallback or because
                // none was supplied, rows bound to a merchant are skipped so that only global
                // methods are kept.
                if (queryDTO.getMerchantId() == null && resultDTO.getMerchantId() != null) {
                    continue;
                }
                PayPlatformPO po = new PayPlatformPO();
                po.setId(resultDTO.getId());
                // A non-numeric method code such as "ALI" makes Integer.valueOf throw here, and
                // the catch block turns that into an error for the whole call.
                po.setPayType(Integer.valueOf(resultDTO.getMethodCode()));
                po.setPayTypeName(resultDTO.getMethodName());
                payPlatformList.add(po);
            }
            // Each PayPlatformPO is copied into a response object of the same shape before it is
            // wrapped as a success.
            return SoaUtil.resultSucess(DeepCopier.copy(payPlatformList, PayPlatformGetPayPlatformPOByCompanyIdResponse.class));
        } catch (Exception e) {
            // The exception is logged twice and reported through the output object, so callers
            // never receive it as a thrown exception.
            OdyExceptionFactory.log(e);
            logger.error("查询支付方式错误", e);
            return SoaUtil.resultError(e.getMessage());
        }
    }

    @Override
    @Deprecated
    public OutputDTO<List<PayPlatformGetPayPlatformDTOByParamResponse>> getPayPlatformDTOByParam(InputDTO<PayPlatformGetPayPlatformDTOByParamRequest> inputDTO) {
        // This runs before the try block, so request data is converted even when a later step
        // fails; with no data the DTO stays null.
        PayPlatformDTO payPlatformDTO = inputDTO.getData() == null ? null : inputDTO.getData().copyTo(new PayPlatformDTO());
        try {
            List<PayPlatformPO> resultList = new ArrayList<>();
            // Falls back to CommonPayConstant.COMPANY_ID when the context has no company, so the
            // null check below fires only if that constant is null too.
            Long companyId = SystemContext.getCompanyId() == null ? CommonPayConstant.COMPANY_ID : SystemContext.getCompanyId();
            if (null == companyId) {
                return SoaUtil.resultError("companyId is null");
            }
            PaymentMethodDTO queryDTO = new PaymentMethodDTO();
            queryDTO.setCompanyId(companyId);
            queryDTO.setSaleChannelCode(payPlatformDTO.getSaleChannelCode());
            queryDTO.setLevel(1);
            // The merchant comes from the InputDTO envelope, not from the request payload.
            queryDTO.setMerchantId(inputDTO.getMerchantId());
            queryDTO.setStatus(1);

            // A name filter is added only for a non-blank pay type name, so an empty name still
            // lists every method.
            if (null != payPlatformDTO && StringUtils.isNotBlank(payPlatformDTO.getPayTypeName())) {
                queryDTO.setMethodName(payPlatformDTO.getPayTypeName());//支付方式名称
            }
            logger.error("getPayPlatformDTOByParam" + inputDTO.getMerchantId());
            List<PaymentMethodPO> resultDtos = methodManage.queryPaymentMethodList(queryDTO);
            if (CollectionUtils.isEmpty(resultDtos)) {
                //查询原子服务暂无数据，兜底使用全局配置
                queryDTO.setMerchantId(null);
                resultDtos = methodManage.queryPaymentMethodList(queryDTO);
            }
            for (PaymentMethodPO resultDTO : resultDtos) {
                // The same rule applies as in the first method: after the fallback,
                // merchant-specific rows are dropped.
                if (queryDTO.getMerchantId() == null && resultDTO.getMerchantId() != null) {
                    continue;
                }
                PayPlatformPO po = new PayPlatformPO();
                po.setId(resultDTO.getId());
                //仅数字编码的支付方式设置payType
                if (StringUtils.isNumeric(resultDTO.getMethodCode())) {
                    po.setPayType(Integer.valueOf(resultDTO.getMethodCode()));
                }
                po.setPayTypeName(resultDTO.getMethodName());
                resultList.add(po);
            }
            // Rows with a non-numeric code are still returned, with their pay type left unset.
            return SoaUtil.resultSucess(DeepCopier.copy(resultList, PayPlatformGetPayPlatformDTOByParamResponse.class));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("查询支付方式错误", e);
            return SoaUtil.resultError(e.getMessage());
        }
    }
}
