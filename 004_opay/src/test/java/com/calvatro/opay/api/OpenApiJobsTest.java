/*
 * Drives the OpenAPI pay core, pay config and read routes through the 003_sdk OpayClient as app
 * app1, and checks the rows this leaves in pay_recharge_detail, pay_refund_detail and related
 * tables through jdbc. Helpers create the shared gateways lazily (cashGw, aliGw) and produce paid
 * orders. A cash payment counts as paid at once, while an Alipay payment becomes paid once
 * ProviderStandIn.paid accepts its inner order code and the pay result is queried. The second
 * group invokes the services directly through SoaSdk so that BusinessException codes and messages
 * can be asserted. SystemContext is cleared after each test so no company context carries into the
 * next.
 */
package com.calvatro.opay.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.BusinessException;
import com.calvatro.opay.JobTest;
import com.calvatro.opay.sdk.OpayClient;
import com.calvatro.opay.sdk.constant.OpayConstant.ApiUrl;
import com.calvatro.opay.sdk.dto.CreatePayDTO;
import com.calvatro.opay.stubs.provider.ProviderStandIn;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import ody.soa.SoaSdk;
import ody.soa.opay.request.PayCoreCreatePayRequest;
import ody.soa.opay.request.PayOrderFindPayOrderInfoByParamsRequest;
import ody.soa.opay.request.PayRefundPayRefundRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * The OpenAPI pay core and read routes as their users call them: through 003_sdk's OpayClient (the
 * last-payment channel and the back-office cashier summary through their routes); the rules they
 * rest on through the services' SOA entry (SoaSdk), where the error codes can be seen.
 */
class OpenApiJobsTest extends JobTest {

    /**
     * Gateway ids are cached in static fields because JUnit makes a new instance for each test, so
     * each gateway is created once and reused by later tests.
     */
    private static Long cashGw;
    private static Long aliGw;

    /**
     * Port of the running server, needed because OpayClient takes a full base URL rather than the
     * test rest template.
     */
    @LocalServerPort
    int port;

    @AfterEach
    void noCompany() {
        // Clears any company context a test's calls left on the thread, so the next test starts
        // without one.
        SystemContext.clear();
    }

    private JSONObject call(String url, Object request) {
        JSONObject out = OpayClient.getInstance("http://127.0.0.1:" + port, "app1", "secret1")
                .call(url, request, new TypeReference<JSONObject>() {});
        // Every call through this helper must succeed: a false flag fails the test, with the whole
        // answer as the message. Calls that the client turns into a BusinessException throw
        // instead, which paidOrders and payInfoPage catch.
        assertEquals(Boolean.TRUE, out.getBoolean("flag"), out.toJSONString());
        return out;
    }

