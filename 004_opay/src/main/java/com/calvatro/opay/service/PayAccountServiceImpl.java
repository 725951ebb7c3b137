/*
 * Exposes two SOA query endpoints for payment accounts. One pages through stored payment order
 * records for the caller's company. The other fetches account bill data through the bill manager,
 * first filling in a channel code from a numeric gateway value when none is given. Both unwrap the
 * request, stamp a company id taken from SystemContext or the CommonPayConstant default, and
 * delegate to a manager. They then wrap the manager's page list and total into a PageResponse
 * output. Exceptions are caught, logged and returned as an error OutputDTO instead of being
 * thrown.
 */
package com.calvatro.opay.service;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.bill.PayBillManage;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.page.PageResult;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;
import com.calvatro.pay.model.dto.in.PayDetailInDTO;
import com.calvatro.pay.model.dto.out.PayAccountOutDTO;
import com.calvatro.pay.model.dto.out.PayDetailOutDTO;
import com.calvatro.soa.BeanUtils;
import com.calvatro.soa.CommonInputDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import ody.soa.opay.PayAccountService;
import ody.soa.opay.request.PayAccountGetPayAccountBillsRequest;
import ody.soa.opay.request.PayAccountGetPayInfoByParamsRequest;
import ody.soa.opay.response.PayAccountGetPayAccountBillsResponse;
import ody.soa.opay.response.PayAccountGetPayInfoByParamsResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("payAccountService")
@SoaServiceRegister(interfaceClass = PayAccountService.class)
public class PayAccountServiceImpl implements PayAccountService {
    private static final Logger logger = LoggerFactory.getLogger(PayAccountServiceImpl.class);

    /**
     * Both managers are injected by bean name. getPayInfoByParams uses payRechargeManage and
     * getPayAccountBills uses payBillManage.
     */
    @Resource(name = "payRechargeManage")
    private PayRechargeManage payRechargeManage;
    @Resource(name = "payBillManage")
    private PayBillManage payBillManage;

    @Override
    @Deprecated
    public OutputDTO<PageResponse<PayAccountGetPayInfoByParamsResponse>> getPayInfoByParams(
            final InputDTO<PayAccountGetPayInfoByParamsRequest> inputDTO) {
        try {
            CommonInputDTO<PayDetailInDTO> commonInputDTO = CommonInputDTO.commonInputDTO(inputDTO);
            PayDetailInDTO payDetailInDTO = commonInputDTO.getData();
            // Paging is required. A null current page, a null page size, or a page size above
            // LocalPayConst.MAX_ITEM_PAGE raises business error 150155, which the catch below
            // returns as an error result. A page size exactly equal to the maximum passes.
            if (null == payDetailInDTO.getCurrentPage() || null == payDetailInDTO.getItemsPerPage() || payDetailInDTO.getItemsPerPage() > LocalPayConst.MAX_ITEM_PAGE) {
                throw OdyExceptionFactory.businessException("150155", new Object[]{});
            }
            // Falls back to CommonPayConstant.COMPANY_ID when SystemContext has no company id; the
            // same fallback is used by the other method here.
            payDetailInDTO.setCompanyId(SystemContext.getCompanyId() == null? CommonPayConstant.COMPANY_ID : SystemContext.getCompanyId());

            // The request is converted into the recharge-detail shape that queryPayOrderPage takes
            // as its filter.
            PayRechargeDetailDTO paramDTO = ObjectMapper.transferObject(payDetailInDTO, PayRechargeDetailDTO.class);
            PageResult<PayRechargeDetailDTO> pageResult = payRechargeManage.queryPayOrderPage(paramDTO);

            PageResponse<PayDetailOutDTO> returnResult = new PageResponse<PayDetailOutDTO>();
            returnResult.setTotal(pageResult.getTotal());
            List<PayDetailOutDTO> outList = new ArrayList<PayDetailOutDTO>();

            if (CollectionUtils.isNotEmpty(pageResult.getListObj())) {
                for (PayRechargeDetailDTO rechargeDetailDTO : pageResult.getListObj()) {
                    PayDetailOutDTO outDTO = new PayDetailOutDTO();
                    BeanUtils.copyProperties(rechargeDetailDTO, outDTO);
                    outList.add(outDTO);
                }
            }
            returnResult.setListObj(outList);
            // The response is built from the manager's page list and the target response class,
            // with the manager's total attached, then turned into an OutputDTO.
            return new PageResponse<>(pageResult.getListObj(), PayAccountGetPayInfoByParamsResponse.class).withTotal(pageResult.getTotal()).toOutputDTO();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(e.getMessage(), e);
            return SoaUtil.resultError(e.getMessage());
        }
    }

