/*
 * Builds providers' callback notifications for Alipay, WeChat Pay v2 and v3, SwiftPass, UnionPay,
 * Huifu, and a bank agreement notice. Most of them are signed with keys loaded through Keys or
 * with the sign helpers of the handler classes in this package. Each builder collects its fields,
 * mostly in a sorted TreeMap, adds unique ids, signs, and then, if forged, changes one amount or
 * the event type after signing so the signature no longer matches. Form notices come back as maps,
 * XML notices as strings from Call.toXml, and the v3 notice as an HttpEntity carrying its headers.
 * bankSign is plain Base64 and has no signature or forged flag.
 */
package com.calvatro.opay.stubs.provider;

import static com.calvatro.opay.JobTest.unique;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * The providers' callback notifications, made and signed as each provider signs them, with the
 * provider stand-in's keys and sign helpers (hence this package). A forged one is altered after
 * signing (another amount).
 */
public final class ProviderNotices {

    /**
     * Only static builders; no instances.
     */
    private ProviderNotices() {
    }

    /** Alipay trade notification (form), RSA2 with Alipay's key. */
    public static Map<String, String> alipay(String orderNo, String tradeStatus, boolean forged) {
        Map<String, String> p = new TreeMap<>();
        p.put("notify_type", "trade_status_sync");
        p.put("notify_id", unique("nid"));
        p.put("app_id", "2021000000000001");
        // A unique trade number per call, so repeated notices stay distinct.
        p.put("trade_no", unique("2026"));
        p.put("out_trade_no", orderNo);
        p.put("trade_status", tradeStatus);
        // The forged copy swaps this 12.34 for 0.01 after signing.
        p.put("total_amount", "12.34");
        p.put("buyer_pay_amount", "12.34");
        return alipaySigned(p, forged);
    }

    /** Alipay batch refund notification (form): result_details ends in SUCCESS or a failure. */
    public static Map<String, String> alipayRefund(String batchNo, boolean success) {
        Map<String, String> p = new TreeMap<>();
        p.put("notify_type", "batch_refund_notify");
        p.put("notify_id", unique("nid"));
        p.put("batch_no", batchNo);
        p.put("success_num", success ? "1" : "0");
        // Three ^-separated parts: a unique trade number, 5.00, and SUCCESS or a failure code;
        // success_num follows the same flag.
        p.put("result_details", unique("2026") + "^5.00^" + (success ? "SUCCESS" : "TRADE_HAS_CLOSED"));
        // Refund notices are never forged.
        return alipaySigned(p, false);
    }

    private static Map<String, String> alipaySigned(Map<String, String> p, boolean forged) {
        // The RSA2 signature covers join(p), which leaves out sign and sign_type, so adding
        // sign_type afterwards does not matter; a forged amount change comes after this and breaks
        // the match.
        p.put("sign", Keys.sign("SHA256withRSA", Keys.privateKey("alipay_private_key.pem"), join(p)));
        p.put("sign_type", "RSA2");
        if (forged) {
            p.put("total_amount", "0.01");
        }
        return p;
    }