    /**
     * Arguments come in key/value pairs; for example, json("a", 1, "b", 2) gives {"a":1,"b":2} in
     * that order.
     */
    private static JSONObject json(Object... kv) {
        // true makes fastjson keep insertion order.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Calls the service of the request as the route does, and returns its error message. */
    private static String soaError(Object request) {
        // The cast lets any SOA request type be passed; callers match the error code inside the
        // message by suffix or substring.
        return assertThrows(BusinessException.class, () -> SoaSdk.invoke((ody.soa.SoaSdkRequest<?, ?>) request)).getMessage();
    }

    private Long cashGw() {
        // Gateway code 100 on channel cashpay, created on first use and then reused.
        return cashGw != null ? cashGw : (cashGw = gateway("100", "cashpay", "H5", Map.of("merchantId", "cash01")));
    }

    private Long aliGw() {
        return aliGw != null ? aliGw : (aliGw = gateway("18", "alipay", "H5", alipayParams()));
    }

    private String innerCode(String orderCode) {
        return jdbc.queryForObject("SELECT order_code_inner FROM pay_recharge_detail WHERE order_code = ?", String.class, orderCode);
    }

    private Map<String, Object> payment(String orderCode) {
        return jdbc.queryForMap("SELECT * FROM pay_recharge_detail WHERE order_code = ?", orderCode);
    }

    /** A cash payment (paid at once); returns its order code. */
    private String cashPaid(String money) {
        String orderCode = unique("C");
        call(ApiUrl.PAY_CORE_CREATE_PAY, json("orderCode", orderCode, "money", money, "payConfigId", cashGw()));
        return orderCode;
    }

    /** An Alipay H5 payment that the provider reports paid when asked for the pay result; returns its order code. */
    private String alipayPaid(String money) {
        String orderCode = unique("A");
        call(ApiUrl.PAY_CORE_CREATE_PAY, json("orderCode", orderCode, "money", money, "payConfigId", aliGw()));
        String inner = innerCode(orderCode);
        ProviderStandIn.paid = inner::equals;
        JSONObject result = call(ApiUrl.PAY_CORE_GET_PAY_ORDER_RESULT, json("orderCode", orderCode)).getJSONObject("data");
        assertEquals(2, result.getIntValue("payStatus"));
        return orderCode;
    }

    /** A random second in 2001-2004, where only the rows of one test are put. */
    private static Timestamp secondOfItsOwn() {
        // Adds up to 100,000,000 whole seconds (about 3.2 years) to the base timestamp; for
        // example, a draw of 86,400 moves it one day on. Rows moved to this second are the only
        // ones a time-range query on it should find.
        return new Timestamp(Timestamp.valueOf("2001-01-01 00:00:00").getTime() + ThreadLocalRandom.current().nextLong(100_000_000L) * 1000);
    }

    /** The form of an H5 gateway of the merchant in the sale channel (payment type 1 direct, 2 service provider). */
    private static Map<String, Object> form(String code, String channel, long merchantId, String saleChannel, int paymentType) {
        Map<String, Object> form = gatewayForm(code, channel, "H5");
        // Merchant, sale channel and payment type overwrite the defaults from gatewayForm.
        form.putAll(Map.of("merchantId", merchantId, "saleChannelCode", saleChannel, "paymentType", paymentType));
        return form;
    }

    private void method(String code, String name, String saleChannel, Long merchantId) {
        // Saves an enabled level-1 method of business type 1 for the sale channel; json is used
        // because Map.of rejects the null merchantId that payPlatformsAndMethods passes for global
        // methods.
        assertEquals("0", post("paymentMethodAction/savePaymentMethod", json("methodCode", code, "methodName", name,
                "businessType", 1, "status", 1, "level", 1, "saleChannelCode", saleChannel, "merchantId", merchantId)).getString("code"));
    }

    // ---- one test per job ----

    @Test
    void createPay() {
        // CreatePayDTO is the SDK's typed request; clientIp goes into its expand params.
        CreatePayDTO<Object> pay = new CreatePayDTO<>();
        pay.setOrderCode(unique("A"));
        pay.setMoney("3.20");
        pay.setPayConfigId(aliGw());
        pay.putExpandParpams("clientIp", "10.0.0.5");
        JSONObject data = call(ApiUrl.PAY_CORE_CREATE_PAY, pay).getJSONObject("data");
        // For an Alipay H5 gateway the answer carries a gateway URL under returnObj.od rather than
        // a paid status.
        assertTrue(data.getJSONObject("returnObj").getString("od").startsWith("https://openapi.alipay.com/gateway.do?"));
        Map<String, Object> row = payment(pay.getOrderCode());
        // Status 1 is the state before payment (cashPaid and alipayPaid end at 2), and the company
        // is 2915 although the call names none.
        assertEquals(1, row.get("pay_status"));
        assertEquals(2915L, row.get("company_id"));
        assertEquals(new BigDecimal("3.20"), row.get("money"));
    }

    @Test
    void payRefundSentToProvider() throws InterruptedException {
        String orderCode = alipayPaid("3.20");
        String applyNo = unique("RA");
        // refundAsyncType 2 is set here, and refund_status is not final in the answer, so the loop
        // below polls the row.
        JSONObject data = call(ApiUrl.PAY_CORE_PAY_REFUND, json("orderCode", orderCode, "orderCodeInner", innerCode(orderCode),
                "refundApplyNo", applyNo, "refundmentCode", unique("RM"), "refundMoney", 1.20, "refundAsyncType", 2)).getJSONObject("data");
        assertEquals(applyNo, data.getString("refundApplyNo"));
        assertEquals(18, data.getJSONObject("payRefundDetailDTO").getIntValue("paymentGateway"));
        Integer status = null;
        // Polls up to 50 times at 200 ms, about 10 seconds, until refund_status is 2. A missing
        // row makes queryForObject throw rather than loop.
        for (int i = 0; i < 50 && !Integer.valueOf(2).equals(status); i++) {
            Thread.sleep(200);
            status = jdbc.queryForObject("SELECT refund_status FROM pay_refund_detail WHERE refund_apply_no = ?", Integer.class, applyNo);
        }
        assertEquals(2, status);
    }

    @Test
    void paidOrders() {
        String orderCode = cashPaid("4.00");
        // A cash order yields exactly one row, paid (2), with the same inner code as the stored
        // payment.
        JSONArray list = call(ApiUrl.PAY_CORE_FIND_PAY_ORDER_INFO_BY_PARAMS, json("orderCode", orderCode)).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(2, list.getJSONObject(0).getIntValue("payStatus"));
        assertEquals(innerCode(orderCode), list.getJSONObject(0).getString("orderCodeInner"));
        // no order code nor pay number: an error (150015), which the client sees as a failed call
        assertEquals("150058", assertThrows(BusinessException.class,
                () -> call(ApiUrl.PAY_CORE_FIND_PAY_ORDER_INFO_BY_PARAMS, json())).getCode());
    }

    @Test
    void payResultAsksTheProvider() {
        String orderCode = alipayPaid("2.10");
        // pay_status 2 was written by the pay-result query inside alipayPaid, not by createPay.
        Map<String, Object> row = payment(orderCode);
        assertEquals(2, row.get("pay_status"));
        assertTrue(row.get("no") != null, "the provider's trade number is stored");
    }

    @Test
    void refundResult() {
        String orderCode = cashPaid("5.00");
        String applyNo = unique("RA");
        // Without refundAsyncType, the refund of a cash payment is already final (resultStatus 2)
        // when queried right after.
        call(ApiUrl.PAY_CORE_PAY_REFUND, json("orderCode", orderCode, "orderCodeInner", innerCode(orderCode),
                "refundApplyNo", applyNo, "refundmentCode", unique("RM"), "refundMoney", 1.00));
        JSONObject data = call(ApiUrl.PAY_CORE_GET_REFUND_RESULT, json("refundApplyNo", applyNo)).getJSONObject("data");
        assertEquals(2, data.getIntValue("resultStatus"));
        assertEquals(innerCode(orderCode), data.getJSONObject("payRefundDetailDTO").getString("orderCodeInner"));
    }

    @Test
    void configAndGatewaysByCompany() {
        String sc = unique("sc");
        // Merchant -1 is the common gateway of the sale channel. The parameters are given as appId
        // and appKey but read back in configMap as appid and appkey.
        Long id = gateway(form("9", "wxpay", -1, sc, 1),
                Map.of("appId", "wxConfigApp", "appKey", "configKey", "merchantId", "1900000001"));
        JSONObject config = call(ApiUrl.PAY_CONFIG_READ_SELECT_CHANNEL_BY_COMPANY, json("saleChannelCode", sc))
                .getJSONArray("data").getJSONObject(0).getJSONObject("configMap");
        assertEquals("wxConfigApp", config.getString("appid"));
        assertEquals("configKey", config.getString("appkey"));
        // The findConfigByParams.do path, called by its string, must return the same configMap as
        // the SDK route.
        assertEquals(config, call("/opay-web/payConfigRead/findConfigByParams.do", json("saleChannelCode", sc))
                .getJSONArray("data").getJSONObject(0).getJSONObject("configMap"));
        // The H5 gateway created above is listed for sourcePlatform 3 but not for sourcePlatform
        // 1.
        JSONArray gateways = call(ApiUrl.PAY_CONFIG_READ_FIND_GATEWAY_BY_PARAMS, json("sourcePlatform", 3)).getJSONArray("data");
        JSONObject mine = gateways.stream().map(g -> (JSONObject) g).filter(g -> id.equals(g.getLong("configId"))).findFirst().get();
        assertEquals(9, mine.getIntValue("gateway"));
        assertTrue(call(ApiUrl.PAY_CONFIG_READ_FIND_GATEWAY_BY_PARAMS, json("sourcePlatform", 1)).getJSONArray("data").stream()
                .noneMatch(g -> id.equals(((JSONObject) g).getLong("configId"))));
    }

    @Test
    void channelsByCompany() {
        // aliGw may already exist from an earlier test. Adding a second alipay gateway shows that
        // the channel list still holds the code once.
        aliGw();
        gateway("18", "alipay", "H5", alipayParams());
        List<String> codes = call(ApiUrl.PAY_CHANNEL_SELECT_CHANNEL_BY_COMPANY, json()).getJSONArray("data").stream()
                .map(c -> ((JSONObject) c).getString("channelCode")).collect(Collectors.toList());
        assertEquals(1, codes.stream().filter("alipay"::equals).count());
    }

    @Test
    void channelOfTheLastPayment() {
        // A random user id of a million or more keeps earlier payments from deciding the channel.
        // It stays below Long.MAX_VALUE, so userId + 1 below cannot overflow.
        long userId = ThreadLocalRandom.current().nextLong(1_000_000, Long.MAX_VALUE);
        call(ApiUrl.PAY_CORE_CREATE_PAY, json("orderCode", unique("C"), "money", "1.00", "payConfigId", cashGw(), "userId", userId));
        // This route goes through post rather than OpayClient, with the user id under data.
        JSONObject out = post("payChannel/selectChannelByLastPayUserId", json("data", userId));
        assertEquals(cashGw(), out.getJSONObject("data").getLong("id"));
        // A user with no payment gets null data, not an error.
        assertNull(post("payChannel/selectChannelByLastPayUserId", json("data", userId + 1)).get("data"));
    }

    @Test
    void payPlatformsAndMethods() {
        String sc = unique("sc");
        // Methods 1 and 2 have no merchant and serve as the global ones; method 3 belongs to
        // merchant 88.
        method("1", "在线支付", sc, null);
        method("2", "货到付款", sc, null);
        method("3", "门店自提", sc, 88L);
        JSONArray merchant = call(ApiUrl.PAY_PLATFORM_READ_GET_PAY_PLATFORM_PO_BY_COMPANY_ID,
                json("merchantId", 88, "saleChannelCode", sc)).getJSONArray("data");
        // Merchant 88 sees only its own method, with no global ones merged in.
        assertEquals(List.of(3), merchant.stream().map(p -> ((JSONObject) p).getInteger("payType")).collect(Collectors.toList()));
        // a merchant without methods of its own gets the global ones
        JSONArray global = call(ApiUrl.PAY_PLATFORM_READ_GET_PAY_PLATFORM_PO_BY_COMPANY_ID,
                json("merchantId", 99, "saleChannelCode", sc)).getJSONArray("data");
        assertEquals(List.of(1, 2), global.stream().map(p -> ((JSONObject) p).getInteger("payType")).collect(Collectors.toList()));
        // payTypeName matches part of a name: the fragment finds exactly one method.
        JSONArray byName = call(ApiUrl.PAY_PLATFORM_READ_GET_PAY_PLATFORM_DTO_BY_PARAM,
                json("saleChannelCode", sc, "payTypeName", "货到")).getJSONArray("data");
        assertEquals("货到付款", byName.getJSONObject(0).getString("payTypeName"));
        assertEquals(1, byName.size());
        // A page of 2 out of the channel's 3 methods: total counts all of them, while listObj
        // holds only the page.
        JSONObject page = call(ApiUrl.PAY_CONFIG_QUERY_PAYMENT_METHOD_LIST,
                json("saleChannelCode", sc, "currentPage", 1, "itemsPerPage", 2)).getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("listObj").size());
    }

