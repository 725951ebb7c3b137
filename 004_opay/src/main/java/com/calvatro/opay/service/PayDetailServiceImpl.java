/*
 * Looks up the recharge payment detail for one order number. The request's order number becomes
 * the only filter of a query DTO sent to the recharge detail mapper, and the first matching row is
 * copied into a PayRechargeDetailDTO. When nothing matches, an empty DTO is returned rather than
 * null.
 */
package com.calvatro.opay.service;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.mapper.PayRechargeDetailPOMapper;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.List;

import javax.annotation.Resource;

import ody.soa.opay.PayDetailService;
import ody.soa.opay.request.PayDetailGetPayInfoRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("payDetailService")
@SoaServiceRegister(interfaceClass = PayDetailService.class)
public class PayDetailServiceImpl implements PayDetailService {
	private static final Logger logger = LoggerFactory.getLogger(PayDetailServiceImpl.class);


    @Resource(name = "payRechargeManage")
    private PayRechargeManage payRechargeManage;

	@Autowired
	private PayRechargeDetailPOMapper payRechargeDetailPoMapper;

	@Override
	public Object getPayInfo(InputDTO<PayDetailGetPayInfoRequest> inputDTO) {
		try {
			// This is the default result when no row matches, so callers get an empty DTO instead
			// of null.
			PayRechargeDetailDTO returnDTO = new PayRechargeDetailDTO();
			String orderNo = inputDTO.getData().getOrderNo();
			// An empty order number throws 150165.
			if (StringUtils.isEmpty(orderNo)) {
				throw OdyExceptionFactory.businessException("150165");
			}
			PayRechargeDetailDTO dto = new PayRechargeDetailDTO();
			dto.setOrderCode(orderNo);
			List<PayRechargeDetailPO> detailList = payRechargeDetailPoMapper.selectListByParams(dto);
			if (detailList != null && detailList.size() > 0) {
				// Only the first row is used. If several rows share the order code, which one
				// comes first depends on the mapper's query order.
				returnDTO = ObjectMapper.transferObject(detailList.get(0), PayRechargeDetailDTO.class);
			}
			return returnDTO;
		} catch (Exception e) {
			// The empty-order error thrown above also lands here, so it is logged before it
			// leaves.
			OdyExceptionFactory.log(e);
			logger.error(e.getMessage(), e);
			// Any failure is thrown on to the caller; a business error keeps its code.
			throw e instanceof RuntimeException ? (RuntimeException) e : OdyExceptionFactory.businessException(e, "150165");
		}
	}
	
}
