package com.calvatro.opay.gateway.wxpay.utils;

import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * WeChat Pay v2 refund (secapi/pay/refund, merchant certificate) and refund query
 * (pay/refundquery) messages, and the XML POST used by the other v2 calls.
 */
public class WxRefundUtils {

    /**
     * Signed refund request: out_trade_no is the pay order's inner code, out_refund_no the refund
     * batch number, amounts in fen.
     */
    public static SortedMap<String, Object> encRequestParams(PayRefundDetailPO detail, PayRechargeDetailPO payRechargeDetailPo, Map<String, Object> gatewayConfig) {
        SortedMap<String, Object> params = new TreeMap<>();
        String key = WxPayUtils.putMerchant(params, gatewayConfig);
        params.put("nonce_str", WxPayUtils.genNonceStr());
        params.put("out_trade_no", payRechargeDetailPo.getOrderCodeInner());
        params.put("out_refund_no", detail.getRefundBatchNo());
        params.put("total_fee", NumberUtils.yuanToPenny(payRechargeDetailPo.getMoney()));
        params.put("refund_fee", NumberUtils.yuanToPenny(detail.getRefundMoney()));
        if (StringUtils.isNotBlank(detail.getRefundDesc())) {
            params.put("refund_desc", detail.getRefundDesc());
        }
        return sign(params, key);
    }

    /**
     * Signed refund query by out_refund_no (the refund batch number).
     */
    public static SortedMap<String, Object> queryRequestParams(PayRefundDetailPO payRefundDetailPo, Map<String, Object> gatewayConfig) {
        SortedMap<String, Object> params = new TreeMap<>();
        String key = WxPayUtils.putMerchant(params, gatewayConfig);
        params.put("nonce_str", WxPayUtils.genNonceStr());
        params.put("out_refund_no", payRefundDetailPo.getRefundBatchNo());
        return sign(params, key);
    }

    public static String getRequestXml(SortedMap<String, Object> params) {
        return WxPayUtils.toXml(WxPayUtils.toPairs(params));
    }

    /**
     * The root element's children as name/text; an unreadable text gives an empty map.
     */
    public static Map<String, String> parseXml(String xml) {
        Map<String, String> map = new HashMap<>();
        try {
            for (Element e : SAXReader.createDefault().read(new StringReader(xml)).getRootElement().elements()) {
                map.put(e.getName(), e.getText());
            }
        } catch (Exception e) {
            return map;
        }
        return map;
    }

    /**
     * Refund accepted (return_code and result_code SUCCESS) gives status 1, to be confirmed by the
     * refund query; anything else gives 3. The raw answer is kept in reusltHtml.
     */
    public static PayRefundOutDTO handleResult(String responseXml) {
        Map<String, String> res = parseXml(responseXml);
        PayRefundOutDTO out = new PayRefundOutDTO();
        out.setReusltHtml(responseXml);
        out.setRefundBatchNo(res.get("out_refund_no"));
        if ("SUCCESS".equals(res.get("return_code")) && "SUCCESS".equals(res.get("result_code"))) {
            out.setResultStatus(LocalPayConst.RefundStatus.APPLY_SUCCESS);
        } else {
            out.setResultStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
            out.setReusltMsg(StringUtils.defaultIfBlank(res.get("err_code_des"), res.get("return_msg")));
        }
        return out;
    }

    /**
     * POSTs xml and returns the answer. With a cert (PKCS12 bytes, opened with password) the TLS
     * connection presents the merchant certificate; without one it is a plain HTTPS POST.
     */
    public static String sendPost(String url, String xml, byte[] cert, String password) throws Exception {
        HttpClientBuilder builder = HttpClients.custom().setDefaultRequestConfig(
                RequestConfig.custom().setConnectTimeout(6000).setSocketTimeout(15000).build());
        if (cert != null) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new ByteArrayInputStream(cert), password.toCharArray());
            SSLContext sslContext = SSLContexts.custom().loadKeyMaterial(keyStore, password.toCharArray()).build();
            builder.setSSLSocketFactory(new SSLConnectionSocketFactory(sslContext));
        }
        try (CloseableHttpClient client = builder.build()) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(xml, ContentType.create("text/xml", StandardCharsets.UTF_8)));
            try (CloseableHttpResponse response = client.execute(post)) {
                return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
        }
    }

    private static SortedMap<String, Object> sign(SortedMap<String, Object> params, String key) {
        List<NameValuePair> pairs = WxPayUtils.toPairs(params);
        params.put("sign", WxPayUtils.genPackageSign(pairs, key));
        return params;
    }
}
