package com.calvatro.opay.gateway.wxpay.utils;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.bill.PayRecordsWxpayPO;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;

/**
 * WeChat Pay v2 helpers: MD5 signing, XML, the unified order with the client parameters built from
 * its prepay_id, OAuth code exchange and the daily bill download.
 */
public class WxPayUtils {

    private static final Logger logger = LogUtils.getLogger(WxPayUtils.class);

    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    private static final String DOWNLOAD_BILL_URL = "https://api.mch.weixin.qq.com/pay/downloadbill";

    public static String genNonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * v2 MD5 sign: non-empty parameters except sign, sorted by name, "k=v&...&key=KEY", upper-case
     * hex. The list may come in any order.
     */
    public static String genPackageSign(List<NameValuePair> params, String key) {
        Map<String, String> sorted = new TreeMap<>();
        for (NameValuePair p : params) {
            if (!"sign".equals(p.getName()) && StringUtils.isNotEmpty(p.getValue())) {
                sorted.put(p.getName(), p.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=").append(key);
        return DigestUtils.md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /**
     * Seconds since the epoch.
     */
    public static long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (NameValuePair p : params) {
            sb.append('<').append(p.getName()).append("><![CDATA[").append(p.getValue()).append("]]></").append(p.getName()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    /**
     * The OAuth2 authorize URL (snsapi_base) that sends the WeChat browser back to redirectUrl with
     * code and state.
     */
    public static String getWxCode(String appId, String redirectUrl, String state) {
        return "https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + appId
                + "&redirect_uri=" + URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8)
                + "&response_type=code&scope=snsapi_base&state=" + state + "#wechat_redirect";
    }

    /**
     * Mini program login code to openid (jscode2session). Null when WeChat gives none or the call
     * fails.
     */
    public static String getMiniProgramOpenIdByCode(String appId, String secret, String code) {
        return openIdFrom("https://api.weixin.qq.com/sns/jscode2session?appid=" + appId + "&secret=" + secret
                + "&js_code=" + code + "&grant_type=authorization_code");
    }

    /**
     * Service-provider mode: the config carries the provider's merchant number (spMchId); the
     * provider's spAppId/spMchId/spAppKey then sign and appId/merchantId become sub_appid/sub_mch_id.
     */
    public static boolean getSpPayOrder(Map<String, Object> config) {
        return config != null && config.get("spMchId") != null && StringUtils.isNotBlank(config.get("spMchId").toString());
    }

    /**
     * Places a v2 unified order and returns what the client needs to pay. tradeType: "APP" (app
     * sheet), "MINI_PROGRAM" or "JSAPI" (wx.requestPayment / WeixinJSBridge), "H5" (JSAPI when an
     * openid or OAuth code is known, else MWEB with mweb_url), "NATIVE" (code_url for a QR code).
     * payAmount must already be in fen. A refusal by WeChat comes back as {payApplyErrMsg}.
     */
    public static Map<String, Object> getWxpayReturn(PayOrderDTO payOrder, Map<String, Object> config, String tradeType) {
        boolean sp = getSpPayOrder(config);
        Map<String, String> req = new TreeMap<>();
        String key = putMerchant(req, config);

        String wxTradeType = tradeType;
        String clientAppId = req.get("appid");
        if (!"APP".equals(tradeType) && !"NATIVE".equals(tradeType)) {
            boolean mini = "MINI_PROGRAM".equals(tradeType);
            // The payer's openid belongs to the merchant's app (sub_openid in sp mode), or to the
            // provider's app when a spOpenId is given or the merchant has no appId.
            String appId = str(config.get("appId"));
            String secret = str(config.get("appSecret"));
            String openIdField = sp ? "sub_openid" : "openid";
            String openId = payOrder.getOpenId();
            if (sp && (StringUtils.isBlank(appId) || StringUtils.isNotBlank(payOrder.getSpOpenId()))) {
                appId = str(config.get("spAppId"));
                secret = str(config.get("spAppSecret"));
                openIdField = "openid";
                openId = StringUtils.defaultIfBlank(payOrder.getSpOpenId(), openId);
            }
            String wxCode = str(payOrder.getWxCode());
            if (StringUtils.isBlank(openId) && StringUtils.isNotBlank(wxCode)) {
                openId = mini ? getMiniProgramOpenIdByCode(appId, secret, wxCode)
                        : openIdFrom("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + secret
                        + "&code=" + wxCode + "&grant_type=authorization_code");
            }
            if ("H5".equals(tradeType) && StringUtils.isBlank(openId)) {
                wxTradeType = "MWEB";
                JSONObject h5Info = new JSONObject();
                h5Info.put("type", "Wap");
                h5Info.put("wap_url", StringUtils.defaultIfBlank(str(payOrder.getReturnUrl()), str(config.get("returnUrl"))));
                h5Info.put("wap_name", body(payOrder));
                JSONObject sceneInfo = new JSONObject();
                sceneInfo.put("h5_info", h5Info);
                req.put("scene_info", sceneInfo.toJSONString());
            } else {
                wxTradeType = "JSAPI";
                req.put(openIdField, openId);
                clientAppId = appId;
            }
        }

        req.put("nonce_str", genNonceStr());
        req.put("body", body(payOrder));
        req.put("out_trade_no", payOrder.getPayOrderCode());
        req.put("total_fee", payOrder.getPayAmount().toBigInteger().toString());
        Object remoteIp = payOrder.getAttachment() == null ? null : payOrder.getAttachment().get("remoteIp");
        req.put("spbill_create_ip", remoteIp == null ? "127.0.0.1" : remoteIp.toString());
        req.put("notify_url", str(config.get("notifyUrl")));
        req.put("trade_type", wxTradeType);
        if ("NATIVE".equals(wxTradeType)) {
            req.put("product_id", payOrder.getPayOrderCode());
        }
        List<NameValuePair> params = toPairs(req);
        params.add(new BasicNameValuePair("sign", genPackageSign(params, key)));

        Map<String, String> res;
        try {
            String xml = WxRefundUtils.sendPost(UNIFIED_ORDER_URL, toXml(params), null, null);
            logger.info("微信统一下单 out_trade_no:{}, 返回:{}", payOrder.getPayOrderCode(), xml);
            res = WxRefundUtils.parseXml(xml);
        } catch (Exception e) {
            logger.error("微信统一下单失败 out_trade_no:" + payOrder.getPayOrderCode(), e);
            throw new PayException("微信统一下单失败:" + e.getMessage());
        }

        Map<String, Object> result = new HashMap<>();
        if (!"SUCCESS".equals(res.get("return_code")) || !"SUCCESS".equals(res.get("result_code"))) {
            result.put("payApplyErrMsg", StringUtils.defaultIfBlank(res.get("err_code_des"), res.get("return_msg")));
            return result;
        }
        String prepayId = res.get("prepay_id");
        String nonceStr = genNonceStr();
        String timeStamp = String.valueOf(genTimeStamp());
        switch (wxTradeType) {
            case "APP":
                result.put("appid", clientAppId);
                result.put("partnerid", str(config.get("merchantId")));
                result.put("prepayid", prepayId);
                result.put("package", "Sign=WXPay");
                result.put("noncestr", nonceStr);
                result.put("timestamp", timeStamp);
                result.put("sign", genPackageSign(toPairs(result), key));
                break;
            case "JSAPI":
                result.put("appId", clientAppId);
                result.put("timeStamp", timeStamp);
                result.put("nonceStr", nonceStr);
                result.put("package", "prepay_id=" + prepayId);
                result.put("signType", "MD5");
                result.put("paySign", genPackageSign(toPairs(result), key));
                break;
            case "MWEB":
                String mwebUrl = res.get("mweb_url");
                String returnUrl = str(payOrder.getReturnUrl());
                if (StringUtils.isNotBlank(returnUrl)) {
                    mwebUrl += "&redirect_url=" + URLEncoder.encode(returnUrl, StandardCharsets.UTF_8);
                }
                result.put("mweb_url", mwebUrl);
                break;
            default:
                result.put("code_url", res.get("code_url"));
        }
        return result;
    }

    /**
     * Downloads the bill of req's bill_date (bill_type ALL) and turns each trade line into a
     * PayRecordsWxpayPO. req holds appid, mch_id, optional sub_appid/sub_mch_id, bill_date
     * (yyyyMMdd), the signing key as "appkey", and companyId / optional merchantId for the records.
     * No bill for that day gives an empty list.
     */
    public static List<PayRecordsWxpayPO> getAccountRecords(Map<String, String> req) {
        Map<String, String> params = new TreeMap<>();
        for (String k : new String[]{"appid", "mch_id", "sub_appid", "sub_mch_id", "bill_date"}) {
            if (req.get(k) != null) {
                params.put(k, req.get(k));
            }
        }
        params.put("nonce_str", genNonceStr());
        params.put("bill_type", "ALL");
        List<NameValuePair> pairs = toPairs(params);
        pairs.add(new BasicNameValuePair("sign", genPackageSign(pairs, req.get("appkey"))));

        List<PayRecordsWxpayPO> records = new ArrayList<>();
        try {
            String text = WxRefundUtils.sendPost(DOWNLOAD_BILL_URL, toXml(pairs), null, null);
            if (text.trim().startsWith("<xml>")) {
                String msg = WxRefundUtils.parseXml(text).get("return_msg");
                logger.info("微信对账单 {} 下载结果:{}", req.get("bill_date"), msg);
                if (msg != null && msg.contains("No Bill Exist")) {
                    return records;
                }
                throw new IllegalStateException(msg);
            }
            Date billDate = new SimpleDateFormat("yyyyMMdd").parse(req.get("bill_date"));
            String[] lines = text.split("\r?\n");
            // Line 0 is the header; the trade lines run until the summary header "总交易单数,...".
            for (int i = 1; i < lines.length && lines[i].startsWith("`"); i++) {
                // Fields are "`value" separated by ",`": time, appid, mch_id, sub_mch_id, device,
                // transaction_id, out_trade_no, openid, trade_type, trade_state, bank, fee_type,
                // settlement amount, coupon, refund_id, out_refund_no, refund_fee, coupon refund,
                // refund type, refund_status, body, attach, service fee, rate, ...
                String[] v = lines[i].substring(1).split(",`", -1);
                PayRecordsWxpayPO po = new PayRecordsWxpayPO();
                po.setTransDate(v[0]);
                po.setTransactionId(v[5]);
                po.setOutTradeNo(v[6]);
                po.setTradeState(v[9]);
                po.setFeeType(v[11]);
                po.setCashFee(v[12]);
                po.setOutTradeRefundNo(v[15]);
                po.setRefundFee(v[16]);
                po.setRefundStatus(v[19]);
                po.setServiceFee(v[22]);
                po.setRate(v[23]);
                po.setBillDate(billDate);
                po.setCompanyId(Long.valueOf(req.get("companyId")));
                if (req.get("merchantId") != null) {
                    po.setMerchantId(Long.valueOf(req.get("merchantId")));
                }
                records.add(po);
            }
        } catch (Exception e) {
            throw new IllegalStateException("微信对账单下载失败:" + e.getMessage(), e);
        }
        return records;
    }

    /**
     * Puts appid/mch_id (and sub_appid/sub_mch_id in service-provider mode) from the gateway config
     * and returns the key that signs for them.
     */
    static String putMerchant(Map<String, ? super String> params, Map<String, Object> config) {
        if (getSpPayOrder(config)) {
            params.put("appid", str(config.get("spAppId")));
            params.put("mch_id", str(config.get("spMchId")));
            if (config.get("appId") != null) {
                params.put("sub_appid", str(config.get("appId")));
            }
            params.put("sub_mch_id", str(config.get("merchantId")));
            return str(config.get("spAppKey"));
        }
        params.put("appid", str(config.get("appId")));
        params.put("mch_id", str(config.get("merchantId")));
        return str(config.get("appKey"));
    }

    /**
     * The map's non-null entries as name/value pairs (values as text).
     */
    public static List<NameValuePair> toPairs(Map<String, ?> map) {
        List<NameValuePair> pairs = new ArrayList<>();
        map.forEach((k, v) -> {
            if (v != null) {
                pairs.add(new BasicNameValuePair(k, v.toString()));
            }
        });
        return pairs;
    }

    private static String body(PayOrderDTO payOrder) {
        return StringUtils.defaultIfBlank(str(payOrder.getGoodsName()),
                StringUtils.defaultIfBlank(payOrder.getSourceOrderCode(), payOrder.getPayOrderCode()));
    }

    private static String str(Object o) {
        return Objects.toString(o, null);
    }

    /**
     * GETs a WeChat sns URL and returns the openid of its JSON answer, or null.
     */
    private static String openIdFrom(String url) {
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(new HttpGet(url))) {
            JSONObject json = JSONObject.parseObject(EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
            if (json.getString("openid") == null) {
                logger.error("微信code换取openid失败:{}", json);
            }
            return json.getString("openid");
        } catch (Exception e) {
            logger.error("微信code换取openid失败", e);
            return null;
        }
    }
}