    @Test
    void payConfigFallsBackFromMerchantToServiceProviderToMerchantMinusOne() {
        String sc = unique("sc");
        Long direct = gateway(form("18", "alipay", 71, sc, 1), Map.of());
        Long provider = gateway(form("9", "wxpay", 72, sc, 2), Map.of());
        Long common = gateway(form("100", "cashpay", -1, sc, 1), Map.of());
        // Merchant 71 has a direct gateway and 72 a service-provider one. Merchant 73 has none, so
        // it falls back to the merchant -1 gateway of the same sale channel.
        Map<Long, Long> expected = Map.of(71L, direct, 72L, provider, 73L, common);
        expected.forEach((merchantId, gatewayId) -> {
            // Each merchant must get exactly one config, its entry in expected; each entry is
            // checked on its own, so Map.of's iteration order does not matter.
            JSONArray list = call(ApiUrl.PAY_CONFIG_GET_PAY_CONFIG,
                    json("sourcePlatform", 3, "saleChannelCode", sc, "merchantId", merchantId)).getJSONArray("data");
            assertEquals(List.of(gatewayId), list.stream().map(c -> ((JSONObject) c).getLong("paymentConfigId")).collect(Collectors.toList()),
                    "merchant " + merchantId);
        });
    }

    @Test
    void paymentGateways() {
        String sc = unique("sc");
        Long id = gateway(form("100", "cashpay", -1, sc, 1), Map.of());
        // The unique sale channel holds only this gateway, so total is 1.
        JSONObject page = call(ApiUrl.PAY_CONFIG_QUERY_PAYMENT_GATEWAY_LIST, json("saleChannelCode", sc)).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals(id, page.getJSONArray("listObj").getJSONObject(0).getLong("id"));
    }

