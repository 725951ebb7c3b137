/*
 * Starts an H5 payment through SwiftPassOrder.sendPay and returns its result map, after rewriting
 * the order amount with yuanToPenny.
 */
package com.calvatro.opay.gateway.swift;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.gateway.swift.utils.SwiftPassOrder;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 *  威富通H5支付
 */
@Service("swiftPayH5")public class SwiftPayH5 extends SwiftPay {

    private static Logger logger = LoggerFactory.getLogger(SwiftPayH5.class);

    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {

        // payOrder is changed in place, so the caller sees the converted amount after this method
        // returns.
        payOrder.setPayAmount(new BigDecimal(NumberUtils.yuanToPenny(payOrder.getPayAmount())));
        Map<String,String> resultMap =null;
        try {
            // Any failure from sendPay is logged through both OdyExceptionFactory.log and the
            // class logger. It is then rethrown as a business exception with code 150071 that
            // wraps the cause, so resultMap is returned only on success.
            resultMap = SwiftPassOrder.sendPay(payOrder, gatewayConfig);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("发起威富通支付异常",e);
            throw OdyExceptionFactory.businessException(e,"150071");
        }
        return resultMap;
    }

}
