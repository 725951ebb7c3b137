package com.calvatro.opay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.opay.stubs.provider.ProviderStandIn;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Base of the job tests: the program on a random port against the tests' own MariaDB database,
 * with the payment-provider stand-in in the same JVM, and the configuration a gateway needs,
 * made through the admin routes as a person would.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class JobTest {

    static {
        ProviderStandIn.start();
    }

    protected static final String STANDIN = "standin/";

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @AfterEach
    void notPaid() {
        ProviderStandIn.paid = orderNo -> false;
    }

    /** POSTs a JSON body to /opay-web/{route}.do and parses the JSON answer. */
    protected JSONObject post(String route, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String answer = rest.postForObject("/" + route + ".do",
                new HttpEntity<>(body instanceof String ? body : JSON.toJSONString(body), headers), String.class);
        return JSON.parseObject(answer);
    }

    /** POSTs a form to /opay-web/{route}.do and returns the answer's text. */
    protected String postForm(String route, Map<String, ?> form) {
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        form.forEach((k, v) -> body.add(k, v == null ? null : String.valueOf(v)));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return rest.postForObject("/" + route + ".do", new HttpEntity<>(body, headers), String.class);
    }

    public static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** The text of a test key or certificate of the provider stand-in. */
    protected static String standinText(String path) {
        return new String(standinBytes(path), StandardCharsets.UTF_8).trim();
    }

    protected static byte[] standinBytes(String path) {
        try (InputStream in = JobTest.class.getClassLoader().getResourceAsStream(STANDIN + path)) {
            return in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no stand-in file " + path, e);
        }
    }

    /** The company's callback domain (one per company): this program. */
    protected void ensureDomain() {
        if (jdbc.queryForObject("SELECT COUNT(*) FROM payment_domain WHERE company_id = 2915 AND is_deleted = 0",
                Integer.class) == 0) {
            post("paymentDomainAction/savePaymentDomain", Map.of("domainUrl", "http://127.0.0.1:8080"));
        }
    }

    /** The form of an active gateway (merchant -1, sales channel 110001, business type 1, method "1") with a name of its own. */
    protected static Map<String, Object> gatewayForm(String gatewayCode, String channelCode, String terminalType) {
        return new HashMap<>(Map.of("gatewayCode", gatewayCode, "gatewayName", unique("gw" + gatewayCode + "_"),
                "channelCode", channelCode, "terminalType", terminalType, "methodCode", "1", "businessType", 1,
                "status", 1, "tag", "", "merchantId", -1, "saleChannelCode", "110001"));
    }

    protected Long gateway(String gatewayCode, String channelCode, String terminalType, Map<String, Object> params) {
        return gateway(gatewayForm(gatewayCode, channelCode, terminalType), params);
    }

    /**
     * Saves the gateway form and then its parameters (appId first) through the admin routes, and
     * returns its id. A byte[] parameter is uploaded as a file.
     */
    protected Long gateway(Map<String, Object> form, Map<String, Object> params) {
        ensureDomain();
        JSONObject saved = post("paymentGatewayAction/savePaymentGateway", form);
        if (!"0".equals(saved.getString("code"))) {
            throw new IllegalStateException("gateway not saved: " + saved);
        }
        Long id = jdbc.queryForObject("SELECT id FROM payment_gateway WHERE gateway_name = ?", Long.class, form.get("gatewayName"));
        Map<String, Object> ordered = new LinkedHashMap<>();
        if (params.containsKey("appId")) {
            ordered.put("appId", params.get("appId"));
        }
        ordered.putAll(params);
        ordered.forEach((key, value) -> {
            Map<String, Object> param = new HashMap<>();
            param.put("gatewayId", id);
            param.put("channelCode", form.get("channelCode"));
            param.put("paramKey", key);
            if (value instanceof byte[]) {
                param.put("paramType", 2);
                param.put("paramValue", "");
                param.put("valueBase64", "data:application/octet-stream;base64,"
                        + Base64.getEncoder().encodeToString((byte[]) value));
            } else {
                param.put("paramType", 1);
                param.put("paramValue", String.valueOf(value));
            }
            JSONObject answer = post("paymentGatewayConfigAction/savePaymentGatewayConfig", param);
            if (!"0".equals(answer.getString("code"))) {
                throw new IllegalStateException("parameter " + key + " not saved: " + answer);
            }
        });
        return id;
    }

    /** Alipay parameters of the stand-in's test merchant. */
    protected static Map<String, Object> alipayParams() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("appId", "2021000000000001");
        p.put("privateKey", standinText("merchant/alipay_app_private_key.txt"));
        p.put("publicKey", standinText("alipay_public_key.txt"));
        p.put("signType", "RSA2");
        p.put("merchantId", "2088000000000001");
        return p;
    }

    /** WeChat Pay v2 parameters of the stand-in's test merchant. */
    protected static Map<String, Object> wxpayParams() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("appId", "wx0000000000000001");
        p.put("merchantId", "1900000001");
        p.put("appKey", "4570cbe9e49d11766ad6d8ae007a96d4");
        p.put("privateCertificate", standinBytes("merchant/wxpay_apiclient_cert.p12"));
        p.put("privateCertificateKey", "1900000001");
        return p;
    }

    /** UnionPay parameters of the stand-in's test merchant. */
    protected static Map<String, Object> unionpayParams() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("merchantId", "700000000000001");
        p.put("privateCertificate", standinBytes("merchant/unionpay_merchant_sign.pfx"));
        p.put("privateCertificateKey", "000000");
        p.put("publicCertificate", standinBytes("unionpay_verify.cer"));
        return p;
    }

    /** SwiftPass parameters of the stand-in's test merchant. */
    protected static Map<String, Object> swiftpassParams() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("merchantId", "100000000001");
        p.put("privateKey", "f84ecc99d205724975944dfc4d302153");
        return p;
    }

    /** Huifu parameters of the stand-in's test merchant. */
    protected static Map<String, Object> huifuParams() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("huifu_id", "6666000000000001");
        p.put("sys_id", "6666000000000001");
        p.put("product_id", "PAYUN");
        p.put("privatekey", standinText("merchant/huifu_merchant_private_key.txt"));
        p.put("publickey", standinText("huifu_public_key.txt"));
        p.put("project_id", "PROJ0001");
        p.put("project_title", "opay");
        return p;
    }

    protected List<Map<String, Object>> rows(String sql, Object... args) {
        return jdbc.queryForList(sql, args);
    }
}