    /**
     * 从网关获取指定账单日期的账单信息
     *
     * @param inputDTO 输入DTO
     * @return 账单分页结果
     */
    @Override
    public OutputDTO<PageResponse<PayAccountGetPayAccountBillsResponse>> getPayAccountBills(final InputDTO<PayAccountGetPayAccountBillsRequest> inputDTO) {
        try {
            // Unlike getPayInfoByParams, this method has no paging check, so currentPage and
            // itemsPerPage go to the bill manager as received.
            CommonInputDTO<PayAccountGetPayAccountBillsRequest> commonInputDTO = CommonInputDTO.commonInputDTO(inputDTO);
            PayAccountGetPayAccountBillsRequest request = commonInputDTO.getData();
            // Each request field is copied with an explicit setter call. A new request field
            // reaches the bill query only if a matching setter call is added here.
            PayAccountInDTO payAccountInDTO = new PayAccountInDTO();
            payAccountInDTO.setBillsSearchGateway(request.getBillsSearchGateway());
            payAccountInDTO.setBillDate(request.getBillDate());
            payAccountInDTO.setPublicKey(request.getPublicKey());
            payAccountInDTO.setGatewayCode(request.getGatewayCode());
            payAccountInDTO.setPartner(request.getPartner());
            payAccountInDTO.setMerchantId(request.getMerchantId());
            payAccountInDTO.setConfigId(request.getConfigId());
            payAccountInDTO.setStartTime(request.getStartTime());
            payAccountInDTO.setEndTime(request.getEndTime());
            payAccountInDTO.setGateway(request.getGateway());
            payAccountInDTO.setGatewayId(request.getGatewayId());
            payAccountInDTO.setChannelCode(request.getChannelCode());
            payAccountInDTO.setPrimaryKey(request.getPrimaryKey());
            payAccountInDTO.setCurrentPage(request.getCurrentPage());
            payAccountInDTO.setItemsPerPage(request.getItemsPerPage());
            payAccountInDTO.setCompanyId(SystemContext.getCompanyId() == null? CommonPayConstant.COMPANY_ID : SystemContext.getCompanyId());

            //未传渠道code时按网关补全渠道code
            if (StringUtils.isEmpty(payAccountInDTO.getChannelCode()) && payAccountInDTO.getGateway() != null) {
                // Numeric gateway values map to channel codes as follows: 1 gives alipay, 2 gives
                // wxpay, 3 gives unionpay, 5 gives swiftpasspay and 6 gives hhyicardpay. A value
                // of 4, or any other value, leaves the channel code empty. For example, gateway 2
                // with a null channel code sends "wxpay". StringUtils.isEmpty does not treat a
                // channel code of spaces as empty, so such a code is kept unchanged. The null
                // check above keeps the unboxing in these comparisons from failing.
                Integer gateway = payAccountInDTO.getGateway();
                if (gateway == 1) {
                    payAccountInDTO.setChannelCode("alipay");
                } else if (gateway == 2) {
                    payAccountInDTO.setChannelCode("wxpay");
                } else if (gateway == 3) {
                    payAccountInDTO.setChannelCode("unionpay");
                } else if (gateway == 5) {
                    payAccountInDTO.setChannelCode("swiftpasspay");
                } else if (gateway == 6) {
                    payAccountInDTO.setChannelCode("hhyicardpay");
                }
            }
            // The bill manager performs the lookup. Its page list and total are wrapped the same
            // way as in getPayInfoByParams.
            PageResult<PayAccountOutDTO> pageResult = payBillManage.getAccountInfoByParams(payAccountInDTO);
            return new PageResponse<>(pageResult.getListObj(), PayAccountGetPayAccountBillsResponse.class).withTotal(pageResult.getTotal()).toOutputDTO();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(e.getMessage(), e);
            return SoaUtil.resultError(e.getMessage());
        }
    }

}
