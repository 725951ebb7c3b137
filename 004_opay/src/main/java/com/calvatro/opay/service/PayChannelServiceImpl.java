/*
 * Answers two channel lookups for the current company. The first lists the distinct payment
 * channels configured across its gateways. The second finds the gateway behind a user's most
 * recent payment. Both take the company id from SystemContext, falling back to the
 * CommonPayConstant default, read through the gateway manager, and convert gateway DTOs into
 * response types with ObjectMapper. The last-payment lookup reads through the recharge manager
 * first. Missing data gives a success result with null data, while a caught exception gives an
 * error result.
 */
package com.calvatro.opay.service;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.business.manage.config.MethodManage;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import ody.soa.opay.PayChannelReadService;
import ody.soa.opay.response.PayChannelSelectChannelByCompanyResponse;
import ody.soa.opay.response.PayChannelSelectChannelByLastPayUserIdResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("payChannelReadService")
@SoaServiceRegister(interfaceClass = PayChannelReadService.class)
public class PayChannelServiceImpl implements PayChannelReadService {
	private static final Logger logger = LoggerFactory.getLogger(PayChannelServiceImpl.class);

    /**
     * Injected by bean name. gatewayManage serves both methods, and payRechargeManage serves only
     * the last-payment lookup.
     */
    @Resource(name = "gatewayManage")
    private GatewayManage gatewayManage;

    @Resource(name = "methodManage")
    private MethodManage methodManage;

    @Resource(name = "payRechargeManage")
    private PayRechargeManage payRechargeManage;

    @Override
    @Deprecated
	public OutputDTO<List<PayChannelSelectChannelByCompanyResponse>> selectChannelByCompany(final InputDTO<?> inputDTO) {
		try {
            PaymentGatewayDTO queryGatewayDTO = new PaymentGatewayDTO();
			queryGatewayDTO.setCompanyId(SystemContext.getCompanyId() == null? CommonPayConstant.COMPANY_ID : SystemContext.getCompanyId());
			List<PaymentGatewayDTO> resultGateWayDtos = gatewayManage.queryPaymentGatewayChannelList(queryGatewayDTO);
			List<PayChannelSelectChannelByCompanyResponse> resultChannelDtos = new ArrayList<>();
			List<String> existChannelList = new ArrayList<>();
			// Keeps the first gateway for each non-blank channel code, in query order, and drops
			// later ones. For channel codes alipay, alipay, blank, wxpay, the result has two
			// entries: alipay, then wxpay. existChannelList is a list, so each contains check
			// scans it linearly.
			for (PaymentGatewayDTO resultGatewayDTO : resultGateWayDtos) {
				if(!StringUtils.isBlank(resultGatewayDTO.getChannelCode()) && !existChannelList.contains(resultGatewayDTO.getChannelCode())){
					PayChannelSelectChannelByCompanyResponse payChannelDTO = ObjectMapper.transferObject(resultGatewayDTO,PayChannelSelectChannelByCompanyResponse.class);

					// Channel code and name are set explicitly from the gateway after conversion,
					// so they match the gateway whatever transferObject copied.
					payChannelDTO.setChannelCode(resultGatewayDTO.getChannelCode());
					payChannelDTO.setChannelName(resultGatewayDTO.getChannelName());
					existChannelList.add(resultGatewayDTO.getChannelCode());
					resultChannelDtos.add(payChannelDTO);
				}
			}
			return SoaUtil.resultSucess(resultChannelDtos);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error(e.getMessage(), e);
			return SoaUtil.resultError(e.getMessage());
		}
	}

    @Override
    @Deprecated
    public OutputDTO<PayChannelSelectChannelByLastPayUserIdResponse> selectChannelByLastPayUserId(final InputDTO<Long> input) {
        // A null user id returns success with no data, before any query runs.
        if(input.getData() == null){
            return SoaUtil.resultSucess(null);
        }
        PayChannelSelectChannelByLastPayUserIdResponse resultDTO = new PayChannelSelectChannelByLastPayUserIdResponse();
        try {
            PayRechargeDetailDTO payRechargeDetailDTO = new PayRechargeDetailDTO();
            payRechargeDetailDTO.setCompanyId(SystemContext.getCompanyId() == null? CommonPayConstant.COMPANY_ID : SystemContext.getCompanyId());
            payRechargeDetailDTO.setUserId(input.getData());
            // Looks up the user's latest recharge record within the company. Its paymentConfigId
            // is what identifies the gateway used.
            PayRechargeDetailPO rechargeDetailPo = payRechargeManage.queryLastPayByUserId(payRechargeDetailDTO);
            if (rechargeDetailPo == null) {
                logger.error("selectChannelByLastPayUserId 未查询到该用户最后一次支付方式");
                return SoaUtil.resultSucess(null);
            }
            // Finding no gateway for the config id is handled like finding no record: both give
            // success with null data after an error log. Callers must therefore read null as no
            // previous channel.
            PaymentGatewayDTO paymentGatewayDTO = gatewayManage.getGatewayWithParam(rechargeDetailPo.getPaymentConfigId());
            if (paymentGatewayDTO == null) {
                logger.error("selectChannelByLastPayUserId 未查询到该用户最后一次支付方式");
                return SoaUtil.resultSucess(null);
            }
            resultDTO = ObjectMapper.transferObject(paymentGatewayDTO, PayChannelSelectChannelByLastPayUserIdResponse.class);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("selectChannelByLastPayUserId 未查询到该用户最后一次支付方式" + e.getMessage(), e);
            return SoaUtil.resultError(e.getMessage());
        }
       return SoaUtil.resultSucess(resultDTO);
    }
}
