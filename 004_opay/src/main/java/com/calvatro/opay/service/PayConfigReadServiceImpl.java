/*
 * Reads payment gateway configuration for the current company. One method returns the parameter
 * map of the gateway with code 9, optionally narrowed by sale channel. The other lists gateways
 * filtered by a terminal type derived from the source platform. Both build a PaymentGatewayDTO
 * filter, query through GatewayManage, and shape the results into response lists. Errors,
 * including a missing company id in findGatewayByParams, are logged and returned as error results.
 */
package com.calvatro.opay.service;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.pay.model.dto.in.PayConfigInDTO;
import com.calvatro.soa.CommonInputDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import ody.soa.opay.PayConfigReadService;
import ody.soa.opay.request.PayConfigFindConfigByParamsRequest;
import ody.soa.opay.request.PayConfigFindGatewayByParamsRequest;
import ody.soa.opay.response.PayConfigFindConfigByParamsResponse;
import ody.soa.opay.response.PayConfigFindGatewayByParamsResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 配置读取相关的服务
 */
@Service("payConfigReadService")
@SoaServiceRegister(interfaceClass = PayConfigReadService.class)
public class PayConfigReadServiceImpl implements PayConfigReadService {
	private static final Logger logger = LoggerFactory.getLogger(PayConfigReadServiceImpl.class);

	@Resource(name = "gatewayManage")
	private GatewayManage gatewayManage;


	@Override
	public OutputDTO<List<PayConfigFindConfigByParamsResponse>> findConfigByParams(final InputDTO<PayConfigFindConfigByParamsRequest> inputDTO) {
		try {
			// Without an exception the result always holds exactly one entry, even when no gateway
			// matches; that entry's config map is then null.
			List<PayConfigFindConfigByParamsResponse> result = new ArrayList<PayConfigFindConfigByParamsResponse>();
			PaymentGatewayDTO queryDTO = new PaymentGatewayDTO();
			queryDTO.setCompanyId(SystemContext.getCompanyId() == null? CommonPayConstant.COMPANY_ID : SystemContext.getCompanyId());
			queryDTO.setGatewayCode("9");
			// The sale channel filter is applied only for a non-blank code. A null input or null
			// data is accepted and searches without the filter.
			if (inputDTO != null && inputDTO.getData() != null && StringUtils.isNotBlank(inputDTO.getData().getSaleChannelCode())) {
				queryDTO.setSaleChannelCode(inputDTO.getData().getSaleChannelCode());
			}
			List<PaymentGatewayDTO> resultDtos = gatewayManage.queryPaymentGatewayList(queryDTO);

			Map configParamMap = null;
			if(CollectionUtils.isNotEmpty(resultDtos)){
				// Only the first gateway in the query result supplies parameters; further matches
				// are ignored, so the choice depends on the manager's ordering.
				configParamMap = gatewayManage.getGatewayConfigParam(resultDtos.get(0).getId());
                //兼容小写键名
                if (configParamMap != null) {
                    // Lowercase aliases are added beside the original keys rather than replacing
                    // them. A map with appId mapped to x ends up with both appId and appid mapped
                    // to x.
                    if(configParamMap.containsKey("appId")){
                        configParamMap.put("appid", configParamMap.get("appId"));
                    }
                    if(configParamMap.containsKey("appSecret")){
                        configParamMap.put("appsecret", configParamMap.get("appSecret"));
                    }
                    if(configParamMap.containsKey("appKey")){
                        configParamMap.put("appkey", configParamMap.get("appKey"));
                    }
                }
			}

            PayConfigFindConfigByParamsResponse payConfigOutDTO = new PayConfigFindConfigByParamsResponse();
			payConfigOutDTO.setConfigMap(configParamMap);
			result.add(payConfigOutDTO);
			return SoaUtil.resultSucess(result);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error(e.getMessage(),e);
			return SoaUtil.resultError(e.getMessage());
		}
	}

    @Override
    @Deprecated
    public OutputDTO<List<PayConfigFindGatewayByParamsResponse>> findGatewayByParams(final InputDTO<PayConfigFindGatewayByParamsRequest> inputDTO) {
		try {
			CommonInputDTO<PayConfigInDTO> commonInputDTO = CommonInputDTO.commonInputDTO(inputDTO);
			PayConfigInDTO payConfigInDTO = commonInputDTO.getData();
			// This method has no default company. Without a SystemContext company id it fails with
			// business error 150156.
			if(null == SystemContext.getCompanyId()){
				throw OdyExceptionFactory.businessException("150156", new Object[]{});
			}
			PaymentGatewayDTO queryDTO = new PaymentGatewayDTO();
			// Source platform 1, 2 and 3 select terminal type PC, APP and H5. A null or any other
			// value leaves the terminal type unset in the query.
			if(payConfigInDTO.getSourcePlatform()!=null){
				if (1 == payConfigInDTO.getSourcePlatform()) {
					queryDTO.setTerminalType("PC");
				}
				if (2 == payConfigInDTO.getSourcePlatform()) {
					queryDTO.setTerminalType("APP");
				}
				if (3 == payConfigInDTO.getSourcePlatform()) {
					queryDTO.setTerminalType("H5");
				}
			}
			queryDTO.setCompanyId(SystemContext.getCompanyId());
			List<PaymentGatewayDTO> resultDtos = gatewayManage.queryPaymentGatewayList(queryDTO);
			List<PayConfigFindGatewayByParamsResponse> configOutList = new ArrayList<PayConfigFindGatewayByParamsResponse>();
			for (PaymentGatewayDTO resultDTO : resultDtos) {
				PayConfigFindGatewayByParamsResponse outDTO = new PayConfigFindGatewayByParamsResponse();
				outDTO.setConfigId(resultDTO.getId());
				outDTO.setGatewayName(resultDTO.getGatewayName());
				// Gateway codes are parsed as integers. A non-numeric code throws
				// NumberFormatException, which the catch turns into an error result for the whole
				// call.
				outDTO.setGateway(Integer.valueOf(resultDTO.getGatewayCode()));
				outDTO.setIconUrl(resultDTO.getIconUrl());
				configOutList.add(outDTO);
			}
			return SoaUtil.resultSucess(configOutList);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error(e.getMessage(),e);
			return SoaUtil.resultError(e.getMessage());
		}
    }
}
