/*
 * Starts a ChinaPay PC payment without calling the gateway from the server. The order amount is
 * rewritten into fen and the certificate is checked for the order's gateway id. Signed parameters
 * are built and turned into HTML aimed at the front transaction URL, in UTF-8, and that HTML
 * string is returned.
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

@Service("chinaPayPC")
public class ChinaPayPC extends ChinaPay {

    private static final Logger logger = LoggerFactory.getLogger(ChinaPayPC.class);

    /**
     * Changes the DTO's amount in place, so calling pay twice on one DTO converts it twice.
     */
    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        //转成分为单位
        payOrder.setPayAmount(new BigDecimal(NumberUtils.yuanToPenny(payOrder.getPayAmount())));
        //证书
        ChinaPayUtils.verificationCert(gatewayConfig,payOrder.getGatewayId());
        //请求签名
        Map<String, String> requestMap = ChinaPayUtils.orderParamsPreBuild(payOrder,gatewayConfig);
        String html = Chinapay2cUtils.createAutoFormHtml(Chinapay2cConfig.FRONT_TRANS_URL, requestMap, Chinapay2cConfig.ENCODING_UTF8);
        logger.info("请求报文："+html);
        return html;
    }
}
