/*
 * Drives the WeChat merchant inbound routes end to end: each test posts through the JobTest
 * helpers (post, rest) to a wxPayInbound route, then checks both the JSON answer and the rows
 * written to inbound_info or media_info through jdbc. submit wraps an applyment map as a JSON
 * string under the data key. The two key tests pair the service's encryption and decryption routes
 * with RSA OAEP on the other side, using the platform key and merchant certificate read by
 * standinBytes. Request numbers and file names come from unique and rows are looked up by them, so
 * each test reads back only its own rows.
 */
package com.calvatro.opay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wechat.pay.contrib.apache.httpclient.util.PemUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

/** WeChat merchant inbound through /wxPayInbound against the provider stand-in's v3 API. */
class WxPayInboundTest extends JobTest {

    /**
     * Cipher transformation used on both sides: the service's ciphertext must open with exactly
     * this padding, and the ciphertext sent to /decryption is built with it.
     */
    private static final String OAEP = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";

    private JSONObject submit(Map<String, Object> applyment) {
        // The applyment travels as one JSON string under the data key, not as nested form fields.
        return post("wxPayInbound/saveInboundInfo", Map.of("data", JSON.toJSONString(applyment)));
    }

    @Test
    void submitApplymentStoresItAuditing() {
        String requestNo = unique("APPLY");
        // Organization type 2 and a short name are enough for the provider API to accept the
        // applyment; the answer's data is the applyment id it assigns.
        JSONObject answer = submit(Map.of("out_request_no", requestNo, "organization_type", "2", "merchant_shortname", "测试店"));
        assertEquals("0", answer.getString("code"), answer.toJSONString());
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM inbound_info WHERE out_request_no = ?", requestNo);
        // The row keeps the provider's applyment id, copies type and short name into
        // organization_type and merchant_name, starts as AUDITING, and keeps the submitted JSON in
        // submit_info.
        assertEquals(answer.getString("data"), row.get("applyment_id"));
        assertEquals("2/测试店/AUDITING", row.get("organization_type") + "/" + row.get("merchant_name") + "/" + row.get("apply_status"));
        assertTrue(String.valueOf(row.get("submit_info")).contains(requestNo));

        // WeChat refuses an applyment without out_request_no: the call fails and stores nothing
        String name = unique("noreq");
        assertEquals(500, submit(Map.of("organization_type", "2", "merchant_shortname", name)).getIntValue("status"));
        // Counting by the unique short name shows that no row was inserted before the provider
        // refused.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM inbound_info WHERE merchant_name = ?", Integer.class, name));
    }

