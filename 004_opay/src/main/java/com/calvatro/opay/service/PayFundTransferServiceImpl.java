/*
 * Carries out a single fund transfer for an SOA caller. The request first passes null checks, a
 * two-decimal amount rule, a risk-rule check, a duplicate check on the transfer code and a gateway
 * lookup. It is then stored as a transfer row in apply status, sent through the PayGateway chosen
 * by the gateway's code, and the row is updated with the outcome. Early rejections return before
 * any row exists; failures after the insert are logged and end in a generic error result.
 */
package com.calvatro.opay.service;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.opay.business.manage.config.GatewayManageImpl;
import com.calvatro.opay.business.manage.config.WarnRuleConfigManage;
import com.calvatro.opay.business.mapper.config.PayFundTransferMapper;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.gateway.GatewayEnum;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.enums.WarnRuleTypeEnum;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.constant.CommonConst;
import com.calvatro.pay.model.constant.ConstantFundTransfer;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.Date;
import java.util.Objects;

import javax.annotation.Resource;

import ody.soa.opay.PayFundTransferService;
import ody.soa.opay.request.PayUniFundTransferRequest;
import ody.soa.opay.response.PayUniFundTransferResponse;

import org.slf4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 单笔转账服务实现
 *
 */
@Service("payFundTransferService")
@SoaServiceRegister(interfaceClass = PayFundTransferService.class)
public class PayFundTransferServiceImpl implements PayFundTransferService {

    private static final Logger LOGGER = LogUtils.getLogger(PayFundTransferServiceImpl.class);

    /**
     * Used for the duplicate check, the insert of the transfer row and the update of its outcome.
     */
    @Resource
    private PayFundTransferMapper payFundTransferMapper;
    @Resource
    private GatewayManageImpl gatewayManage;
    @Resource
    private WarnRuleConfigManage warnRuleConfigManage;


