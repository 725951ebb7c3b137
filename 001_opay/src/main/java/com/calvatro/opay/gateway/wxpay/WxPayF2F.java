/*
 * Handles face-to-face WeChat payments by copying the order into the local gateway's PayOrderDTO,
 * running it through payApply and mapping the local return code onto a PayResultOutDTO pay status.
 * Queries go instead to the injected WxPayPos, whose answer map is read for return_code,
 * result_code, trade_state and transaction_id. Both methods return a PayResultOutDTO carrying the
 * caller's pay order code, and the query path falls back to WAIT when its call throws.
 */
package com.calvatro.opay.gateway.wxpay;

import com.alibaba.fastjson.JSON;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.gateway.tools.local.business.util.F2FThreadLocalUtil;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.WxPayPos;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.pay.model.dto.out.PayResultOutDTO;

import java.util.Map;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("wxPayF2F")
public class WxPayF2F extends WxPay {

    private static final Log logger = LogFactory.getLog(WxPayF2F.class);

    @Autowired
    private WxPayPos wxPayPos;

    public WxPayF2F() {
    }


    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> params) {
        com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO dto = new com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO();
        dto.setPayOrderCode(payOrder.getPayOrderCode()); //订单号
        dto.setStoreName(payOrder.getStoreName());
        dto.setAuthCode(payOrder.getAuthCode());
        dto.setOperatorId(String.valueOf(payOrder.getOperatorId()));
        dto.setStoreId(String.valueOf(payOrder.getStoreId()));
        dto.setDeviceId(payOrder.getDeviceNo());
        dto.setPayAmount(payOrder.getPayAmount());
        dto.setGatewayCode(payOrder.getGatewayCode());
        // The same params map serves both as the DTO's gateway config and as the separate params
        // argument to payApply.
        dto.setGatewayConfig(params);
        logger.info("WxPayF2F >> call local sdk. req:{}"+ReflectionToStringBuilder.reflectionToString(dto, ToStringStyle.MULTI_LINE_STYLE));
        com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO resDto = localPayService.payApply(dto, params);
        logger.info("WxPayF2F >> call local sdk. res:{}"+ReflectionToStringBuilder.reflectionToString(resDto, ToStringStyle.MULTI_LINE_STYLE));

        // 收银系统处理result
        PayResultOutDTO payResult = new PayResultOutDTO();

        // 支付结果 1-支付中,2-支付成功,3-支付失败
        int payStatus = LocalPayConst.PayStatus.WAIT;
        // 0-成功 1-支付中 3-支付失败
        String returnCode=resDto.getReturnCode();
        // The "-1" that payApply gives for invalid input or a caught exception counts as still
        // pending, so such orders report WAIT rather than FAIL; any code other than "0", "1" or
        // "-1", such as "3" or "2", gives FAIL.
        switch (returnCode){
            case "0":
                payStatus = LocalPayConst.PayStatus.SUCCESS;
                break;
            case "1" :
            case "-1":
                payStatus = LocalPayConst.PayStatus.WAIT;
                break;
            case "3" :
                payStatus = LocalPayConst.PayStatus.FAIL;
                break;
            default:
                payStatus = LocalPayConst.PayStatus.FAIL;
                break;
        }
        payResult.setPayStatus(payStatus);
        payResult.setOPayOrderCode(payOrder.getPayOrderCode());
        payResult.setThirdPayOrderCode(resDto.getTransactionNo());
        payResult.setErrorMsg(resDto.getReturnMsg());
        // Content is read from F2FThreadLocalUtil after payApply returns, on the thread that made
        // the call.
        payResult.setContent(F2FThreadLocalUtil.getResponseContent());
        logger.info("payResult:{}"+ JSON.toJSONString(payResult));
        return payResult;
    }

    @Override
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> params) {

        PayResultOutDTO payResult;
        // The query DTO carries only the order and gateway codes; every other query input reaches
        // wxPayPos through params.
        com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO dto = new com.calvatro.opay.gateway.tools.local.model.dto.gateway.PayOrderDTO();
        dto.setPayOrderCode(payOrder.getPayOrderCode());
        dto.setGatewayCode(payOrder.getGatewayCode());

        payResult = new PayResultOutDTO();
        // Set before the try so the order code is present on every return path, including the
        // error path.
        payResult.setOPayOrderCode(payOrder.getPayOrderCode());

        // 支付结果 1-支付中,2-支付成功,3-支付失败
        int payStatus = LocalPayConst.PayStatus.WAIT;
        try{
            logger.info("payQuery >> wxpay req:{}"+ JSON.toJSONString(dto));
            // The answer is cast unchecked to a string map; a value of another type fails when
            // read inside the try and lands in the catch below.
            Map<String, String> queryResultMap= (Map<String, String>) wxPayPos.payQuery(dto,params);
            logger.info("payQuery >> wxpay res:{}"+JSON.toJSONString(queryResultMap));

            // Fields are set only when return_code and result_code are both SUCCESS: trade_state
            // SUCCESS gives 2, a closed, revoked or failed payment 3, any other state stays 1.
            // Otherwise payStatus and content are left unset.
            if(queryResultMap!=null && "SUCCESS".equals(queryResultMap.get("return_code")) && "SUCCESS".equals(queryResultMap.get("result_code"))){
                String tradeState = queryResultMap.get("trade_state");
                if("SUCCESS".equals(tradeState)){
                    payStatus = LocalPayConst.PayStatus.SUCCESS;
                } else if ("CLOSED".equals(tradeState) || "REVOKED".equals(tradeState) || "PAYERROR".equals(tradeState)) {
                    payStatus = LocalPayConst.PayStatus.FAIL;
                }
                payResult.setContent(JSON.toJSONString(queryResultMap));
                payResult.setPayStatus(payStatus);
                payResult.setThirdPayOrderCode(queryResultMap.get("transaction_id"));
            }
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.info("payQuery >> wxpay query is error.",e);
            // Any exception here, including one thrown after a status was chosen, resets the
            // status to WAIT and leaves content and the third-party order code unset, so a failed
            // query is reported as pending rather than as a failed payment.
            payResult.setPayStatus(LocalPayConst.PayStatus.WAIT);
        }
        return payResult;
    }

}
