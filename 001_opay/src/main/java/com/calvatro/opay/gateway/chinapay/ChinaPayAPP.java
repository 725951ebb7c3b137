/*
 * Sends a ChinaPay APP payment from the server. The order amount is rewritten into fen and the
 * certificate is checked for the order's gateway id. Signed parameters are then built and posted
 * in UTF-8 to the APP transaction URL, and the reply map is returned.
 */
package com.calvatro.opay.gateway.chinapay;

import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.gateway.chinapay.utils.ChinaPayUtils;
import com.calvatro.opay.gateway.chinapay.utils.Chinapay2cConfig;
import com.calvatro.opay.gateway.chinapay.utils.Chinapay2cUtils;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;

import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("chinaPayAPP")
public class ChinaPayAPP extends ChinaPay {

    private static final Logger logger = LoggerFactory.getLogger(ChinaPayAPP.class);

    /**
     * Changes payOrder's amount in place before the parameters are built, so one DTO must pass
     * through pay only once.
     */
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        //转成分为单位
        payOrder.setPayAmount(new BigDecimal(NumberUtils.yuanToPenny(payOrder.getPayAmount())));
        //证书
        ChinaPayUtils.verificationCert(gatewayConfig,payOrder.getGatewayId());
        //请求签名
        Map<String, String> requestMap = ChinaPayUtils.orderParamsPreBuild(payOrder,gatewayConfig);
        // The gateway's reply comes back as a string map, which pay returns unchanged as a plain
        // Object.
        Map<String, String> returnMap = Chinapay2cUtils.post(requestMap, Chinapay2cConfig.APP_TRANS_URL, Chinapay2cConfig.ENCODING_UTF8);
        logger.info("请求报文："+returnMap.toString());
        return returnMap;

    }
}