    @Test
    void cashierSummaryPerGateway() {
        // The cash order is 12.50 with a 2.00 refund; the Alipay order below is 3.20 with no
        // refund.
        String cash = cashPaid("12.50");
        call(ApiUrl.PAY_CORE_PAY_REFUND, json("orderCode", cash, "orderCodeInner", innerCode(cash),
                "refundApplyNo", unique("RA"), "refundmentCode", unique("RM"), "refundMoney", 2.00));
        String ali = alipayPaid("3.20");
        Timestamp at = secondOfItsOwn(); // the rows of this test alone
        // All rows move to one random second, so a summary asked for that second as both start and
        // end sees only these rows.
        jdbc.update("UPDATE pay_recharge_detail SET create_time = ? WHERE order_code IN (?, ?)", at, cash, ali);
        jdbc.update("UPDATE pay_refund_detail SET create_time = ? WHERE order_code = ?", at, cash);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The .do route is sent a ut header; the call through post at the end answers the re-login
        // message instead of totals.
        headers.set("ut", "test-ut");
        String body = json("startTime", at.getTime(), "endTime", at.getTime()).toJSONString();
        JSONObject out = JSON.parseObject(rest.postForObject("/queryCashierPaymentSummary.do", new HttpEntity<>(body, headers), String.class));
        Map<String, String> totals = out.getJSONArray("data").stream().map(s -> (JSONObject) s).collect(Collectors.toMap(
                s -> s.getString("gatewayCode"), s -> s.getBigDecimal("receivableAmt") + "/" + s.getBigDecimal("refundAmt") + "/" + s.getBigDecimal("totalAmt")));
        // Values per gateway code are receivable/refund/total; for cash, 12.50 - 2.00 = 10.50.
        // BigDecimal keeps its scale, so the refund shows as 0.00.
        assertEquals(Map.of("100", "12.50/2.00/10.50", "18", "3.20/0.00/3.20"), totals);
        assertEquals("请重新登录", post("queryCashierPaymentSummary", body).getString("message"));
    }

