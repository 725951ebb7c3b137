/*
 * Prices a PC payment in fen and hands it to the shared unified-order helper as a NATIVE trade.
 */
package com.calvatro.opay.gateway.wxpay;

import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.gateway.wxpay.utils.WxPayUtils;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * PC (native QR) payment: the unified order with trade_type NATIVE, answering {code_url}.
 */
@Service("wxPayPC")
public class WxPayPC extends WxPay {

    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        // getWxpayReturn expects fen, and the converted amount overwrites the caller's payOrder,
        // so a second call would convert an already converted value.
        payOrder.setPayAmount(new BigDecimal(NumberUtils.yuanToPenny(payOrder.getPayAmount())));
        return WxPayUtils.getWxpayReturn(payOrder, gatewayConfig, "NATIVE");
    }
}
