/*
 * Drives the back-office payment configuration routes over HTTP as JSON posts. It checks their
 * effect in three places: database rows read with jdbc, cache entries read through
 * GeneralCacheBuilder or RedisCacheProxy, and the application's captured standard output. Most
 * tests make their own data with unique codes or nanoTime merchants so they do not see each
 * other's rows. The warn-rule test instead changes seeded rules 1 and 2 and puts them back in a
 * finally block. Gateways come from the base class's gateway helper, mostly through disabledForm,
 * and paid amounts are written straight into pay_recharge_detail by recharge.
 */
package com.calvatro.opay.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.opay.JobTest;
import com.calvatro.opay.business.utils.ThreeDESUtil;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/** Payment configuration admin through the back-office routes. */
@ExtendWith(OutputCaptureExtension.class)
class PaymentConfigJobsTest extends JobTest {

    /**
     * Client for the same cache the service writes; tests seed a value with hSet and check with
     * hGet that a save or delete removed it.
     */
    private static final GeneralCacheBuilder CACHE = GeneralCacheBuilder.newBuilder();

    /**
     * Plain key-value access, used for the refund_warn_rule key that a rule update must evict.
     */
    @Autowired
    private RedisCacheProxy redis;

    @Test
    void callbackDomainOnePerCompany() {
        // ensureDomain leaves company 2915 with one callback domain, so the page's first row is
        // that domain.
        ensureDomain();
        JSONObject page = post("paymentDomainAction/queryPaymentDomainPage", Map.of("currentPage", 1));
        assertEquals("http://127.0.0.1:8080", page.getJSONObject("data").getJSONArray("listObj").getJSONObject(0).getString("domainUrl"));
        // A second domain for the same company is refused with a message naming 150004, and the
        // count staying 1 shows nothing was written.
        JSONObject second = post("paymentDomainAction/savePaymentDomain", Map.of("domainUrl", "http://127.0.0.2:8080"));
        assertEquals("原因:150004", second.getString("message"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM payment_domain WHERE company_id = 2915", Integer.class));
    }

    @Test
    void paymentMethodsSavedPagedDeletedAndCacheEvicted() {
        // A nanoTime merchant gives this test a merchant no other row has; the cache key joins it
        // with the sales channel code 110001 that the method is saved under.
        long merchant = System.nanoTime();
        String key = "payment_method_" + merchant + "110001";
        Map<String, Object> method = new HashMap<>(Map.of("methodCode", "1", "methodName", "线上支付", "businessType", 1,
                "status", 1, "saleChannelCode", "110001", "merchantId", merchant));
        assertEquals("0", post("paymentMethodAction/savePaymentMethod", method).getString("code"));
        JSONArray list = post("paymentMethodAction/queryPaymentMethodPage", Map.of("merchantId", merchant))
                .getJSONObject("data").getJSONArray("listObj");
        assertEquals(1, list.size());
        // Sending the stored id back turns the second save into an update of the same row rather
        // than a new method.
        method.put("id", list.getJSONObject(0).getLong("id"));
        method.put("methodName", "在线支付");
        // Seeding a value before each write lets the null read afterwards prove that both the
        // update and the delete evict the merchant's method cache.
        CACHE.hSet(key, "methods", "cached");
        assertEquals("0", post("paymentMethodAction/savePaymentMethod", method).getString("code"));
        assertEquals("在线支付", jdbc.queryForObject("SELECT method_name FROM payment_method WHERE id = ?", String.class, method.get("id")));
        assertNull(CACHE.hGet(key, "methods"));
        CACHE.hSet(key, "methods", "cached");
        assertEquals("0", post("paymentMethodAction/deletedPaymentMethod", Map.of("id", method.get("id"))).getString("code"));
        assertNull(CACHE.hGet(key, "methods"));
        // After the delete the merchant's page totals 0.
        assertEquals(0, post("paymentMethodAction/queryPaymentMethodPage", Map.of("merchantId", merchant))
                .getJSONObject("data").getIntValue("total"));
    }

    @Test
    void channelsSavedAndListed() {
        // A unique channel code narrows both list routes down to this one channel.
        String code = unique("ch");
        assertEquals("0", post("paymentChannelAction/savePaymentChannel",
                Map.of("channelCode", code, "channelName", "渠道" + code, "status", 1)).getString("code"));
        assertEquals("渠道" + code, post("paymentChannelAction/queryChannelList", Map.of("channelCode", code))
                .getJSONArray("data").getJSONObject(0).getString("channelName"));
        assertEquals(1, post("paymentChannelAction/queryChannelListPage", Map.of("channelCode", code))
                .getJSONObject("data").getIntValue("total"));
    }

    @Test
    void amountPaidPerChannelInPeriod() {
        String a = unique("cha"), b = unique("chb");
        // Two gateways on different channels, so their amounts are summed apart.
        Long ga = gateway(disabledForm("12", a), Map.of()), gb = gateway(disabledForm("22", b), Map.of());
        long t = 981190800000L; // 2001-02-03 09:00 UTC
        // Worked numbers: the period runs from t minus 1 hour to t plus 2 hours; channel a's paid
        // rows at t and t plus 1 hour add to 10.50 + 4.50 = 15.00, its pay_status 1 row and its
        // row a day later are left out, and channel b has 7.00.
        recharge(ga, "10.50", 2, t);
        recharge(ga, "4.50", 2, t + 3600_000);
        recharge(ga, "100", 1, t);             // not paid
        recharge(ga, "100", 2, t + 86400_000); // after the period
        recharge(gb, "7.00", 2, t);
        JSONArray data = post("paymentChannelAction/getChannelPayAmount",
                Map.of("startRechargeTime", t - 3600_000, "endRechargeTime", t + 7200_000)).getJSONArray("data");
        Map<String, BigDecimal> byChannel = new HashMap<>();
        data.forEach(o -> byChannel.put(((JSONObject) o).getString("channelCode"), ((JSONObject) o).getBigDecimal("payAmount")));
        assertEquals(new BigDecimal("15.00"), byChannel.get(a));
        assertEquals(new BigDecimal("7.00"), byChannel.get(b));
        // Without endRechargeTime the route refuses with its missing-parameter message.
        assertEquals("参数缺失", post("paymentChannelAction/getChannelPayAmount", Map.of("startRechargeTime", t)).getString("message"));
    }

    @Test
    void salesChannelMapFromMerchantServer() {
        JSONObject data = post("paymentChannelAction/queryChannelMap", "{}").getJSONObject("data");
        assertEquals("线上商城", data.getJSONObject("110001").getString("channelName"));
    }

    @Test
    void channelParameterDefinitionsSavedAndListed() {
        String code = unique("ch");
        // Both definitions are saved without a status, and the list shows status 1, so the save
        // gives new definitions that value.
        for (String key : List.of("appId", "privateKey")) {
            assertEquals("0", post("paymentChannelConfigAction/savePaymentChannelConfig", Map.of("channelCode", code,
                    "paramKey", key, "paramName", key, "paramType", 1, "isMust", 1)).getString("code"));
        }
        JSONArray list = post("paymentChannelConfigAction/queryChannelConfigList", Map.of("channelCode", code)).getJSONArray("data");
        assertEquals(2, list.size());
        assertEquals(1, list.getJSONObject(0).getIntValue("status"));
        // itemsPerPage 1 limits the page to one row while total still counts both definitions.
        JSONObject page = post("paymentChannelConfigAction/queryChannelConfigListPage",
                Map.of("channelCode", code, "itemsPerPage", 1)).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("listObj").size());
    }

    @Test
    void gatewayCopiedDisabledWithItsParametersAndListed() {
        Map<String, Object> form = disabledForm("12", unique("ch"));
        String name = (String) form.get("gatewayName");
        // The original has two parameters, appId and privateKey, that the copy must carry.
        Long id = gateway(form, Map.of("appId", "app-1", "privateKey", "key-1"));
        assertEquals("0", post("paymentGatewayAction/copyPaymentGateway", Map.of("id", id)).getString("code"));
        // The copy is found by the original name plus a fixed suffix and is saved with status 0.
        Map<String, Object> copy = jdbc.queryForMap("SELECT id, status FROM payment_gateway WHERE gateway_name = ?", name + "_复制");
        assertEquals(0, ((Number) copy.get("status")).intValue());
        // Both key-value lists are ordered by param_key so they compare equal whatever the insert
        // order.
        assertEquals(jdbc.queryForList("SELECT param_key, param_value FROM payment_gateway_config WHERE gateway_id = ? ORDER BY param_key", id),
                jdbc.queryForList("SELECT param_key, param_value FROM payment_gateway_config WHERE gateway_id = ? ORDER BY param_key", copy.get("id")));
        // The name filter returns both the original and its copy, so the total is 2.
        assertEquals(2, post("paymentGatewayAction/queryPaymentGatewayListPage", Map.of("gatewayName", name))
                .getJSONObject("data").getIntValue("total"));
    }

    @Test
    void gatewayCode100NotDeletableOthersAreAndLeaveTheCache() {
        // Code 100 on channel cashpay is the gateway the service refuses to delete.
        Map<String, Object> cash = disabledForm("100", "cashpay");
        cash.put("id", gateway(cash, Map.of()));
        cash.put("isDeleted", 1);
        // Saving it with isDeleted 1 fails with an error message, and the row keeps is_deleted 0.
        assertEquals("保存支付方式异常", post("paymentGatewayAction/savePaymentGateway", cash).getString("message"));
        assertEquals(0, jdbc.queryForObject("SELECT is_deleted FROM payment_gateway WHERE id = ?", Integer.class, cash.get("id")));

        Map<String, Object> other = disabledForm("12", unique("ch"));
        Long id = gateway(other, Map.of("appId", "app-1"));
        other.put("id", id);
        assertEquals("0", post("paymentGatewayAction/savePaymentGateway", other).getString("code"));
        // Saving an ordinary gateway writes it as JSON into the pay_channel_hash hash under its
        // id, with its parameters under gatewayConfig.
        JSONObject cached = JSON.parseObject((String) CACHE.hGet("pay_channel_hash", id));
        assertEquals("app-1", cached.getJSONObject("gatewayConfig").getString("appId"));
        // Saving a parameter of the gateway removes its cached entry; saving the gateway again
        // puts the entry back, and saving it with isDeleted 1 removes it.
        post("paymentGatewayConfigAction/savePaymentGatewayConfig", Map.of("gatewayId", id, "channelCode", other.get("channelCode"),
                "paramKey", "privateKey", "paramType", 1, "paramValue", "key-1"));
        assertNull(CACHE.hGet("pay_channel_hash", id));
        post("paymentGatewayAction/savePaymentGateway", other);
        assertNotNull(CACHE.hGet("pay_channel_hash", id));
        other.put("isDeleted", 1);
        assertEquals("0", post("paymentGatewayAction/savePaymentGateway", other).getString("code"));
        assertNull(CACHE.hGet("pay_channel_hash", id));
    }

    @Test
    void gatewayParametersStoredEncryptedAndReadBackDecrypted() {
        String secret = unique("secret-");
        // A byte array parameter goes to the binary param_value2 column, a string to param_value.
        byte[] file = {1, 2, 3, 4};
        Long id = gateway(disabledForm("12", unique("ch")), Map.of("privateKey", secret, "cert", file));

        Map<String, Object> row = jdbc.queryForMap("SELECT param_value FROM payment_gateway_config WHERE gateway_id = ? AND param_key = 'privateKey'", id);
        // The stored text differs from the secret, and ThreeDESUtil.decrypt turns it back, so the
        // value is kept encrypted with that utility.
        assertNotEquals(secret, row.get("param_value"));
        assertEquals(secret, ThreeDESUtil.decrypt((String) row.get("param_value")));
        assertArrayEquals(file, jdbc.queryForObject("SELECT param_value2 FROM payment_gateway_config WHERE gateway_id = ? AND param_key = 'cert'", byte[].class, id));
        // Both config list routes must return privateKey decrypted and show the file parameter
        // only as the fixed placeholder in valueBase64, not as its bytes.
        for (String route : List.of("queryGatewayRelateConfigList", "queryPaymentGatewayConfigList")) {
            Map<String, JSONObject> byKey = new HashMap<>();
            post("paymentGatewayConfigAction/" + route, Map.of("id", id)).getJSONArray("data")
                    .forEach(o -> byKey.put(((JSONObject) o).getString("paramKey"), (JSONObject) o));
            assertEquals(secret, byKey.get("privateKey").getString("paramValue"), route);
            assertEquals("[文件]", byKey.get("cert").getString("valueBase64"), route);
        }
    }

    @Test
    void gatewayTreeHangsEachGatewayUnderItsOwnMerchantsSaleChannel() {
        String channel = unique("ch");
        Map<String, Long> gatewayBySaleChannelNode = new HashMap<>();
        // Two merchants of company 2915 each get a gateway on the same channel; their tree nodes
        // must stay apart.
        for (long merchantId : List.of(9107L, 9108L)) {
            Map<String, Object> form = disabledForm("12", channel);
            form.put("merchantId", merchantId);
            // Node codes are built by concatenation: merchant 9107 gives c_2915m_9107c_110001,
            // whose parent is the part before c_110001, that is c_2915m_9107.
            gatewayBySaleChannelNode.put("c_2915m_" + merchantId + "c_110001", gateway(form, Map.of()));
        }
        Map<String, JSONObject> byCode = new HashMap<>();
        post("paymentGatewayConfigAction/queryPaymentGatewayTree", "{}").getJSONArray("data")
                .forEach(o -> byCode.put(((JSONObject) o).getString("code"), (JSONObject) o));
        gatewayBySaleChannelNode.forEach((node, id) -> {
            assertEquals(node.substring(0, node.indexOf("c_110001")), byCode.get(node).getString("parentCode"));
            // The gateway leaf's code extends its sales-channel node with the fixed piece
            // bt_1ptc1cc_, the channel code, tt_ and the gateway id, so each gateway hangs only
            // under its own merchant's node.
            assertEquals(id, byCode.get(node + "bt_1ptc1cc_" + channel + "tt_" + id).getLong("gatewayId"));
        });
    }

    @Test
    void alipayParametersNeedAppIdFirstAndEachKeyOnce() {
        // A new alipay gateway with no parameters, so no appId is present yet.
        Long id = gateway(disabledForm("12", "alipay"), Map.of());
        Map<String, Object> param = new HashMap<>(Map.of("gatewayId", id, "channelCode", "alipay", "paramKey", "privateKey",
                "paramType", 1, "paramValue", "k"));
        // privateKey is refused while the gateway has no appId.
        assertEquals("保存失败，支付渠道是微信或支付宝时，appId必填", post("paymentGatewayConfigAction/savePaymentGatewayConfig", param).getString("message"));
        param.putAll(Map.of("paramKey", "appId", "paramValue", " "));
        // A blank appId is refused with its own message.
        assertEquals("保存失败，支付渠道是微信或支付宝时，appId必填且不能为空字符串", post("paymentGatewayConfigAction/savePaymentGatewayConfig", param).getString("message"));
        param.put("paramValue", "2021000000000001");
        assertEquals("0", post("paymentGatewayConfigAction/savePaymentGatewayConfig", param).getString("code"));
        // Saving the same appId a second time fails, so each key is stored once per gateway.
        assertEquals("保存支付网关异常", post("paymentGatewayConfigAction/savePaymentGatewayConfig", param).getString("message"));
        param.putAll(Map.of("paramKey", "privateKey", "paramValue", "k"));
        // With appId present privateKey is accepted, leaving exactly the two rows.
        assertEquals("0", post("paymentGatewayConfigAction/savePaymentGatewayConfig", param).getString("code"));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM payment_gateway_config WHERE gateway_id = ?", Integer.class, id));
    }

    @Test
    void warnRulesListedEditedSwitchedLoggedAndPosted(CapturedOutput output) throws Exception {
        // The seeded refund rule's values are read first so the finally block can write them back.
        Map<String, Object> refund = jdbc.queryForMap("SELECT cycle, `count`, amount FROM warn_rule_config WHERE id = 1");
        String remark = unique("r");
        try {
            // A cached refund_warn_rule with an expiry of 60 must be gone after the rule update.
            redis.put("refund_warn_rule", "cached", 60);
            assertEquals("0", signedIn("warnRule/config/updateConfigRule", Map.of("id", 1, "cycle", 5, "count", 100, "amount", 5000)).getString("code"));
            assertNull(redis.get("refund_warn_rule"));
            JSONArray rules = signedIn("warnRule/config/queryWarnRuleConfigList", "{}").getJSONArray("data");
            assertEquals(2, rules.size()); // the refund and the transfer rule, as the schema seeds them
            JSONObject rule = rules.getJSONObject(0);
            // The description is built from cycle 5, count 100 and amount 5000, with the amount
            // grouped as 5,000.
            assertEquals("5分钟,退款数量超100笔，退款金额超5,000元", rule.getString("configDesc"));
            assertEquals(100, signedIn("warnRule/config/queryWarnRuleDetail/1", "{}").getJSONObject("data").getIntValue("count"));

            assertEquals("0", signedIn("warnRule/config/updateConfigStatus", Map.of("id", 2, "status", 0, "remark", remark)).getString("code"));
            assertEquals(0, jdbc.queryForObject("SELECT status FROM warn_rule_config WHERE id = 2", Integer.class));
            JSONObject log = signedIn("warnRule/config/listOperateInfo/2", Map.of("currentPage", 1, "itemsPerPage", 10))
                    .getJSONObject("data").getJSONArray("listObj").getJSONObject(0);
            String text = "转账开关由「启用」改为「禁用」；备注：「" + remark + "」";
            assertEquals(text, log.getString("operateContent"));
            assertEquals("admin", log.getString("createUsername"));
            // The same text also goes out as a webhook message that shows up in the captured
            // output; the loop waits up to 100 times 50 ms, about 5 seconds, for it.
            String posted = "content=" + text + "；\n修改人：「admin」； 环境：「dev」；";
            for (int i = 0; i < 100 && !output.getOut().contains(posted); i++) {
                Thread.sleep(50);
            }
            assertTrue(output.getOut().contains("POST qyapi.weixin.qq.com/cgi-bin/webhook/send -> 200 msgtype=text " + posted));
            // Switching rule 2 to status 0 again, when it already is 0, gets a body with status
            // 500.
            assertEquals(500, signedIn("warnRule/config/updateConfigStatus", Map.of("id", 2, "status", 0, "remark", remark)).getIntValue("status"));
        } finally {
            // Rule 2 is enabled again and rule 1 gets its read values back even when an assertion
            // fails, since other tests rely on the seeded rules.
            signedIn("warnRule/config/updateConfigStatus", Map.of("id", 2, "status", 1, "remark", "test done"));
            signedIn("warnRule/config/updateConfigRule", Map.of("id", 1, "cycle", refund.get("cycle"), "count", refund.get("count"), "amount", refund.get("amount")));
        }
    }

    /** POSTs JSON as the back-office user signed in with the sign-in stand-in's token. */
    private JSONObject signedIn(String route, Object body) {
        // A String body is sent as it is and any other body as JSON text; the ut header carries
        // the token, and the route gets the .do suffix.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add("ut", "test-ut");
        return JSON.parseObject(rest.postForObject("/" + route + ".do",
                new HttpEntity<>(body instanceof String ? body : JSON.toJSONString(body), headers), String.class));
    }

    /** The form of a disabled gateway: these take no payments. */
    private static Map<String, Object> disabledForm(String code, String channel) {
        // gatewayForm builds the pc form; only the status is changed here.
        Map<String, Object> form = gatewayForm(code, channel, "pc");
        form.put("status", 0);
        return form;
    }

    private void recharge(Long gatewayId, String money, int payStatus, long time) {
        // Rows go in directly for company 2915 with a nanoTime id and a unique order code; time is
        // in epoch milliseconds and becomes the recharge_time timestamp.
        jdbc.update("INSERT INTO pay_recharge_detail (id, company_id, order_code, money, pay_status, payment_config_id, recharge_time, is_deleted)"
                + " VALUES (?, 2915, ?, ?, ?, ?, ?, 0)", System.nanoTime(), unique("o"), new BigDecimal(money), payStatus, gatewayId,
                new java.sql.Timestamp(time));
    }
}
