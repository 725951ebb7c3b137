package com.calvatro.opay.gateway.tools.local.gateway.wxpay.api;

import com.calvatro.opay.gateway.wxpay.utils.WxPayUtils;
import com.calvatro.opay.gateway.wxpay.utils.WxRefundUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * WeChat Pay v2 client for the POS flows. The caller's map carries the business fields together
 * with appid/mch_id (and sub_appid/sub_mch_id in service-provider mode); nonce_str is added when
 * missing, the request is MD5 signed with the config's key, and the answer comes back as a map.
 * Reverse and refund present the merchant certificate (password: the merchant number).
 */
public class WXPay {

    private final WXPayConfigImpl config;

    public WXPay(WXPayConfigImpl config) {
        this.config = config;
    }

    public Map<String, String> microPay(Map<String, ?> reqData) throws Exception {
        return request("/pay/micropay", reqData, false);
    }

    public Map<String, String> orderQuery(Map<String, ?> reqData) throws Exception {
        return request("/pay/orderquery", reqData, false);
    }

    public Map<String, String> reverse(Map<String, ?> reqData) throws Exception {
        return request("/secapi/pay/reverse", reqData, true);
    }

    public Map<String, String> refund(Map<String, ?> reqData) throws Exception {
        return request("/secapi/pay/refund", reqData, true);
    }

    public Map<String, String> refundQuery(Map<String, ?> reqData) throws Exception {
        return request("/pay/refundquery", reqData, false);
    }

    private Map<String, String> request(String path, Map<String, ?> reqData, boolean useCert) throws Exception {
        Map<String, Object> data = new TreeMap<>(reqData);
        data.remove("sign");
        data.putIfAbsent("nonce_str", WxPayUtils.genNonceStr());
        List<NameValuePair> pairs = WxPayUtils.toPairs(data);
        pairs.add(new BasicNameValuePair("sign", WxPayUtils.genPackageSign(pairs, config.getKey())));

        IWXPayDomain wxPayDomain = config.getWXPayDomain();
        String domain = wxPayDomain.getDomain(config).domain;
        long start = System.currentTimeMillis();
        try {
            String response = WxRefundUtils.sendPost("https://" + domain + path, WxPayUtils.toXml(pairs),
                    useCert ? config.getCertStream().readAllBytes() : null, config.getMchId());
            wxPayDomain.report(domain, System.currentTimeMillis() - start, null);
            return WxRefundUtils.parseXml(response);
        } catch (Exception e) {
            wxPayDomain.report(domain, System.currentTimeMillis() - start, e);
            throw e;
        }
    }
}