    @Test
    void uploadImageStoresMediaId() {
        // The image bytes are a unique string, so their SHA-256, and with it the expected media
        // id, differs on each run.
        byte[] image = unique("image").getBytes(StandardCharsets.UTF_8);
        String fileName = unique("id") + ".jpg";
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource reports no file name of its own, and the media_info row is later found
        // by this name, so it is supplied here.
        form.add("file", new ByteArrayResource(image) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // The multipart upload goes through the rest template directly, and the answer is parsed
        // from its string body.
        JSONObject answer = JSON.parseObject(rest.postForObject("/wxPayInbound/uploadFile.do", new HttpEntity<>(form, headers), String.class));
        // the stand-in's media id comes from the sha256 the client declared for the bytes it sent
        assertEquals("V1_" + DigestUtils.sha256Hex(image).substring(0, 32), answer.getString("data"), answer.toJSONString());
        // The row pairs the returned media id with merchant 1900000001; joining both columns with
        // a slash lets one query check both.
        assertEquals(answer.getString("data") + "/1900000001", jdbc.queryForObject(
                "SELECT CONCAT(media_id, '/', merchant_id) FROM media_info WHERE file_name = ?", String.class, fileName));
    }

    @Test
    void listApplymentsAndMedia() {
        String requestNo = unique("LIST");
        String fileName = unique("list") + ".png";
        // Rows are inserted straight into the tables so the list routes are checked without the
        // provider; System.nanoTime serves as the primary key.
        jdbc.update("INSERT INTO inbound_info (id, applyment_id, out_request_no, merchant_name, apply_status) VALUES (?, '2000000000000001', ?, '列表店', 'REJECTED')",
                System.nanoTime(), requestNo);
        jdbc.update("INSERT INTO media_info (id, media_id, file_name, merchant_id) VALUES (?, 'V1_list', ?, '1900000001')", System.nanoTime(), fileName);

        // The list answers use camelCase names instead of the snake_case columns and may hold
        // other tests' rows, so the row is picked out by its unique request number.
        JSONObject applyment = post("wxPayInbound/listInboundInfo", "").getJSONArray("data").toJavaList(JSONObject.class).stream()
                .filter(a -> requestNo.equals(a.getString("outRequestNo"))).findFirst().orElseThrow();
        assertEquals("2000000000000001/列表店/REJECTED",
                applyment.getString("applymentId") + "/" + applyment.getString("merchantName") + "/" + applyment.getString("applyStatus"));
        // The media list only has to contain the inserted row, matched on both file name and media
        // id.
        assertTrue(post("wxPayInbound/listMediaInfoVO", "").getJSONArray("data").stream().map(JSONObject.class::cast)
                .anyMatch(m -> fileName.equals(m.getString("fileName")) && "V1_list".equals(m.getString("mediaId"))));
    }

    @Test
    void encryptionUsesThePlatformCertificate() throws Exception {
        // The phone number is a path segment; the answer's data is Base64 ciphertext.
        JSONObject answer = post("wxPayInbound/encryption/13800138000", "");
        Cipher cipher = Cipher.getInstance(OAEP);
        // Only the platform private key opens it, which shows the service encrypted with the
        // platform certificate.
        cipher.init(Cipher.DECRYPT_MODE, PemUtil.loadPrivateKey(new ByteArrayInputStream(standinBytes("wxpay_platform_key.pem"))));
        assertEquals("13800138000", new String(cipher.doFinal(Base64.getDecoder().decode(answer.getString("data"))), StandardCharsets.UTF_8));
    }

    @Test
    void decryptionUsesTheMerchantKey() throws Exception {
        Cipher cipher = Cipher.getInstance(OAEP);
        // Encrypting with the merchant certificate gives what the service must open with the
        // merchant private key.
        cipher.init(Cipher.ENCRYPT_MODE, PemUtil.loadCertificate(new ByteArrayInputStream(standinBytes("merchant/wxpay_apiclient_cert.pem"))));
        String ciphertext = Base64.getEncoder().encodeToString(cipher.doFinal("张三".getBytes(StandardCharsets.UTF_8)));
        assertEquals("张三", post("wxPayInbound/decryption", Map.of("data", ciphertext)).getString("data"));

        // what /encryption made is for the platform key, not the merchant's
        String forPlatform = post("wxPayInbound/encryption/abc", "").getString("data");
        // Ciphertext made for the platform key does not open with the merchant key, so the route
        // answers status 500.
        assertEquals(500, post("wxPayInbound/decryption", Map.of("data", forPlatform)).getIntValue("status"));
    }

    @Test
    void queryStatusStoresWeChatsAnswer() {
        String requestNo = unique("STATUS");
        // The applyment is submitted first so the provider knows the request number being queried.
        submit(Map.of("out_request_no", requestNo, "organization_type", "4", "merchant_shortname", "状态店"));
        // The data field is itself a JSON string holding the provider's status answer, hence the
        // second parse.
        JSONObject status = JSON.parseObject(post("wxPayInbound/queryStatus/" + requestNo, "").getString("data"));
        assertEquals("AUDITING/" + requestNo, status.getString("applyment_state") + "/" + status.getString("out_request_no"));
        // The whole answer is kept in status_json; comparing parsed objects ignores key order and
        // spacing.
        assertEquals(status, JSON.parseObject(jdbc.queryForObject(
                "SELECT status_json FROM inbound_info WHERE out_request_no = ?", String.class, requestNo)));

        // an out_request_no WeChat does not know: the call fails
        assertEquals(500, post("wxPayInbound/queryStatus/" + unique("NONE"), "").getIntValue("status"));
    }
}
