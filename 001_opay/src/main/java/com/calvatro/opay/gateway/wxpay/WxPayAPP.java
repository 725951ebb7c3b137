/*
 * Handles the APP payment route: the caller's order amount is replaced in place by the
 * NumberUtils.yuanToPenny result, then the order and params go to WxPayUtils.getWxpayReturn with
 * "APP".
 */
package com.calvatro.opay.gateway.wxpay;

import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.gateway.wxpay.utils.WxPayUtils;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("wxPayAPP")
public class WxPayAPP extends WxPay {

	/**
	  * 支付
	  * @param payOrder, params
	  * @return
	  */
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> params) {
        payOrder.setPayAmount(new BigDecimal(NumberUtils.yuanToPenny(payOrder.getPayAmount())));
        return WxPayUtils.getWxpayReturn(payOrder,params,"APP");
    }




}
