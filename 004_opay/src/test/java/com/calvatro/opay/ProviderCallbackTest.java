/*
 * Drives the callback jobs end to end over HTTP against the running program. Each test gets a
 * gateway through the admin routes inherited from JobTest, then creates or inserts payment, refund
 * or protocol rows. It then either posts a provider-style notice built by ProviderNotices or sets
 * ProviderStandIn.paid before calling a job route, and reads the resulting statuses back with
 * JdbcTemplate. Pushes onward to the order, finance and refund servers are checked through
 * captured console output. The one exception is the payNotifyUrl case, which starts a local
 * HttpServer to receive the push.
 */
package com.calvatro.opay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.opay.stubs.provider.ProviderNotices;
import com.calvatro.opay.stubs.provider.ProviderStandIn;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * The callback jobs: provider notifications, bill download and pay-status compensation by hand,
 * imports and the callback-receiver demo.
 */
@ExtendWith(OutputCaptureExtension.class)
class ProviderCallbackTest extends JobTest {

    /**
     * Gateway id per gateway code, filled by gatewayOf and the combined-notice test. It is static
     * because JUnit makes a new instance for each test, and computeIfAbsent creates each code's
     * gateway only once for all tests in the JVM.
     */
    private static final Map<String, Long> GATEWAYS = new ConcurrentHashMap<>();
    /**
     * ISO yyyy-MM-dd date taken when the class loads; the bill-download and pay-status routes
     * accept this form, while a dd/MM/yyyy value is refused.
     */
    private static final String TODAY = LocalDate.now().toString();

    // each family's signed paid notice pays the order and goes on to the order server; a
    // forged one is refused and leaves it unpaid
    @ParameterizedTest
    @CsvSource({"11,success", "8,<return_code><![CDATA[SUCCESS]]></return_code>", "6,success", "130,success", "31,RECV_ORD_ID_"})
    void signedNoticePaysTheOrderAndForgedOneIsRefused(String code, String ack, CapturedOutput out) {
        // The prefix carries the gateway code, so code 8 gives "N8_" plus 16 hex characters; order
        // codes do not collide across parameter rows or runs.
        String orderCode = unique("N" + code + "_");
        // The returned internal order code is the key that every notice and status lookup below
        // uses.
        String inner = createPay(code, orderCode, Map.of());
        // A forged paid notice is answered "error", and the row keeps pay status 1, the value
        // createPay leaves.
        assertEquals("error", notice(code, inner, true, true));
        assertEquals(1, payStatus(inner));
        // Uses contains because the answer can carry more text around the expected acknowledgement
        // from the CSV's second column.
        assertTrue(notice(code, inner, true, false).contains(ack));
        assertEquals(2, payStatus(inner));
        // Both strings must appear; the JSON fragment with this order code ties the logged push to
        // this test's order rather than to another test's.
        assertTrue(out.getOut().contains("saveOrderpayFllow: ") && out.getOut().contains("\"orderCode\":\"" + orderCode + "\""));
    }

    // a notice of a failed payment leaves the order unpaid (Huifu's marks it failed)
    @ParameterizedTest
    @CsvSource({"11,1", "8,1", "6,1", "130,1", "31,3"})
    void failedNoticeLeavesTheOrderUnpaid(String code, int status) {
        // The expected status comes from the CSV: 1, as created, for four codes, and 3 for code
        // 31.
        String inner = createPay(code, unique("F" + code + "_"), Map.of());
        // The answer is ignored; only the stored status is checked.
        notice(code, inner, false, false);
        assertEquals(status, payStatus(inner));
    }

    // cash has no provider notice; an unknown gateway is refused
    @Test
    void noticeForCashOrAnUnknownGatewayIsRefused() {
        // Gateway code 100 answers plain "error", while code 77 gets a JSON error body, checked by
        // its "status":500 substring.
        assertEquals("error", postForm("opayNotify/100", Map.of("out_trade_no", "1")));
        assertTrue(postForm("opayNotify/77", Map.of("out_trade_no", "1")).contains("\"status\":500"));
    }

