package com.calvatro.opay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * The providers' callback notifications, made and signed as each provider signs them, with the
 * provider stand-in's keys. A forged one is altered after signing (another amount).
 */
final class ProviderNotices {

    private static final Properties SECRETS = new Properties();

    static {
        try {
            SECRETS.load(new ByteArrayInputStream(JobTest.standinBytes("standin.properties")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private ProviderNotices() {
    }

    /** Alipay trade notification (form), RSA2 with Alipay's key. */
    static Map<String, String> alipay(String orderNo, String tradeStatus, boolean forged) {
        Map<String, String> p = new TreeMap<>();
        p.put("notify_type", "trade_status_sync");
        p.put("notify_id", id("nid"));
        p.put("app_id", "2021000000000001");
        p.put("trade_no", id("2026"));
        p.put("out_trade_no", orderNo);
        p.put("trade_status", tradeStatus);
        p.put("total_amount", "12.34");
        p.put("buyer_pay_amount", "12.34");
        return alipaySigned(p, forged);
    }

    /** Alipay batch refund notification (form): result_details ends in SUCCESS or a failure. */
    static Map<String, String> alipayRefund(String batchNo, boolean success) {
        Map<String, String> p = new TreeMap<>();
        p.put("notify_type", "batch_refund_notify");
        p.put("notify_id", id("nid"));
        p.put("batch_no", batchNo);
        p.put("success_num", success ? "1" : "0");
        p.put("result_details", id("2026") + "^5.00^" + (success ? "SUCCESS" : "TRADE_HAS_CLOSED"));
        return alipaySigned(p, false);
    }

    private static Map<String, String> alipaySigned(Map<String, String> p, boolean forged) {
        p.put("sign", rsa("SHA256withRSA", pem("alipay_private_key.pem"), join(p)));
        p.put("sign_type", "RSA2");
        if (forged) {
            p.put("total_amount", "0.01");
        }
        return p;
    }

    /** WeChat Pay v2 payment notification (XML), MD5 with the merchant's API key. */
    static String wxpay(String orderNo, String resultCode, boolean forged) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", "wx0000000000000001");
        p.put("mch_id", "1900000001");
        p.put("nonce_str", id("n"));
        p.put("return_code", "SUCCESS");
        p.put("result_code", resultCode);
        p.put("out_trade_no", orderNo);
        p.put("transaction_id", id("4200"));
        p.put("total_fee", "1234");
        p.put("trade_type", "APP");
        return xml(p, SECRETS.getProperty("wxpay.v2.key"), forged);
    }

    /** SwiftPass payment notification (XML), MD5 with the merchant's key. */
    static String swiftpass(String orderNo, String payResult, boolean forged) {
        Map<String, String> p = new TreeMap<>();
        p.put("version", "2.0");
        p.put("status", "0");
        p.put("result_code", "0");
        p.put("mch_id", "100000000001");
        p.put("nonce_str", id("n"));
        p.put("out_trade_no", orderNo);
        p.put("transaction_id", id("sw"));
        p.put("total_fee", "1234");
        p.put("pay_result", payResult);
        return xml(p, SECRETS.getProperty("swiftpass.key"), forged);
    }

    private static String xml(Map<String, String> p, String key, boolean forged) {
        p.put("sign", HexFormat.of().formatHex(digest("MD5", join(p) + "&key=" + key)).toUpperCase());
        if (forged) {
            p.put("total_fee", "1");
        }
        return p.entrySet().stream().map(e -> "<" + e.getKey() + "><![CDATA[" + e.getValue() + "]]></" + e.getKey() + ">")
                .collect(Collectors.joining("", "<xml>", "</xml>"));
    }

    /**
     * UnionPay notification (form): Base64 SHA1withRSA over the hex SHA-1 of the sorted fields,
     * certId the serial of UnionPay's signing certificate. txnType 01 pays, 04 refunds.
     */
    static Map<String, String> unionpay(String orderId, String txnType, String respCode, boolean forged) {
        try {
            String password = SECRETS.getProperty("unionpay.sign.password");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new ByteArrayInputStream(JobTest.standinBytes("unionpay_sign.p12")), password.toCharArray());
            String alias = ks.aliases().nextElement();
            Map<String, String> p = new TreeMap<>();
            p.put("version", "5.1.0");
            p.put("encoding", "UTF-8");
            p.put("signMethod", "01");
            p.put("certId", ((X509Certificate) ks.getCertificate(alias)).getSerialNumber().toString());
            p.put("txnType", txnType);
            p.put("merId", "700000000000001");
            p.put("orderId", orderId);
            p.put("queryId", id("up"));
            p.put("txnAmt", "1234");
            p.put("respCode", respCode);
            p.put("respMsg", "00".equals(respCode) ? "成功[0000000]" : "失败");
            String sha1 = HexFormat.of().formatHex(digest("SHA-1", join(p)));
            p.put("signature", rsa("SHA1withRSA", (PrivateKey) ks.getKey(alias, password.toCharArray()), sha1));
            if (forged) {
                p.put("txnAmt", "1");
            }
            return p;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Huifu notification (form): resp_data JSON, sign SHA256withRSA over it with Huifu's key. */
    static Map<String, String> huifu(String reqSeqId, String subRespCode, boolean forged) {
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("resp_code", "00000000");
        data.put("sub_resp_code", subRespCode);
        data.put("req_seq_id", reqSeqId);
        data.put("hf_seq_id", id("hf"));
        data.put("party_order_id", id("pt"));
        data.put("trans_type", "T_JSAPI");
        data.put("trans_amt", "12.34");
        String text = data.toJSONString();
        Map<String, String> p = new LinkedHashMap<>();
        p.put("sign", rsa("SHA256withRSA", pem("huifu_private_key.pem"), text));
        p.put("resp_data", forged ? text.replace("12.34", "0.01") : text);
        return p;
    }

    /**
     * WeChat Pay v3 combined-payment notification: the transaction AES-256-GCM encrypted with the
     * APIv3 key, the body signed with the platform key (Wechatpay-* headers).
     */
    static HttpEntity<String> wxCombine(String combineNo, List<String> subOrders, boolean forged) {
        try {
            JSONObject plain = new JSONObject();
            plain.put("combine_mchid", "1900000001");
            plain.put("combine_out_trade_no", combineNo);
            plain.put("sub_orders", subOrders.stream().map(no -> {
                JSONObject sub = new JSONObject();
                sub.put("mchid", "1900000001");
                sub.put("trade_state", "SUCCESS");
                sub.put("transaction_id", id("4200"));
                sub.put("out_trade_no", no);
                sub.put("amount", JSON.parseObject("{\"total_amount\":1000}"));
                return sub;
            }).collect(Collectors.toList()));
            String nonce = id("").substring(0, 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRETS.getProperty("wxpay.v3.apiV3Key").getBytes(StandardCharsets.UTF_8), "AES"),
                    new GCMParameterSpec(128, nonce.getBytes(StandardCharsets.UTF_8)));
            cipher.updateAAD("transaction".getBytes(StandardCharsets.UTF_8));
            JSONObject resource = new JSONObject();
            resource.put("algorithm", "AEAD_AES_256_GCM");
            resource.put("associated_data", "transaction");
            resource.put("nonce", nonce);
            resource.put("ciphertext", Base64.getEncoder().encodeToString(cipher.doFinal(plain.toJSONString().getBytes(StandardCharsets.UTF_8))));
            JSONObject body = new JSONObject();
            body.put("event_type", "TRANSACTION.SUCCESS");
            body.put("resource", resource);
            String text = body.toJSONString();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String headerNonce = id("");
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(JobTest.standinBytes("wxpay_platform_cert.pem")));
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("Wechatpay-Timestamp", timestamp);
            headers.set("Wechatpay-Nonce", headerNonce);
            headers.set("Wechatpay-Serial", String.format("%040X", cert.getSerialNumber()));
            headers.set("Wechatpay-Signature", rsa("SHA256withRSA", pem("wxpay_platform_key.pem"),
                    timestamp + "\n" + headerNonce + "\n" + text + "\n"));
            return new HttpEntity<>(forged ? text.replace("TRANSACTION.SUCCESS", "TRANSACTION.CLOSED") : text, headers);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bank's signing notice: Base64 of its GBK XML. */
    static String bankSign(String custNo, String agreementNo, String respcod) {
        String xml = "<xml>\r\n<cust_argno>" + agreementNo + "</cust_argno>\r\n<respcod>" + respcod
                + "</respcod>\r\n<respmsg>签署协议</respmsg>\r\n<noticepara/>\r\n<cust_no>" + custNo + "</cust_no>\r\n</xml>";
        return Base64.getEncoder().encodeToString(xml.getBytes(Charset.forName("GBK")));
    }

    /** "k=v&..." of the non-empty fields but sign/signature/sign_type, sorted by name. */
    private static String join(Map<String, String> p) {
        return new TreeMap<>(p).entrySet().stream()
                .filter(e -> !e.getValue().isEmpty() && !List.of("sign", "signature", "sign_type").contains(e.getKey()))
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }

    private static String id(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private static PrivateKey pem(String name) {
        try {
            String base64 = JobTest.standinText(name).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String rsa(String algorithm, PrivateKey key, String text) {
        try {
            Signature s = Signature.getInstance(algorithm);
            s.initSign(key);
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