    /**
     * 单笔转账申请
     *
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<PayUniFundTransferResponse> uniFundTransfer(InputDTO<PayUniFundTransferRequest> inputDTO) {
        ValidUtils.notNull(inputDTO);
        PayUniFundTransferRequest data = inputDTO.getData();
        if(SystemContext.getCompanyId() == null){
            SystemContext.setCompanyId(CommonPayConstant.COMPANY_ID);
        }
        LOGGER.info("【单笔转账】入参:" + JSONObject.toJSONString(inputDTO));
        PayUniFundTransferRequest dto = inputDTO.getData();
        ValidUtils.notNull(dto);
        ValidUtils.fieldNotNull(dto, "transferCode");
        ValidUtils.fieldNotNull(dto, "transferAmount");
        ValidUtils.fieldNotNull(dto, "paymentGatewayId");
        ValidUtils.fieldNotNull(dto, "payeeAccount");
        // 转账金额必须为两位小数
        if (!NumberUtils.isTwoDecimalPlaces(dto.getTransferAmount().toString())) {
            return SoaUtil.resultError("转账金额必须为两位小数");
        }
        // 交易风控规则校验
        PayUniFundTransferResponse warnResponse = warnRuleConfigManage.validateRiskRule(WarnRuleTypeEnum.transfer, data.getTransferCode(), data.getTransferAmount());
        // A failed risk check comes back inside a success envelope, so callers must read the
        // status on the payload, not the envelope, to see the rejection.
        if (!warnResponse.getStatus()) {
            return SoaUtil.resultSucess(warnResponse);
        }


        // 检查流水号是否重复，如果重复，不进行操作
        Integer count = payFundTransferMapper.countByTransferCode(dto.getTransferCode());
        // A null count is treated as no existing row; any positive count rejects the transfer
        // before a row is inserted or a gateway is called.
        if (null != count && count > 0) {
            return SoaUtil.resultError(dto.getTransferCode() + "流水号重复");
        }
        //查询网关信息
        PaymentGatewayDTO gatewayDTO = null;
        // Lookup failures and a missing gateway both end in an error result, still before any row
        // is written.
        try {
            gatewayDTO = gatewayManage.getGatewayWithParam(dto.getPaymentGatewayId());
        } catch (Exception e) {
            LOGGER.error(dto.getTransferCode() + "发起转账，获取网关" + dto.getPaymentGatewayId() + "失败" + e.getMessage(), e);
            return SoaUtil.resultError("获取网关信息失败");
        }
        if (null == gatewayDTO) {
            return SoaUtil.resultError("网关不存在");
        }


        // The row is inserted in apply status before the gateway call, so if the gateway throws,
        // the catch below only logs and the row keeps that status with no result fields.
        try {
            //1、创建转账信息。并插入DB
            PayFundTransferPO fundTransferPO = createPayFundTransfer(dto);
            String gatewayCode = gatewayDTO.getGatewayCode();
            // The gateway implementation is picked by the configured gateway code and receives
            // that gateway's config along with the inserted row.
            PayGateway payGateway = GatewayEnum.getPayGateway(gatewayCode);
            //2、进行转账
            UniFundTransferResDTO uniFundTransferResDTO = payGateway.uniFundTransfer(fundTransferPO, gatewayDTO.getGatewayConfig());

            // The update object carries only the inserted row's id plus outcome fields; transfer
            // status becomes 1 when the gateway reports success and 2 otherwise.
            PayFundTransferPO po = new PayFundTransferPO();
            po.setId(fundTransferPO.getId());

            //3、更新转账信息。

            po.setTransferStatus(uniFundTransferResDTO.isStatus() ? 1 : 2);
            po.setUpdateTime(new Date());
            po.setTransferResultDesc(uniFundTransferResDTO.getMsg());
            po.setThirdTransferResponse(uniFundTransferResDTO.getResStr());
            po.setThirdTransactionNo(uniFundTransferResDTO.getThirdTransactionNo());

            payFundTransferMapper.updateByPrimaryKey(po);
            //4、组装返回参数
            PayUniFundTransferResponse response = new PayUniFundTransferResponse();
            response.setStatus(uniFundTransferResDTO.isStatus());
            response.setThirdTransactionNo(uniFundTransferResDTO.getThirdTransactionNo());
            response.setMsg(uniFundTransferResDTO.getMsg());
            response.setThirdTransferResponse(uniFundTransferResDTO.getResStr());
            return SoaUtil.resultSucess(response);
        } catch (Exception e) {
            LOGGER.error(dto.getTransferCode() + "发起转账，调用支付宝转账接口" + dto.getPaymentGatewayId() + "失败" + e.getMessage(), e);
        }
        // Reached only when the insert, the gateway call or the update threw.
        return SoaUtil.resultError("调用支付宝转账接口异常");
    }


    /**
     * 插入转账单信息
     *
     * @param dto
     */
    private PayFundTransferPO createPayFundTransfer(PayUniFundTransferRequest dto) {
        Date now = new Date();
        PayFundTransferPO po = new PayFundTransferPO();
        // Copies same-named properties from the request; the fields set after it override whatever
        // was copied.
        BeanUtils.copyProperties(dto, po);
        po.setTransferStatus(ConstantFundTransfer.TRANSFER_STATUS_APPLY);
        po.setCompanyId(Objects.isNull(SystemContext.getCompanyId()) ? CommonPayConstant.COMPANY_ID : SystemContext.getCompanyId().longValue());
        // A caller-supplied apply time is kept; otherwise it uses the same timestamp as the
        // creation fields.
        po.setApplyTime(Objects.isNull(dto.getApplyTime()) ? now : dto.getApplyTime());
        po.setCreateTime(now);
        po.setIsDeleted(CommonConst.IS_DELETED_NO);
        po.setCreateTimeDb(now);
        // After the insert, the id on this object is what uniFundTransfer uses to update the row.
        payFundTransferMapper.insert(po);
        return po;
    }
}
