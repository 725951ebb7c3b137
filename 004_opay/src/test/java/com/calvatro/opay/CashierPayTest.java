/*
 * Integration tests that drive the cashier routes through HTTP helpers inherited from JobTest.
 * They then check the pay_recharge_detail table, the Redis sorted set "payOrderCode" and the
 * captured console output. Each test registers its own gateways with gateway(...) and builds order
 * numbers with unique(...), so row lookups only see that test's orders. ProviderStandIn.paid is a
 * static predicate that decides whether the provider reports an order as paid. Because it is
 * static, an assignment stays in effect after the test that made it.
 */
package com.calvatro.opay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.exception.BusinessException;
import com.calvatro.opay.business.PayBusiness;
import com.calvatro.opay.stubs.provider.ProviderStandIn;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The cashier's payment jobs: create payment through every gateway and the QR code, QR scan →
 * WeChat OAuth → pay, WeChat appId, cashier gateway list, pay status, test payment.
 */
@ExtendWith(OutputCaptureExtension.class)
class CashierPayTest extends JobTest {

    /**
     * Carries the MicroMessenger marker, which BaseAction.getBrowserType maps to "wxpay".
     */
    private static final String WECHAT_UA = "Mozilla/5.0 (iPhone) MicroMessenger/8.0.40";

    /**
     * Injected by bean name, so the refusal checks call the payDetailBusiness implementation of
     * PayBusiness directly.
     */
    @Resource(name = "payDetailBusiness")
    private PayBusiness payBusiness;

    /**
     * Used to read member scores from the "payOrderCode" sorted set.
     */
    @Autowired
    private RedisCacheProxy cacheProxy;

    /**
     * The form fields every createPay call needs. Callers add fields (authCode, storeId, batchNo
     * and others) or replace orderType before posting.
     */
    private Map<String, Object> order(Long gatewayId, String orderNo, String money) {
        Map<String, Object> form = new HashMap<>();
        form.put("paymentConfigId", gatewayId);
        form.put("orderNo", orderNo);
        form.put("money", money);
        form.put("orderType", 1);
        form.put("userId", 7);
        return form;
    }

    /**
     * All pay rows of one merchant order code in id order, so get(0) is the first row written.
     */
    private List<Map<String, Object>> payRows(String orderNo) {
        return rows("SELECT * FROM pay_recharge_detail WHERE order_code = ? ORDER BY id", orderNo);
    }

    /** Whether the order server's stand-in received the payment of this order. */
    private static boolean notified(CapturedOutput out, String orderNo) {
        // Both parts must appear on the same captured line. For orderNo CASH1, the line must
        // mention saveOrderpayFllow and also contain "orderCode":"CASH1".
        return out.getAll().lines().anyMatch(line -> line.contains("saveOrderpayFllow")
                && line.contains("\"orderCode\":\"" + orderNo + "\""));
    }

    private static Map<String, Object> cashParams() {
        return Map.of("remark", "cash desk");
    }

    /** Create payment: cash is paid at once, and the order server hears of it. */
    @Test
    void createPayInCash(CapturedOutput out) {
        // gateway(...) returns the new gateway's id, which order() sends as paymentConfigId.
        Long cash = gateway("100", "cashpay", "POS", cashParams());
        String orderNo = unique("CASH");
        JSONObject answer = JSON.parseObject(postForm("createPay", order(cash, orderNo, "12.30")));
        assertEquals("2", answer.getJSONObject("data").getString("payStatus"));
        Map<String, Object> row = payRows(orderNo).get(0);
        assertEquals(2, ((Number) row.get("pay_status")).intValue());
        // The answer's orderNo is the row's inner code (order_code_inner), not the merchant order
        // code sent in the form.
        assertEquals(row.get("order_code_inner"), answer.getJSONObject("data").getString("orderNo"));
        assertTrue(notified(out, orderNo), "onward notify to the order server");
    }