    @Test
    void payInfoPage() {
        String orderCode = cashPaid("6.00");
        // The cash payment just made must come first on a one-item page, so the list runs newest
        // first.
        JSONObject page = call(ApiUrl.PAY_ACCOUNT_GET_PAY_INFO_BY_PARAMS, json("currentPage", 1, "itemsPerPage", 1)).getJSONObject("data");
        assertEquals(orderCode, page.getJSONArray("listObj").getJSONObject(0).getString("orderCode"));
        assertTrue(page.getIntValue("total") >= 1);
        // itemsPerPage 1001 is refused, and the client raises it as a BusinessException.
        assertThrows(BusinessException.class, () -> call(ApiUrl.PAY_ACCOUNT_GET_PAY_INFO_BY_PARAMS, json("currentPage", 1, "itemsPerPage", 1001)));
    }

    @Test
    void storedBills() {
        Timestamp at = secondOfItsOwn();
        String tradeNo = unique("T");
        // An Alipay bill row is inserted directly for company 2915 at a second of its own, with
        // the trade number also used as iw_account_log_id.
        jdbc.update("INSERT INTO pay_records_alipay (id, company_id, iw_account_log_id, trade_no, income, outcome, create_time) "
                + "VALUES (?, 2915, ?, ?, 3.20, 0, ?)", ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE), tradeNo, tradeNo, at);
        // gateway 1 finds the stored pay_records_alipay row, and a start and end at the same
        // second return only it.
        JSONObject page = call(ApiUrl.PAY_ACCOUNT_GET_PAY_AVVOUNT_BILLS, json("gateway", 1, "startTime", at.getTime(),
                "endTime", at.getTime(), "currentPage", 1, "itemsPerPage", 10)).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals(tradeNo, page.getJSONArray("listObj").getJSONObject(0).getString("tradeNo"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    void system11NeedsEveryThirdPartyField() {
        // systemId 11 turns on the third-party field checks; terminalNo is present from the start.
        JSONObject pay = json("orderCode", unique("C"), "money", "1.00", "payConfigId", cashGw(), "systemId", 11, "terminalNo", "TN1");
        Object[][] fields = {{"thirdOrderCode", "T1"}, {"paidAmount", "1.00"}, {"mobile", "13800000000"}, {"payableAmount", "1.00"},
                {"thirdUserId", 77}, {"merchantId", 9}, {"thirdMerchantId", "TM1"}, {"notifyUrl", "http://127.0.0.1/notify"}};
        // Each round invokes with the fields so far, expects the code of the first missing field,
        // then adds it. For i = 0 that is "1501" + 57 = 150157 (thirdOrderCode); for i = 7 it is
        // 150164 (notifyUrl).
        for (int i = 0; i < fields.length; i++) {
            assertTrue(soaError(pay.toJavaObject(PayCoreCreatePayRequest.class)).endsWith("1501" + (57 + i)), "field " + fields[i][0]);
            pay.put((String) fields[i][0], fields[i][1]);
        }
        // With all eight fields the create succeeds, and attach holds thirdUserId as a string plus
        // terminalNo and thirdMerchantId.
        SoaSdk.invoke(pay.toJavaObject(PayCoreCreatePayRequest.class));
        assertEquals(JSON.parseObject("{\"thirdUserId\":\"77\",\"terminalNo\":\"TN1\",\"thirdMerchantId\":\"TM1\"}"),
                JSON.parseObject((String) payment(pay.getString("orderCode")).get("attach")));
    }

    @Test
    void companyDefaultsTo2915OnlyWhereTheServiceSaysSo() {
        // With no company in context, create pay falls back to 2915.
        SystemContext.clear();
        String orderCode = unique("C");
        SoaSdk.invoke(json("orderCode", orderCode, "money", "1.00", "payConfigId", cashGw()).toJavaObject(PayCoreCreatePayRequest.class));
        assertEquals(2915L, payment(orderCode).get("company_id"));
        // Cleared again so the lookup below also runs without a company.
        SystemContext.clear();
        // the paid-orders lookup has no default: without a company it refuses
        assertTrue(soaError(json("orderCode", orderCode).toJavaObject(PayOrderFindPayOrderInfoByParamsRequest.class)).endsWith("150166"));
    }

    @Test
    void refundChecksCouponDuplicateAndRiskRule() {
        String orderCode = cashPaid("20.00");
        String inner = innerCode(orderCode);
        // A refund of 2.00 plus a coupon amount of 0.50.
        JSONObject refund = json("orderCode", orderCode, "orderCodeInner", inner, "refundApplyNo", unique("RA"),
                "refundmentCode", unique("RM"), "refundMoney", 2.00, "payCouponAmount", 0.50);
        call(ApiUrl.PAY_CORE_PAY_REFUND, refund);
        // The stored refund_money is the sum: 2.00 + 0.50 = 2.50.
        assertEquals(new BigDecimal("2.50"), jdbc.queryForObject("SELECT refund_money FROM pay_refund_detail WHERE refund_apply_no = ?",
                BigDecimal.class, refund.getString("refundApplyNo")));
        // The same apply number sent a second time is refused with 150018.
        assertTrue(soaError(refund.toJavaObject(PayRefundPayRefundRequest.class)).contains("150018"), "duplicate refund");
        refund.put("refundApplyNo", unique("RA"));
        refund.put("payCouponAmount", 0);
        refund.put("refundMoney", 0);
        // A new apply number with zero money and zero coupon fails validation on refundMoney.
        assertTrue(soaError(refund.toJavaObject(PayRefundPayRefundRequest.class)).contains("refundMoney 不能为 小于等于0"));

        // risk rule: more than 1.00 refunded within the cycle disables refunds
        Map<String, Object> rule = jdbc.queryForMap("SELECT id, cycle, count, amount FROM warn_rule_config WHERE rule_type = 1");
        Map<String, Object> low = new HashMap<>(rule);
        low.put("amount", 1.00);
        try {
            post("warnRule/config/updateConfigRule", low);
            refund.put("refundMoney", 1.50);
            // 1.50 is over the lowered amount, so the refund is refused and the rule's status
            // becomes 0.
            assertTrue(soaError(refund.toJavaObject(PayRefundPayRefundRequest.class)).contains("金额超过1元"));
            assertEquals(0, jdbc.queryForObject("SELECT status FROM warn_rule_config WHERE id = ?", Integer.class, rule.get("id")));
            refund.put("refundApplyNo", unique("RA"));
            refund.put("refundmentCode", unique("RM"));
            // Once the rule is off, even a fresh apply number and refundment code are refused, and
            // only the first refund row exists for the order.
            assertTrue(soaError(refund.toJavaObject(PayRefundPayRefundRequest.class)).contains("功能已关闭"));
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM pay_refund_detail WHERE order_code_inner = ?", Integer.class, inner));
        } finally {
            // Status goes back to 1 and the original cycle, count and amount are saved again, so
            // later refunds are not blocked.
            post("warnRule/config/updateConfigStatus", json("id", rule.get("id"), "status", 1, "remark", "test"));
            post("warnRule/config/updateConfigRule", rule);
        }
    }
}