    // paid notice onward: business type 2 → finance server; the order's own payNotifyUrl → signed
    // form POST; the gateway's notifySystemUrl → CallbackService, here to the demo receiver
    @Test
    void paidOrderIsPushedToFinanceToItsUrlOrToTheGatewayCallback(CapturedOutput out) throws Exception {
        // A fresh gateway rather than the cached one, since its business type is changed in the
        // database; changing the cached code-11 gateway would alter every other test using it.
        Long finance = gateway("11", "alipay", "APP", alipayParams());
        jdbc.update("UPDATE payment_gateway SET business_type = 2 WHERE id = ?", finance);
        String recharge = unique("REC");
        // The Long overload of createPay targets this specific gateway instead of the cached one.
        assertEquals("success", notice("11", createPay(finance, recharge, Map.of()), true, false));
        assertTrue(out.getOut().contains("rechargeNotify: ") && out.getOut().contains("\"rechargeCode\":\"" + recharge + "\""));

        // Carries the request body from the server's handler thread to the assertion on the test
        // thread.
        AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() for the payNotifyUrl.
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        receiver.createContext("/paid", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The receiver answers {"code":"0"}; after that answer the order's pay_return status
            // is 1.
            byte[] answer = "{\"code\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        receiver.start();
        // The finally block stops the server even when an assertion fails, so its thread and port
        // do not outlive the test.
        try {
            String orderCode = unique("URL");
            String inner = createPay("11", orderCode,
                    Map.of("payNotifyUrl", "http://127.0.0.1:" + receiver.getAddress().getPort() + "/paid"));
            notice("11", inner, true, false);
            // The pushed body is a form, so it is checked by its orderCode= and payStatus=2 pairs.
            assertTrue(received.get().contains("orderCode=" + orderCode) && received.get().contains("payStatus=2"));
            assertEquals(1, returnStatus(inner));
        } finally {
            receiver.stop(0);
        }

        // Another fresh gateway, whose notify_system_url is pointed at this program's own
        // /callback.do through rest.getRootUri().
        Long callback = gateway("11", "alipay", "APP", alipayParams());
        jdbc.update("UPDATE payment_gateway SET notify_system_url = ? WHERE id = ?", rest.getRootUri() + "/callback.do", callback);
        String inner = createPay(callback, unique("CB"), Map.of());
        notice("11", inner, true, false);
        // The demo receiver accepted the signed callback, giving the same pay_return status 1 as
        // the URL case.
        assertEquals(1, returnStatus(inner));
    }

    // paid notice onward: a test order (TEST9999…) is paid but not pushed to the order server
    @Test
    void testOrderIsNotPushedOnward(CapturedOutput out) {
        // unique("") returns just 16 hex characters, so the code is TEST9999 followed by them.
        String orderCode = "TEST9999" + unique("");
        String inner = createPay("11", orderCode, Map.of());
        assertEquals("success", notice("11", inner, true, false));
        assertEquals(2, payStatus(inner));
        // Paid, yet no log line carries this order code.
        assertFalse(out.getOut().contains("\"orderCode\":\"" + orderCode + "\""));
    }

    // combined-payment notice: the combined order and its sub-orders are paid and the sub-orders
    // pushed on; a forged notice gets FAIL and changes nothing
    @Test
    void combinedNoticePaysParentAndSubOrders(CapturedOutput out) {
        // Code 9 is not a case in gatewayOf's switch, where it would fall to the huifu default, so
        // its wxpay H5 gateway is made here and cached under "9".
        Long gw = GATEWAYS.computeIfAbsent("9", c -> gateway("9", "wxpay", "H5", wxpayParams()));
        String parent = unique("CP");
        String batch = unique("B");
        String combine = unique("CMB");
        List<String> subs = List.of(unique("CS"), unique("CS"));
        // The rows are inserted directly: the parent row has the combine code as its inner code
        // and no parent, and each sub row names the parent's order code and shares its batch;
        // every row holds 10.00 at pay status 1.
        insertPay(gw, 9, parent, combine, null, batch);
        List<String> subOrderCodes = List.of(unique("CO"), unique("CO"));
        for (int i = 0; i < 2; i++) {
            insertPay(gw, 9, subOrderCodes.get(i), subs.get(i), parent, batch);
        }
        // With forged set to true the route answers HTTP 500, and the combined row stays at status
        // 1.
        ResponseEntity<String> forged = rest.postForEntity("/opayNotify/9/combine.do", ProviderNotices.wxCombine(combine, subs, true), String.class);
        assertEquals(500, forged.getStatusCodeValue());
        assertEquals(1, payStatus(combine));

        ResponseEntity<String> answer = rest.postForEntity("/opayNotify/9/combine.do", ProviderNotices.wxCombine(combine, subs, false), String.class);
        assertEquals("{\"code\":\"SUCCESS\"}", answer.getBody());
        // the sub-orders' 1000 fen each, in yuan
        assertEquals(new BigDecimal("20.00"), jdbc.queryForObject("SELECT money FROM pay_return WHERE opay_order_code = ?",
                BigDecimal.class, combine));
        // The parent row and both sub rows all reach status 2.
        for (String inner : List.of(combine, subs.get(0), subs.get(1))) {
            assertEquals(2, payStatus(inner));
        }
        // The pushes carry the sub rows' order codes, not their inner codes.
        subOrderCodes.forEach(c -> assertTrue(out.getOut().contains("\"orderCode\":\"" + c + "\"")));
    }

    // a refund notice settles the refund (Alipay success, told to finance; UnionPay failure)
    @Test
    void refundNoticeSettlesTheRefund(CapturedOutput out) {
        // The inserted refund starts at status 1; the notice succeeding for this batch moves it to
        // 2.
        String batch = insertRefund(11);
        assertEquals("success", postForm("opayRefundNotify/11", ProviderNotices.alipayRefund(batch, true)));
        assertEquals(2, refundStatus(batch));
        // The apply number is read back from the row because insertRefund generates it randomly
        // and returns only the batch number.
        assertTrue(out.getOut().contains("notifyRefundResult: ")
                && out.getOut().contains(jdbc.queryForObject("SELECT refund_apply_no FROM pay_refund_detail WHERE refund_batch_no = ?", String.class, batch)));

        String failed = insertRefund(6);
        // The route answers "success" even for a failed refund; only the stored status 3 shows the
        // outcome.
        assertEquals("success", postForm("opayRefundNotify/6", ProviderNotices.unionpay(failed, "04", "03", false)));
        assertEquals(3, refundStatus(failed));
    }

    // the bank's signing notice records the agreement, then its success; a bad one is "false"
    @Test
    void bankSignNoticeRecordsTheAgreement() {
        String custNo = unique("CU");
        String agreementNo = unique("AGR");
        // The first notice creates the protocol row at status 0; the second, with the other code,
        // moves it to 1 and keeps the agreement number.
        assertEquals("success", signNotice(ProviderNotices.bankSign(custNo, agreementNo, "CMBMB01")));
        assertEquals(0, protocolStatus(custNo));
        assertEquals("success", signNotice(ProviderNotices.bankSign(custNo, agreementNo, "CMBMB99")));
        assertEquals(1, protocolStatus(custNo));
        assertEquals(agreementNo, jdbc.queryForObject("SELECT agr_no FROM payment_cmb_protocol WHERE mu_id = ?", String.class, custNo));
        // A Base64 text the route cannot read as a signing notice is answered "false".
        assertEquals("false", signNotice("bm90IHhtbA=="));
    }

    // bill download by hand: the day's bills are stored (WeChat Pay, SwiftPass); a bad date is refused
    @Test
    void billDownloadStoresTheDaysBills() {
        String wx = createPay("8", unique("BW"), Map.of());
        String swift = createPay("130", unique("BS"), Map.of());
        ProviderStandIn.paid = no -> no.equals(wx) || no.equals(swift);
        assertEquals("0", JSON.parseObject(postForm("downloadAccountFile", Map.of("beginTime", TODAY))).getString("code"));
        // Exactly one record per order lands in each provider's own bill table, keyed by the inner
        // code as out_trade_no.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM pay_records_wxpay WHERE out_trade_no = ?", Integer.class, wx));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM pay_records_swiftpasspay WHERE out_trade_no = ?", Integer.class, swift));
        assertEquals("日期传入错误", JSON.parseObject(postForm("downloadAccountFile", Map.of("beginTime", "17/12/2026"))).getString("message"));
    }

    // pay-status check by hand: a Huifu order found paid is queued for the notify compensation; a
    // run over all gateways, with ones whose query gives no status, completes
    @Test
    void payStatusCheckQueuesPaidHuifuOrders() {
        String huifu = createPay("31", unique("CK"), Map.of());
        createPay("130", unique("CK"), Map.of());
        ProviderStandIn.paid = huifu::equals;
        assertEquals("0", getJson("/checkPayOrder.do?beginTime=" + TODAY + "&gatewayCode=31").getString("code"));
        // The paid code-31 order gets a pay_return row with status 5.
        assertEquals(5, jdbc.queryForObject("SELECT status FROM pay_return WHERE opay_order_code = ?", Integer.class, huifu));
        // Without gatewayCode the check runs over every gateway, the code-130 order included; only
        // the answer code is asserted.
        assertEquals("0", getJson("/checkPayOrder.do?beginTime=" + TODAY).getString("code"));
    }

    // an imported paid order is stored once; a repeat gets the same id; a field is required
    @Test
    void importedPaidOrderIsStoredOnce() {
        Map<String, Object> order = importedOrder();
        // The same map is posted twice, and the second answer must return the first notifyId.
        String id = post("uploadPaymentOrder", order).getJSONObject("data").getString("notifyId");
        assertEquals(id, post("uploadPaymentOrder", order).getJSONObject("data").getString("notifyId"));
        // The imported payOrderCode is looked up as order_code_inner, where it is stored at status
        // 2.
        assertEquals(2, payStatus((String) order.get("payOrderCode")));
        // Dropping payTransactionNo under a new order code gives an answer whose message carries
        // 150174.
        order.remove("payTransactionNo");
        order.put("payOrderCode", unique("UP"));
        assertTrue(post("uploadPaymentOrder", order).getString("message").contains("150174"));
    }

    // an imported refund of an imported order is stored once; a repeat gets the same id; the
    // paid order must exist
    @Test
    void importedRefundIsStoredOnce() {
        Map<String, Object> order = importedOrder();
        post("uploadPaymentOrder", order);
        // A HashMap copy so the codes can be replaced for the failing case below.
        Map<String, Object> refund = new HashMap<>(Map.of("refundOrderCode", unique("RA"), "payOrderCode", order.get("payOrderCode"),
                "refundAmount", 10.5, "refundTime", System.currentTimeMillis()));
        String id = post("uploadRefundOrder", refund).getJSONObject("data").getString("notifyId");
        assertEquals(id, post("uploadRefundOrder", refund).getJSONObject("data").getString("notifyId"));
        // The notifyId is the pay_refund_detail id, and the imported refund is stored at status 2.
        assertEquals(2, jdbc.queryForObject("SELECT refund_status FROM pay_refund_detail WHERE id = ?", Integer.class, Long.valueOf(id)));
        refund.put("refundOrderCode", unique("RA"));
        // "none" matches no imported order, and the answer's message carries 150019.
        refund.put("payOrderCode", "none");
        assertTrue(post("uploadRefundOrder", refund).getString("message").contains("150019"));
    }

    // the callback-receiver demo makes key pairs and refuses a callback not signed with its key (a
    // signed one is accepted in paidOrderIsPushedToFinanceToItsUrlOrToTheGatewayCallback)
    @Test
    void callbackDemoMakesKeysAndRefusesUnsignedCallback() throws Exception {
        JSONObject keys = getJson("/generateKey.do?keySize=1024");
        // The public key comes back as Base64 X.509, decoded here to check that keySize=1024 gave
        // a 1024-bit modulus.
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(keys.getString("publicKey"))));
        assertEquals(1024, key.getModulus().bitLength());
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Timestamp, 16-character nonce and a 256-byte all-zero signature fill every header, so
        // the refusal comes from the signature check and body, not from a missing header.
        headers.set("Opay-Timestamp", "1");
        headers.set("Opay-Nonce", "abcdabcdabcdabcd");
        headers.set("Opay-Signature", Base64.getEncoder().encodeToString(new byte[256]));
        String answer = rest.postForObject("/callback.do", new HttpEntity<>("eA==", headers), String.class);
        // The demo answers code FAIL.
        assertEquals("FAIL", JSON.parseObject(answer).getString("code"));
    }

    /**
     * The default case covers code 31 and any other code, each becoming a huifu H5 gateway.
     */
    private Long gatewayOf(String code) {
        return GATEWAYS.computeIfAbsent(code, c -> {
            switch (c) {
                case "11": return gateway(c, "alipay", "APP", alipayParams());
                case "8": return gateway(c, "wxpay", "APP", wxpayParams());
                case "6": return gateway(c, "unionpay", "PC", unionpayParams());
                case "130": return gateway(c, "swiftpasspay", "H5", swiftpassParams());
                default: return gateway(c, "huifu", "H5", huifuParams());
            }
        });
    }

    private String createPay(String code, String orderCode, Map<String, String> extra) {
        return createPay(gatewayOf(code), orderCode, extra);
    }

    /** Creates the payment as the cashier does and returns its opay order code. */
    private String createPay(Long gatewayId, String orderCode, Map<String, String> extra) {
        // extra is copied first, so the fixed keys put after it win over any same keys it holds.
        Map<String, Object> form = new HashMap<>(extra);
        form.put("paymentConfigId", gatewayId);
        form.put("orderNo", orderCode);
        form.put("money", "12.34");
        // The answer is ignored; queryForObject then throws if createPay stored no row for this
        // order code.
        postForm("createPay", form);
        return jdbc.queryForObject("SELECT order_code_inner FROM pay_recharge_detail WHERE order_code = ?", String.class, orderCode);
    }

    /** Sends the family's payment notice (paid or failed, genuine or forged) and returns the answer. */
    private String notice(String code, String inner, boolean paid, boolean forged) {
        // Each case maps the paid flag to that family's success or failure value; the default
        // covers code 31.
        switch (code) {
            case "11": return postForm("opayNotify/11", ProviderNotices.alipay(inner, paid ? "TRADE_SUCCESS" : "TRADE_CLOSED", forged));
            case "8": return postXml("/opayNotify/8.do", ProviderNotices.wxpay(inner, paid ? "SUCCESS" : "FAIL", forged));
            case "6": return postForm("opayNotify/6", ProviderNotices.unionpay(inner, "01", paid ? "00" : "03", forged));
            case "130": return postXml("/opayNotify/130.do", ProviderNotices.swiftpass(inner, paid ? "0" : "1", forged));
            default: return postForm("opayNotify/31", ProviderNotices.huifu(inner, paid ? "00000000" : "10000000", forged));
        }
    }

    private String postXml(String path, String xml) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForObject(path, new HttpEntity<>(xml, headers), String.class);
    }

    private JSONObject getJson(String path) {
        return JSON.parseObject(rest.getForObject(path, String.class));
    }

    private String signNotice(String notice) {
        // A prebuilt URI keeps RestTemplate from encoding the query a second time; URLEncoder has
        // already escaped the notice's + / = characters.
        return rest.getForObject(URI.create(rest.getRootUri() + "/opaySignNotify/200.do?notice="
                + URLEncoder.encode(notice, StandardCharsets.UTF_8)), String.class).trim();
    }

    /**
     * Each call gives fresh codes, the cached code-11 gateway and company 2915, the company
     * JobTest's ensureDomain checks.
     */
    private Map<String, Object> importedOrder() {
        Map<String, Object> order = new HashMap<>();
        order.put("sourceOrderCode", unique("SO"));
        order.put("sourceOrderType", 1);
        order.put("payOrderCode", unique("UP"));
        order.put("payTransactionNo", unique("T"));
        order.put("gatewayCode", "11");
        order.put("gatewayId", gatewayOf("11"));
        order.put("payTime", System.currentTimeMillis());
        order.put("payAmount", 30.5);
        order.put("companyId", 2915);
        return order;
    }

    private void insertPay(Long gatewayId, int code, String orderCode, String inner, String parent, String batch) {
        // The id is given explicitly as a random value below 2^50; the int code goes into
        // payment_gateway, and each row starts at 10.00 and pay status 1.
        jdbc.update("INSERT INTO pay_recharge_detail (id, company_id, merchant_id, order_code, order_code_inner, parent_order_code,"
                        + " batch_no, money, pay_status, payment_config_id, payment_gateway, payment_type, env)"
                        + " VALUES (?, 2915, -1, ?, ?, ?, ?, 10.00, 1, ?, ?, 'COMBINE', 'dev')",
                ThreadLocalRandom.current().nextLong(1L << 50), orderCode, inner, parent, batch, gatewayId, code);
    }

    /** A refund applied to the provider (status 1), as the refund job leaves it; returns its batch no. */
    private String insertRefund(int code) {
        String batch = unique("RB");
        // Every code is random, so only the returned batch number finds the row again.
        jdbc.update("INSERT INTO pay_refund_detail (id, company_id, order_code, order_code_inner, refund_apply_no, refund_batch_no,"
                        + " refund_money, refund_status, payment_gateway, env) VALUES (?, 2915, ?, ?, ?, ?, 5.00, 1, ?, 'dev')",
                ThreadLocalRandom.current().nextLong(1L << 50), unique("RO"), unique("RI"), unique("RA"), batch, code);
        return batch;
    }

    /**
     * Unboxing into int means a missing row throws EmptyResultDataAccessException, and a null
     * column throws NullPointerException; the other status helpers below behave the same way.
     */
    private int payStatus(String inner) {
        return jdbc.queryForObject("SELECT pay_status FROM pay_recharge_detail WHERE order_code_inner = ?", Integer.class, inner);
    }

    private int returnStatus(String inner) {
        return jdbc.queryForObject("SELECT status FROM pay_return WHERE opay_order_code = ?", Integer.class, inner);
    }

    private int refundStatus(String batch) {
        return jdbc.queryForObject("SELECT refund_status FROM pay_refund_detail WHERE refund_batch_no = ?", Integer.class, batch);
    }

    private int protocolStatus(String custNo) {
        return jdbc.queryForObject("SELECT status FROM payment_cmb_protocol WHERE mu_id = ?", Integer.class, custNo);
    }
}