    /**
     * Each row gives the gateway code, channel, terminal type, gateway params, extra form fields
     * and a regex the answer must contain. Code "9" appears twice, with two terminal types.
     */
    static Stream<Arguments> gateways() {
        // The mini-program rows need a buyer id in the form: openId for the wxpay row and
        // alipayUserId for the alipay row.
        Map<String, Object> miniProgram = Map.of("openId", "oMINIPROGRAM0001");
        return Stream.of(
                Arguments.of("1", "alipay", "PC", alipayParams(), Map.of(), "method=alipay\\.trade\\.page\\.pay"),
                Arguments.of("11", "alipay", "APP", alipayParams(), Map.of(), "method=alipay\\.trade\\.app\\.pay"),
                Arguments.of("18", "alipay", "H5", alipayParams(), Map.of(), "\"od\":\"https://openapi\\.alipay\\.com/gateway\\.do\\?.*wap\\.pay"),
                Arguments.of("1204", "alipay", "MINI_PROGRAM", alipayParams(), Map.of("alipayUserId", "2088000000000099"), "\"od\":\"\\d{20,}\""),
                Arguments.of("8", "wxpay", "APP", wxpayParams(), Map.of(), "\"prepayid\":\"wx\\d+\""),
                Arguments.of("9", "wxpay", "H5", wxpayParams(), Map.of(), "\"mweb_url\":\"https://wx\\.tenpay\\.com/"),
                Arguments.of("9", "wxpay", "PC", wxpayParams(), Map.of(), "\"code_url\":\"weixin://wxpay/"),
                Arguments.of("21", "wxpay", "MINI_PROGRAM", wxpayParams(), miniProgram, "\"package\":\"prepay_id=wx\\d+\""),
                Arguments.of("6", "unionpay", "PC", unionpayParams(), Map.of(), "frontTransReq\\.do.*id=\"txnAmt\" value=\"123\""),
                Arguments.of("57", "unionpay", "H5", unionpayParams(), Map.of(), "frontTransReq\\.do.*id=\"txnAmt\" value=\"123\""),
                Arguments.of("56", "unionpay", "APP", unionpayParams(), Map.of(), "\"tn\":\"\\d+\""),
                Arguments.of("130", "swiftpasspay", "H5", swiftpassParams(), Map.of(), "\"jump_url\":\"https://pay\\.swiftpass\\.cn/pay/jspay\\?token_id="),
                Arguments.of("31", "huifu", "H5", huifuParams(), Map.of(), "\"jump_url\":\"https://api\\.huifu\\.com/hostingH5/pay\\?pre_order_id="));
    }

    /** Create payment for each gateway code that waits for the buyer: the provider's (or signed) pay data, one unpaid row. */
    @ParameterizedTest(name = "gateway {0} {2}")
    @MethodSource("gateways")
    void createPayThroughEachGateway(String code, String channel, String terminal, Map<String, Object> params,
            Map<String, Object> extra, String expected) {
        Long gatewayId = gateway(code, channel, terminal, params);
        String orderNo = unique("GW" + code + "_");
        Map<String, Object> form = order(gatewayId, orderNo, "1.23");
        form.putAll(extra);
        // The expected fragment is wrapped in (?s).* and .*, so matches() acts as a search
        // anywhere in the one-line answer.
        String answer = postForm("createPay", form).replace("\n", " ");
        assertTrue(answer.matches("(?s).*" + expected + ".*"), answer);
        List<Map<String, Object>> rows = payRows(orderNo);
        assertEquals(1, rows.size());
        // The row stores the gateway code itself, not the gateway id, along with status 1 and the
        // amount as sent (1.23 reads back as "1.23").
        assertEquals(Integer.valueOf(code), ((Number) rows.get(0).get("payment_gateway")).intValue());
        assertEquals(1, ((Number) rows.get(0).get("pay_status")).intValue());
        assertEquals("1.23", rows.get(0).get("money").toString());
    }

