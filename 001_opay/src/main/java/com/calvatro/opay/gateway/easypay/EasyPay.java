/*
 * Implements the PayGateway contract for one gateway's payment notifications. getNotifyValue takes
 * the map returned by parseNotifyValue and, for pay notifications, copies the order code, trade
 * number, amount and result code into a PayReturnDTO, treating resultCode "0" as success.
 * validateNotifySign passes the map and the gateway config's "privateKey" entry to
 * YjfUtil.checkSign.
 */
package com.calvatro.opay.gateway.easypay;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.easypay.utils.YjfUtil;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;

import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EasyPay implements PayGateway {
    private static final Logger logger = LoggerFactory.getLogger(EasyPay.class);

    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        return null;
    }

    @Override
    public PayRefundOutDTO refund(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO, PayRechargeDetailPO payRechargeDetailPo) throws Exception {
        logger.debug("退款...");
        return null;
    }

    @Override
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public PayRefundDetailPO refundQuery(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO) {
        return null;
    }

    @Override
    public PayReturnDTO getNotifyValue(PayOrderDTO payOrderDto, int notifyType) {
        PayReturnDTO payReturnDTO = new PayReturnDTO();
        // Every field set below is read from this one map, and the map is also stored on the
        // result as its notification validate value.
        Map<String,String> requestMap = parseNotifyValue(payOrderDto);
        payReturnDTO.setNotifyValidateValue(requestMap);
        // Fields are filled only for pay notifications; any other notifyType returns a DTO that
        // carries just the validate value.
        if (LocalPayConst.NotifyType.PAY == notifyType) {
            String tradeStatus = requestMap.get("resultCode");
            payReturnDTO.setOpayOrderCode(requestMap.get("orderNo"));
            payReturnDTO.setTransactionNo(requestMap.get("tradeNo"));
            // new BigDecimal throws NumberFormatException when tradeAmount is not a decimal
            // string, and NullPointerException when the key is missing.
            payReturnDTO.setMoney(new BigDecimal(requestMap.get("tradeAmount")));
            payReturnDTO.setNotifyStatus(requestMap.get("resultCode"));
            payReturnDTO.setNotifyId(null);
            // Both setNotifyStatus calls read the same "resultCode" entry, so this call leaves the
            // status unchanged.
            payReturnDTO.setNotifyStatus(tradeStatus);
            payReturnDTO.setContent(JSON.toJSONString(requestMap));
            // Only a resultCode of "0" counts as success. Any other code, including a missing one
            // (equalsIgnoreCase(null) is false), is mapped to FAIL.
            if ("0".equalsIgnoreCase(tradeStatus)){
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
            } else {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.FAIL);
            }
            payReturnDTO.setReturnData("success");
        }
        return payReturnDTO;
    }

    @Override
    public Boolean validateNotifySign(Map<String, String> requestMap, Map<String, Object> gatewayConfig) throws PayException {
        // toString() throws NullPointerException if the config has no "privateKey" entry.
        return YjfUtil.checkSign(requestMap,gatewayConfig.get("privateKey").toString());
    }

    @Override
    public Object billDownload(Map<String, Object> gatewayConfig, PayAccountInDTO payAccountInDTO) throws Exception {
        return null;
    }

    @Override
    public Map<String, String> parseNotifyValue(PayOrderDTO payOrderDto) {
        return null;
    }

    @Override
    public boolean checkAndCancelPay(String opayOrderCode, PaymentGatewayDTO paymentGatewayDTO) {
        return false;
    }

    @Override
    public UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public Object combinePay(PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) throws Exception {
        return null;
    }

}
