/*
 * Stands in for WeChat Pay API v3 (JSON) on https://api.mch.weixin.qq.com/v3/: the platform
 * certificate list (each certificate AES-256-GCM encrypted under the merchant's APIv3 key),
 * combined h5/jsapi orders, e-commerce refunds and their query, applyments and their query, and the
 * media upload. Every answer carries the Wechatpay-* headers, signed with the stand-in's platform
 * key, as wechatpay-apache-httpclient checks them.
 */
package com.calvatro.opay.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class WxPayV3Handler {

    private static final String P = "wxpay";
    private static final PrivateKey PLATFORM_KEY = Keys.privateKey("wxpay_platform_key.pem");
    private static final X509Certificate PLATFORM_CERT = Keys.certificate("wxpay_platform_cert.pem");
    private static final String PLATFORM_SERIAL = Keys.hex(PLATFORM_CERT.getSerialNumber());
    private static final ZoneOffset CST = ZoneOffset.ofHours(8);
    private static final Pattern MCHID = Pattern.compile("mchid=\"([^\"]*)\"");
    private static final Map<String, JSONObject> APPLYMENTS = new ConcurrentHashMap<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    private WxPayV3Handler() {
    }

    static void handle(Call call) throws Exception {
        String auth = call.header("Authorization");
        // Only the mchid inside Authorization is read; its signature, serial and timestamp are
        // never checked, whereas WeChat Pay answers 401 SIGN_ERROR to a bad signature.
        Matcher m = MCHID.matcher(auth == null ? "" : auth);
        String mchId = m.find() ? m.group(1) : null;
        call.note("mchid", mchId);
        if (mchId == null) {
            reply(call, 401, error("SIGN_ERROR", "Authorization 缺少 mchid"));
            return;
        }
        String path = call.path;
        if ("GET".equals(call.method) && "/v3/certificates".equals(path)) {
            reply(call, 200, certificates(mchId));
        } else if ("POST".equals(call.method) && path.startsWith("/v3/combine-transactions/")) {
            combine(call, path.substring("/v3/combine-transactions/".length()));
        } else if ("POST".equals(call.method) && "/v3/ecommerce/refunds/apply".equals(path)) {
            refundApply(call);
        } else if ("GET".equals(call.method) && path.startsWith("/v3/ecommerce/refunds/out-refund-no/")) {
            refundQuery(call, path.substring("/v3/ecommerce/refunds/out-refund-no/".length()));
        } else if ("POST".equals(call.method) && path.startsWith("/v3/ecommerce/applyments")
                && path.length() <= "/v3/ecommerce/applyments/".length()) {
            applyment(call);
        } else if ("GET".equals(call.method) && path.startsWith("/v3/ecommerce/applyments/out-request-no/")) {
            applymentQuery(call, path.substring("/v3/ecommerce/applyments/out-request-no/".length()));
        } else if ("POST".equals(call.method) && "/v3/merchant/media/upload".equals(path)) {
            upload(call);
        } else {
            reply(call, 404, error("NOT_FOUND", "no stand-in for " + call.method + " " + path));
        }
    }

    /** The platform certificate, encrypted with the merchant's APIv3 key (associated data "certificate"). */
    private static JSONObject certificates(String mchId) throws Exception {
        String apiV3Key = Keys.secret("wxpay.v3.apiV3Key", mchId);
        String pem = new String(Keys.bytes("wxpay_platform_cert.pem"), StandardCharsets.US_ASCII);
        String nonceText = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(apiV3Key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, nonceText.getBytes(StandardCharsets.UTF_8)));
        cipher.updateAAD("certificate".getBytes(StandardCharsets.UTF_8));
        String ciphertext = Base64.getEncoder().encodeToString(cipher.doFinal(pem.getBytes(StandardCharsets.UTF_8)));
        JSONObject enc = new JSONObject(true);
        enc.put("algorithm", "AEAD_AES_256_GCM");
        enc.put("nonce", nonceText);
        enc.put("associated_data", "certificate");
        enc.put("ciphertext", ciphertext);
        JSONObject item = new JSONObject(true);
        item.put("serial_no", PLATFORM_SERIAL);
        item.put("effective_time", time(PLATFORM_CERT.getNotBefore().toInstant().atOffset(CST)));
        item.put("expire_time", time(PLATFORM_CERT.getNotAfter().toInstant().atOffset(CST)));
        item.put("encrypt_certificate", enc);
        JSONObject r = new JSONObject(true);
        r.put("data", new JSONArray().fluentAdd(item));
        return r;
    }

    /** Combined order: records each sub-order; answers prepay_id (jsapi) or h5_url (h5). */
    private static void combine(Call call, String kind) throws IOException {
        JSONObject req = JSON.parseObject(call.text());
        String combineNo = req.getString("combine_out_trade_no");
        JSONArray subs = req.getJSONArray("sub_orders");
        call.note("combine_out_trade_no", combineNo);
        // Only combine_out_trade_no and a non-empty sub_orders are checked; a sub-order without
        // amount is still recorded with no amount and adds 0 to the sum, while WeChat Pay requires
        // the amount, description and notify_url.
        if (combineNo == null || subs == null || subs.isEmpty()) {
            reply(call, 400, error("PARAM_ERROR", "缺少 combine_out_trade_no 或 sub_orders"));
            return;
        }
        long sum = 0;
        for (int i = 0; i < subs.size(); i++) {
            JSONObject sub = subs.getJSONObject(i);
            JSONObject amount = sub.getJSONObject("amount");
            Long fee = amount == null ? null : amount.getLong("total_amount");
            Orders.Order o = Orders.open(P, sub.getString("sub_mchid"), sub.getString("out_trade_no"), fee, "4200", 28);
            o.extra.putIfAbsent("appid", String.valueOf(req.getString("combine_appid")));
            o.extra.putIfAbsent("trade_type", "jsapi".equals(kind) ? "JSAPI" : "MWEB");
            sum += fee == null ? 0 : fee;
            call.note("sub_order", sub.getString("out_trade_no") + "/" + fee);
        }
        Orders.open(P, req.getString("combine_mchid"), combineNo, sum, "4200", 28);
        String prepayId = "wx" + Orders.number("", 30);
        JSONObject r = new JSONObject(true);
        if ("h5".equals(kind)) {
            r.put("h5_url", "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + prepayId + "&package=" + sum);
        } else {
            r.put("prepay_id", prepayId);
        }
        reply(call, 200, r);
    }

    /** Refunds only a paid (sub-)order, at most its amount. */
    private static void refundApply(Call call) throws IOException {
        JSONObject req = JSON.parseObject(call.text());
        String orderNo = req.getString("out_trade_no");
        String refundNo = req.getString("out_refund_no");
        JSONObject amount = req.getJSONObject("amount");
        call.note("out_trade_no", orderNo);
        call.note("out_refund_no", refundNo);
        if (orderNo == null || refundNo == null || amount == null || amount.getLong("refund") == null || amount.getLong("total") == null) {
            reply(call, 400, error("PARAM_ERROR", "缺少 out_trade_no、out_refund_no 或 amount"));
            return;
        }
        call.note("refund", amount.getLong("refund"));
        if (!ProviderStandIn.isPaid(orderNo)) {
            reply(call, 404, error("RESOURCE_NOT_EXISTS", "订单不存在或未支付"));
            return;
        }
        Orders.Order o = Orders.open(P, req.getString("sub_mchid"), orderNo, amount.getLong("total"), "4200", 28);
        long fee = amount.getLong("refund");
        if (Orders.findRefund(P, refundNo) == null && o.refunded() + fee > o.amount) {
            reply(call, 403, error("NOT_ENOUGH", "退款金额超过订单可退金额"));
            return;
        }
        Orders.Refund refund = Orders.refund(o, refundNo, fee, "50", 29);
        JSONObject r = new JSONObject(true);
        r.put("refund_id", refund.refundId);
        r.put("out_refund_no", refund.refundNo);
        r.put("create_time", time(refund.created));
        r.put("amount", refundAmount(refund));
        reply(call, 200, r);
    }

    private static void refundQuery(Call call, String refundNo) throws IOException {
        call.note("out_refund_no", refundNo);
        Orders.Refund refund = Orders.findRefund(P, refundNo);
        if (refund == null) {
            reply(call, 404, error("RESOURCE_NOT_EXISTS", "退款单不存在"));
            return;
        }
        JSONObject r = new JSONObject(true);
        r.put("refund_id", refund.refundId);
        r.put("out_refund_no", refund.refundNo);
        r.put("transaction_id", refund.order.tradeNo);
        r.put("out_trade_no", refund.order.orderNo);
        r.put("channel", "ORIGINAL");
        r.put("user_received_account", "支付用户零钱");
        r.put("success_time", time(refund.created));
        r.put("create_time", time(refund.created));
        // Every found refund is reported as SUCCESS, with its creation time as success time;
        // WeChat Pay refunds can stay PROCESSING first.
        r.put("status", "SUCCESS");
        r.put("amount", refundAmount(refund));
        call.note("status", "SUCCESS");
        reply(call, 200, r);
    }

    /** Records the applyment (same out_request_no again: the first one); it stays AUDITING. */
    private static void applyment(Call call) throws IOException {
        JSONObject req = JSON.parseObject(call.text());
        String requestNo = req.getString("out_request_no");
        call.note("out_request_no", requestNo);
        call.note("organization_type", req.getString("organization_type"));
        call.note("merchant_shortname", req.getString("merchant_shortname"));
        if (requestNo == null) {
            reply(call, 400, error("PARAM_ERROR", "缺少 out_request_no"));
            return;
        }
        String serial = call.header("Wechatpay-Serial");
        // A request without Wechatpay-Serial is accepted here, while WeChat Pay requires that
        // header when the body carries encrypted fields.
        if (serial != null && !(serial.matches("[0-9A-Fa-f]{1,64}") && new BigInteger(serial, 16).equals(PLATFORM_CERT.getSerialNumber()))) {
            reply(call, 400, error("PARAM_ERROR", "Wechatpay-Serial 不是平台证书序列号"));
            return;
        }
        JSONObject a = APPLYMENTS.computeIfAbsent(requestNo, k -> {
            JSONObject o = new JSONObject(true);
            o.put("applyment_id", Long.parseLong(Orders.number("2", 16).substring(0, 16)));
            o.put("out_request_no", k);
            return o;
        });
        reply(call, 200, a);
    }

    private static void applymentQuery(Call call, String requestNo) throws IOException {
        call.note("out_request_no", requestNo);
        JSONObject a = APPLYMENTS.get(requestNo);
        if (a == null) {
            reply(call, 404, error("RESOURCE_NOT_EXISTS", "申请单不存在"));
            return;
        }
        JSONObject r = new JSONObject(true);
        r.put("applyment_state", "AUDITING");
        r.put("applyment_state_desc", "审核中");
        r.put("out_request_no", requestNo);
        r.put("applyment_id", a.get("applyment_id"));
        r.put("audit_detail", new JSONArray());
        reply(call, 200, r);
    }

    /** Multipart upload: the media id comes from the file digest given in the "meta" part. */
    private static void upload(Call call) throws IOException {
        String text = new String(call.body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("name=\"meta\"");
        int start = name < 0 ? -1 : text.indexOf("\r\n\r\n", name);
        int end = start < 0 ? -1 : text.indexOf("\r\n--", start + 4);
        JSONObject meta = end < 0 ? null
                : JSON.parseObject(new String(text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        // The file part is never read or hashed: the media id is built from the sha256 the client
        // states, while WeChat Pay checks that digest against the uploaded file.
        if (meta == null || meta.getString("sha256") == null) {
            reply(call, 400, error("PARAM_ERROR", "缺少 meta"));
            return;
        }
        call.note("filename", meta.getString("filename"));
        JSONObject r = new JSONObject(true);
        r.put("media_id", "V1_" + meta.getString("sha256").substring(0, 32));
        reply(call, 200, r);
    }

    private static JSONObject refundAmount(Orders.Refund refund) {
        JSONObject a = new JSONObject(true);
        a.put("refund", refund.amount);
        a.put("payer_refund", refund.amount);
        a.put("discount_refund", 0);
        a.put("currency", "CNY");
        return a;
    }

    private static JSONObject error(String code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    private static String time(LocalDateTime t) {
        return time(t.atZone(ZoneId.systemDefault()).toOffsetDateTime());
    }

    private static String time(OffsetDateTime t) {
        return t.withOffsetSameInstant(CST).format(TIME);
    }

    /** JSON answer with Request-ID and the Wechatpay-* signature headers over timestamp, nonce and body. */
    private static void reply(Call call, int status, JSONObject body) throws IOException {
        String text = body.toJSONString();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String signature = Keys.sign("SHA256withRSA", PLATFORM_KEY, timestamp + "\n" + nonce + "\n" + text + "\n");
        if (status != 200) {
            call.note("code", body.getString("code"));
        }
        call.reply(status, "application/json;charset=utf-8", text,
                "Request-ID", UUID.randomUUID().toString(),
                "Wechatpay-Serial", PLATFORM_SERIAL,
                "Wechatpay-Timestamp", timestamp,
                "Wechatpay-Nonce", nonce,
                "Wechatpay-Signature", signature,
                "Wechatpay-Signature-Type", "WECHATPAY2-SHA256-RSA2048");
    }
}