    /** Create payment face to face: the barcode goes through the POS engine; paid → 2 and notify, else 1 and the 45 s queue. */
    @ParameterizedTest(name = "gateway {0} paid {1}")
    @CsvSource({"12, true", "22, true", "22, false"})
    void createPayFaceToFace(String code, boolean paid, CapturedOutput out) {
        // Code "12" is registered as an alipay POS gateway, and any other code as a wxpay POS
        // gateway.
        Long gatewayId = code.equals("12") ? gateway(code, "alipay", "POS", alipayParams())
                : gateway(code, "wxpay", "POS", wxpayParams());
        // Every order number is reported as paid or unpaid according to the test parameter.
        ProviderStandIn.paid = orderNo -> paid;
        String orderNo = unique("F2F");
        Map<String, Object> form = order(gatewayId, orderNo, "3.00");
        form.put("authCode", code.equals("12") ? "280000000000000001" : "134500000000000001");
        form.put("storeId", 5);
        form.put("operatorId", 6);
        form.put("deviceNo", "POS-1");
        JSONObject data = JSON.parseObject(postForm("createPay", form)).getJSONObject("data");
        // The inner code, used below to find this order's member in the sorted set.
        String inner = data.getString("orderNo");
        assertEquals(paid ? "2" : "1", data.getString("payStatus"));
        // Only the wxpay unpaid case checks the message, which must say the payment is still in
        // progress.
        if (code.equals("22") && !paid) {
            assertEquals("微信支付处理中", data.getString("payApplyErrMsg"), "the buyer still confirms: pending, not failed");
        }
        assertEquals(paid ? 2 : 1, ((Number) payRows(orderNo).get(0).get("pay_status")).intValue());
        assertEquals(paid, notified(out, orderNo), "onward notify");
        // zRANGEAndScore returns a map from score to member, so the key found for this inner code
        // is its due time in epoch milliseconds, or null if the order is absent.
        Double due = cacheProxy.zRANGEAndScore("payOrderCode", 0, -1).entrySet().stream()
                .filter(e -> inner.equals(e.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);
        if (paid) {
            assertEquals(null, due);
        } else {
            // The due time must lie more than 35 s and at most 45 s after now. For example, a
            // score written as T+45000 and read 2 s later gives a wait of 43000. The lower bound
            // leaves room for time spent between writing and reading.
            long wait = due.longValue() - System.currentTimeMillis();
            assertTrue(wait > 35_000 && wait <= 45_000, "due in " + wait + " ms");
        }
    }

    /** createPayDetailWithTx: the same order, gateway and amount reuse the pay row; a new amount or SwiftPass make a new one. */
    @Test
    void repeatedOrderReusesItsPayRow() {
        Long h5 = gateway("18", "alipay", "H5", alipayParams());
        String orderNo = unique("REP");
        postForm("createPay", order(h5, orderNo, "2.00"));
        postForm("createPay", order(h5, orderNo, "2.00"));
        // An identical second call keeps one row, and changing the amount from 2.00 to 2.50 adds a
        // second row.
        assertEquals(1, payRows(orderNo).size());
        postForm("createPay", order(h5, orderNo, "2.50"));
        assertEquals(2, payRows(orderNo).size());

        Long swift = gateway("130", "swiftpasspay", "H5", swiftpassParams());
        String swiftOrder = unique("REP");
        postForm("createPay", order(swift, swiftOrder, "2.00"));
        postForm("createPay", order(swift, swiftOrder, "2.00"));
        // With the gateway of code 130, even an identical repeat adds a row.
        assertEquals(2, payRows(swiftOrder).size());
    }

    /** getPaymentGatewayCache: a gateway edited in the back office keeps its certificate files for the next payment. */
    @Test
    void editedGatewayKeepsItsCertificates() {
        Long id = gateway("6", "unionpay", "PC", unionpayParams());
        Map<String, Object> edit = gatewayForm("6", "unionpay", "PC");
        // The edit form carries the existing id, so the save updates this gateway instead of
        // creating one.
        edit.putAll(Map.of("id", id, "companyId", 2915));
        assertEquals("0", post("paymentGatewayAction/savePaymentGateway", edit).getString("code"));
        // A payment through the edited gateway must still produce the frontTransReq.do form.
        String answer = postForm("createPay", order(id, unique("ED"), "1.00"));
        assertTrue(answer.contains("frontTransReq.do"), answer);
    }

    /**
     * Calls createPay without HTTP and returns the BusinessException code. assertThrows fails the
     * test if nothing is thrown.
     */
    private String refusal(PayDtoInput input) {
        return assertThrows(BusinessException.class, () -> payBusiness.createPay(input)).getCode();
    }

    private static PayDtoInput input(Long gatewayId, String orderNo, String money) {
        PayDtoInput input = new PayDtoInput();
        input.setPaymentConfigId(gatewayId);
        input.setOrderNo(orderNo);
        input.setMoney(money);
        input.setOrderType(1);
        input.setUserId(7L);
        return input;
    }

    /** The mistakes createPay checks for, and a paid order (of a POS batch) asked again; none of them writes a row. */
    @Test
    void createPayRefusesWhatItChecks() {
        Long cash = gateway("100", "cashpay", "POS", cashParams());
        Long f2f = gateway("22", "wxpay", "POS", wxpayParams());
        String orderNo = unique("ERR");
        // Over HTTP the unknown gateway -5 only yields "-1"; the direct call below exposes the
        // specific code.
        assertEquals("-1", JSON.parseObject(postForm("createPay", order(-5L, orderNo, "1.00"))).getString("code"));
        assertEquals("150032", refusal(input(-5L, orderNo, "1.00")));
        // Each refusal changes one thing from a valid call: a blank order number, empty money,
        // money with three decimals (1.001), or a POS barcode gateway without authCode.
        assertEquals("150022", refusal(input(cash, " ", "1.00")));
        assertEquals("150023", refusal(input(cash, orderNo, "")));
        assertEquals("150024", refusal(input(cash, orderNo, "1.001")));
        assertEquals("150028", refusal(input(f2f, orderNo, "1.00")));
        assertTrue(payRows(orderNo).isEmpty());

        // The first call with batch B1 pays the cash order. Repeating it with the same batch is
        // refused, and the row count stays at 1.
        Map<String, Object> paid = order(cash, orderNo, "1.00");
        paid.put("batchNo", "B1");
        postForm("createPay", paid);
        PayDtoInput again = input(cash, orderNo, "1.00");
        again.setBatchNo("B1");
        assertEquals("150013", refusal(again));
        assertEquals(1, payRows(orderNo).size());
    }

    /** The QR code of a payment, scanned in WeChat → OAuth redirect → back to createPay by GET → WeChat pay sheet. */
    @Test
    void qrCodeScannedInWechatPays() throws Exception {
        Long h5 = gateway("9", "wxpay", "H5", wxpayParams());
        String orderNo = unique("QR");
        Map<String, Object> form = order(h5, orderNo, "8.80");
        // With orderType 3, the answer's data carries a QRCode image as a data URL.
        form.put("orderType", 3);
        String png = JSON.parseObject(postForm("createPay", form)).getJSONObject("data").getString("QRCode");
        String inner = (String) payRows(orderNo).get(0).get("order_code_inner");
        // The base64 after the first comma is decoded into an image, and ZXing reads the scan URL
        // out of it. That URL must end in scanQRCode/<inner code>.do.
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
                ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(png.substring(png.indexOf(',') + 1)))))))).getText();
        assertTrue(scanned.endsWith("/opay-web/scanQRCode/" + inner + ".do"), scanned);

        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.USER_AGENT, WECHAT_UA);
        ResponseEntity<String> scan = rest.exchange(URI.create(scanned), HttpMethod.GET, new HttpEntity<>(headers), String.class);
        // The scan must answer with a redirect to WeChat OAuth. The redirect returns to
        // createPay.do with snsapi_base scope and a state equal to the inner code.
        assertEquals(HttpStatus.FOUND, scan.getStatusCode());
        String oauth = scan.getHeaders().getLocation().toString();
        assertTrue(oauth.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?appid=wx0000000000000001"), oauth);
        assertTrue(oauth.contains("createPay.do&response_type=code&scope=snsapi_base&state=" + inner), oauth);

        // Second leg: a GET to createPay with an OAuth code and that state must return a page that
        // calls getBrandWCPayRequest with a prepay_id package.
        ResponseEntity<String> sheet = rest.exchange("/createPay.do?code=OAUTHCODE1&state=" + inner, HttpMethod.GET,
                new HttpEntity<>(headers), String.class);
        assertTrue(sheet.getBody().contains("getBrandWCPayRequest"), sheet.getBody());
        assertTrue(sheet.getBody().matches("(?s).*\"package\":\"prepay_id=wx\\d+\".*"), sheet.getBody());
    }

    /** The appId of the sale channel's WeChat gateway, a merchant without one falling back to merchant -1. */
    @Test
    void wxpayAppIdOfTheSaleChannel() {
        Map<String, Object> params = new HashMap<>(wxpayParams());
        // The appId is made unique, so a match can only come from this gateway.
        params.put("appId", unique("wx"));
        Long h5 = gateway("9", "wxpay", "H5", params);
        String channel = unique("CH");
        jdbc.update("UPDATE payment_gateway SET sale_channel_code = ? WHERE id = ?", channel, h5);
        JSONObject found = post("getWxpayAppId", Map.of("platformId", 3, "saleChannelCode", channel, "merchantId", 555));
        assertEquals(params.get("appId"), found.getJSONObject("data").getString("appId"));
        // The same channel under platformId 4 finds no gateway and answers "-1".
        assertEquals("-1", post("getWxpayAppId", Map.of("platformId", 4, "saleChannelCode", channel)).getString("code"));
    }

    /** Cashier gateway list: both routes list the sale channel's active gateways only. */
    @Test
    void cashierGatewayListOfTheSaleChannel() {
        Long active = gateway("11", "alipay", "APP", alipayParams());
        Long disabled = gateway("18", "alipay", "H5", alipayParams());
        String channel = unique("CH");
        jdbc.update("UPDATE payment_gateway SET sale_channel_code = ? WHERE id IN (?, ?)", channel, active, disabled);
        // Status 0 marks the second gateway inactive.
        jdbc.update("UPDATE payment_gateway SET status = 0 WHERE id = ?", disabled);
        for (String route : new String[] {"paymentConfig/getPayGateway", "paymentConfig/getPayChannel"}) {
            // The whole id list is compared. Since the channel code is unique, any result other
            // than exactly the active gateway fails the check.
            List<Long> ids = JSON.parseObject(postForm(route, Map.of("saleChannelCode", channel))).getJSONArray("data")
                    .stream().map(g -> ((JSONObject) g).getLong("id")).collect(Collectors.toList());
            assertEquals(List.of(active), ids, route);
        }
    }

    /** Pay status by order code; asking for paid makes an Alipay barcode order ask the provider. */
    @Test
    void payStatusByOrderCode(CapturedOutput out) {
        Long f2f = gateway("12", "alipay", "POS", alipayParams());
        String orderNo = unique("QRY");
        Map<String, Object> form = order(f2f, orderNo, "4.00");
        form.put("authCode", "280000000000000002");
        form.put("storeId", 5);
        form.put("operatorId", 6);
        form.put("deviceNo", "POS-1");
        postForm("createPay", form);
        Map<String, Object> asked = Map.of("orderCode", orderNo, "payStatus", 2);

        // queryPayOrderInfo reports the row's stored status, which is 1 right after the barcode
        // createPay.
        assertEquals(1, post("queryPayOrderInfo", Map.of("orderCode", orderNo)).getJSONArray("data").getJSONObject(0).getIntValue("payStatus"));
        assertTrue(post("queryPayOrder", asked).getJSONArray("data").isEmpty());
        // Asking for paid orders without an orderCode is refused with "-1".
        assertEquals("-1", post("queryPayOrder", Map.of("payStatus", 2)).getString("code"));
        String h5Order = unique("QRH");
        postForm("createPay", order(gateway("18", "alipay", "H5", alipayParams()), h5Order, "4.00"));
        // The H5 alipay order also comes back empty when asked for paid.
        assertTrue(post("queryPayOrder", Map.of("orderCode", h5Order, "payStatus", 2)).getJSONArray("data").isEmpty());

        // Once every order is reported paid, the same query returns the order with status 2,
        // updates the row and sends the onward notify.
        ProviderStandIn.paid = no -> true;
        JSONObject paid = post("queryPayOrder", asked).getJSONArray("data").getJSONObject(0);
        assertEquals(2, paid.getIntValue("payStatus"));
        assertEquals(2, ((Number) payRows(orderNo).get(0).get("pay_status")).intValue());
        assertTrue(notified(out, orderNo), "onward notify to the order server");
    }

    /** Test payment: a 0.01 order; its onward notify is skipped, an https od is redirected to, any gateway's map is answered. */
    @Test
    void testPayment(CapturedOutput out) {
        // The form sends money 50.00 and no orderNo. The server makes an order number starting
        // with TEST9999, returns it as orderNo_org, and writes the row with 0.01.
        Map<String, Object> form = new HashMap<>(Map.of("paymentConfigId", gateway("100", "cashpay", "POS", cashParams()),
                "orderType", 1, "userId", 7, "money", "50.00"));
        JSONObject cash = JSON.parseObject(postForm("test/createPayTest", form)).getJSONObject("data");
        String testOrder = cash.getString("orderNo_org");
        assertTrue(testOrder.startsWith("TEST9999"), testOrder);
        Map<String, Object> row = payRows(testOrder).get(0);
        assertEquals("0.01", row.get("money").toString());
        assertEquals(2, ((Number) row.get("pay_status")).intValue());
        // The log line "<inner code>为测试订单" must appear for the test order, and no notify may
        // mention it.
        assertTrue(out.getAll().contains(cash.getString("orderNo") + "为测试订单"));
        assertFalse(notified(out, testOrder));

        form.put("paymentConfigId", gateway("18", "alipay", "H5", alipayParams()));
        // The form goes as a query string on a POST. For the H5 alipay gateway the answer is a 302
        // to the Alipay gateway rather than JSON.
        ResponseEntity<String> h5 = rest.postForEntity("/test/createPayTest.do?" + query(form), null, String.class);
        assertEquals(HttpStatus.FOUND, h5.getStatusCode());
        assertTrue(h5.getHeaders().getLocation().toString().startsWith("https://openapi.alipay.com/gateway.do?"));

        form.put("paymentConfigId", gateway("31", "huifu", "H5", huifuParams()));
        // For the huifu H5 gateway, the JSON answer carries the provider's pre_order_id.
        assertTrue(postForm("test/createPayTest", form).contains("\"pre_order_id\":\"H"));
    }

    /**
     * Joins the fields as key=value pairs with &, without URL encoding; the ids and amounts used
     * here need none.
     */
    private static String query(Map<String, Object> form) {
        return form.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }
}