    /** WeChat Pay v2 payment notification (XML), MD5 with the merchant's API key. */
    public static String wxpay(String orderNo, String resultCode, boolean forged) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", "wx0000000000000001");
        p.put("mch_id", "1900000001");
        p.put("nonce_str", unique("n"));
        p.put("return_code", "SUCCESS");
        p.put("result_code", resultCode);
        p.put("out_trade_no", orderNo);
        p.put("transaction_id", unique("4200"));
        // 1234 fen is the 12.34 of the other notices; the forged copy sets 1.
        p.put("total_fee", "1234");
        p.put("trade_type", "APP");
        // The sign is put into the map before serialising, so it travels inside the XML.
        p.put("sign", WxPayHandler.sign(p, Keys.secret("wxpay.v2.key", "1900000001")));
        return xml(p, forged);
    }

    /** SwiftPass payment notification (XML), MD5 with the merchant's key. */
    public static String swiftpass(String orderNo, String payResult, boolean forged) {
        Map<String, String> p = new TreeMap<>();
        p.put("version", "2.0");
        p.put("status", "0");
        p.put("result_code", "0");
        p.put("mch_id", "100000000001");
        p.put("nonce_str", unique("n"));
        p.put("out_trade_no", orderNo);
        p.put("transaction_id", unique("sw"));
        p.put("total_fee", "1234");
        p.put("pay_result", payResult);
        p.put("sign", SwiftPassHandler.sign(p, Keys.secret("swiftpass.key", "100000000001")));
        return xml(p, forged);
    }

    /**
     * Shared by wxpay and swiftpass; the forged change happens after their sign was computed.
     */
    private static String xml(Map<String, String> p, boolean forged) {
        if (forged) {
            p.put("total_fee", "1");
        }
        return Call.toXml(p);
    }

    /**
     * UnionPay notification (form): Base64 SHA1withRSA over the hex SHA-1 of the sorted fields,
     * certId the serial of UnionPay's signing certificate. txnType 01 pays, 04 refunds.
     */
    public static Map<String, String> unionpay(String orderId, String txnType, String respCode, boolean forged) {
        try {
            // One password opens both the PKCS#12 store and its private key.
            String password = Keys.SECRETS.getProperty("unionpay.sign.password");
            KeyStore ks = Keys.pkcs12("unionpay_sign.p12", password);
            // Takes the first alias, so the store's first entry must hold both the signing key and
            // its certificate.
            String alias = ks.aliases().nextElement();
            Map<String, String> p = new TreeMap<>();
            p.put("version", "5.1.0");
            p.put("encoding", "UTF-8");
            p.put("signMethod", "01");
            // certId is the decimal serial of that certificate and is part of the signed fields.
            p.put("certId", ((X509Certificate) ks.getCertificate(alias)).getSerialNumber().toString());
            p.put("txnType", txnType);
            p.put("merId", "700000000000001");
            p.put("orderId", orderId);
            p.put("queryId", unique("up"));
            p.put("txnAmt", "1234");
            p.put("respCode", respCode);
            p.put("respMsg", "00".equals(respCode) ? "成功[0000000]" : "失败");
            // Two steps: the hex SHA-1 of the joined fields, then SHA1withRSA over that hex text;
            // signature itself is excluded by join.
            p.put("signature", Keys.sign("SHA1withRSA", (PrivateKey) ks.getKey(alias, password.toCharArray()), Keys.hex("SHA-1", join(p))));
            if (forged) {
                p.put("txnAmt", "1");
            }
            return p;
        } catch (Exception e) {
            // Checked key-store and signing exceptions are rethrown unchecked, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Huifu notification (form): resp_data JSON, sign SHA256withRSA over it with Huifu's key. */
    public static Map<String, String> huifu(String reqSeqId, String subRespCode, boolean forged) {
        // An insertion-ordered map keeps the JSON text fixed, and the sign covers exactly that
        // text.
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("resp_code", "00000000");
        data.put("sub_resp_code", subRespCode);
        data.put("req_seq_id", reqSeqId);
        data.put("hf_seq_id", unique("hf"));
        data.put("party_order_id", unique("pt"));
        data.put("trans_type", "T_JSAPI");
        data.put("trans_amt", "12.34");
        String text = data.toJSONString();
        Map<String, String> p = new LinkedHashMap<>();
        p.put("sign", Keys.sign("SHA256withRSA", Keys.privateKey("huifu_private_key.pem"), text));
        // Forging edits the JSON text after signing, so sign no longer matches resp_data.
        p.put("resp_data", forged ? text.replace("12.34", "0.01") : text);
        return p;
    }

    /**
     * WeChat Pay v3 combined-payment notification: the transaction AES-256-GCM encrypted with the
     * APIv3 key, the body signed with the platform key (Wechatpay-* headers).
     */
    public static HttpEntity<String> wxCombine(String combineNo, List<String> subOrders, boolean forged) {
        try {
            JSONObject plain = new JSONObject();
            plain.put("combine_mchid", "1900000001");
            plain.put("combine_out_trade_no", combineNo);
            plain.put("sub_orders", subOrders.stream().map(no -> {
                JSONObject sub = new JSONObject();
                sub.put("mchid", "1900000001");
                sub.put("trade_state", "SUCCESS");
                sub.put("transaction_id", unique("4200"));
                sub.put("out_trade_no", no);
                // Every sub-order reports a total_amount of 1000.
                sub.put("amount", JSON.parseObject("{\"total_amount\":1000}"));
                return sub;
            }).collect(Collectors.toList()));
            // The first 12 characters of a unique string form the GCM nonce, which is also sent in
            // resource.nonce.
            String nonce = unique("").substring(0, 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Keys.secret("wxpay.v3.apiV3Key", "1900000001").getBytes(StandardCharsets.UTF_8), "AES"),
                    new GCMParameterSpec(128, nonce.getBytes(StandardCharsets.UTF_8)));
            // The associated data must equal the associated_data field below, or decryption fails.
            cipher.updateAAD("transaction".getBytes(StandardCharsets.UTF_8));
            JSONObject resource = new JSONObject();
            resource.put("algorithm", "AEAD_AES_256_GCM");
            resource.put("associated_data", "transaction");
            resource.put("nonce", nonce);
            // doFinal appends the 128-bit authentication tag to the ciphertext before Base64.
            resource.put("ciphertext", Base64.getEncoder().encodeToString(cipher.doFinal(plain.toJSONString().getBytes(StandardCharsets.UTF_8))));
            JSONObject body = new JSONObject();
            body.put("event_type", "TRANSACTION.SUCCESS");
            body.put("resource", resource);
            String text = body.toJSONString();
            // The timestamp is in seconds, and it is signed together with the header nonce.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String headerNonce = unique("");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("Wechatpay-Timestamp", timestamp);
            headers.set("Wechatpay-Nonce", headerNonce);
            // The serial is given in hex, identifying the platform certificate whose key signs
            // below.
            headers.set("Wechatpay-Serial", Keys.hex(Keys.certificate("wxpay_platform_cert.pem").getSerialNumber()));
            // The signed message is timestamp, nonce and body, each followed by a newline.
            headers.set("Wechatpay-Signature", Keys.sign("SHA256withRSA", Keys.privateKey("wxpay_platform_key.pem"),
                    timestamp + "\n" + headerNonce + "\n" + text + "\n"));
            // The forged body changes the event type after signing, while the headers keep the
            // original signature.
            return new HttpEntity<>(forged ? text.replace("TRANSACTION.SUCCESS", "TRANSACTION.CLOSED") : text, headers);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bank's signing notice of the customer's agreement: Base64 of its GBK XML. */
    public static String bankSign(String custNo, String agreementNo, String respcod) {
        String xml = "<xml><cust_argno>" + agreementNo + "</cust_argno><respcod>" + respcod
                + "</respcod><respmsg>协议通知</respmsg><cust_no>" + custNo + "</cust_no></xml>";
        // The XML is encoded in GBK before Base64, so the receiver must decode it as GBK.
        return Base64.getEncoder().encodeToString(xml.getBytes(Charset.forName("GBK")));
    }

    /** "k=v&..." of the non-empty fields but sign/signature/sign_type, sorted by name. */
    private static String join(Map<String, String> p) {
        // Example: {b=2, a=1, c="", sign=x} gives "a=1&b=2": empty values and the three signature
        // keys are dropped, and the rest is sorted by key.
        return new TreeMap<>(p).entrySet().stream()
                .filter(e -> !e.getValue().isEmpty() && !List.of("sign", "signature", "sign_type").contains(e.getKey()))
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }
}
