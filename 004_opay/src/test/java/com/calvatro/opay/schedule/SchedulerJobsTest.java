package com.calvatro.opay.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.opay.JobTest;
import com.calvatro.opay.business.manage.PayReturnManage;
import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.opay.stubs.provider.ProviderStandIn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The scheduled jobs, each run by calling its method on rows made here. */
class SchedulerJobsTest extends JobTest {

    @Autowired
    NotifyScheduler notifyScheduler;
    @Autowired
    RefundScheduler refundScheduler;
    @Autowired
    PayTimeOutDealScheduler payTimeOutDealScheduler;
    @Autowired
    BillsDownloadScheduler billsDownloadScheduler;
    @Autowired
    QueryBillsScheduler queryBillsScheduler;
    @Autowired
    PayReturnManage payReturnManage;
    @Autowired
    RedisCacheProxy cache;

    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    /** Pays through POST /createPay (barcode fields for the face-to-face gateways); the opay order number. */
    private String pay(Long gatewayId, String orderNo) {
        return pay(gatewayId, orderNo, Map.of());
    }

    /** As pay(gatewayId, orderNo), with more form fields. */
    private String pay(Long gatewayId, String orderNo, Map<String, Object> more) {
        Map<String, Object> form = new HashMap<>(Map.of("orderNo", orderNo, "money", "12.34", "paymentConfigId", gatewayId,
                "userId", 1, "goodsName", "goods", "openId", "oOPENID", "authCode", "283456789012345678", "storeId", 7,
                "operatorId", 8, "deviceNo", "D1"));
        form.putAll(more);
        postForm("createPay", form);
        return jdbc.queryForObject("SELECT order_code_inner FROM pay_recharge_detail WHERE order_code = ?", String.class, orderNo);
    }

    /** The provider counts as paid every order whose business order number starts with prefix. */
    private void paidWhenOrderStartsWith(String prefix) {
        ProviderStandIn.paid = no -> jdbc.queryForObject("SELECT COUNT(*) FROM pay_recharge_detail "
                + "WHERE order_code_inner = ? AND order_code LIKE ?", Integer.class, no, prefix + "%") > 0;
    }

    /** Asks for a refund through the OpenAPI route; the refund apply number. */
    private String refund(String opayOrderCode) {
        String applyNo = unique("RA");
        Map<String, Object> data = Map.of("orderCodeInner", opayOrderCode, "refundApplyNo", applyNo,
                "refundmentCode", unique("RC"), "refundMoney", "1.00", "refundDesc", "test");
        assertEquals("0", post("payCore/payRefund", Map.of("data", JSON.toJSONString(data))).getString("code"));
        return applyNo;
    }

    private Map<String, Object> refundRow(String applyNo) {
        return jdbc.queryForMap("SELECT * FROM pay_refund_detail WHERE refund_apply_no = ?", applyNo);
    }

    private Object payStatus(String opayOrderCode) {
        return jdbc.queryForObject("SELECT pay_status FROM pay_recharge_detail WHERE order_code_inner = ?", Integer.class,
                opayOrderCode);
    }

    private void payReturn(String opayOrderCode, int status, int notifyType, String env, String content) {
        jdbc.update("INSERT INTO pay_return (id, opay_order_code, transaction_no, payment_gateway, notify_type, status, "
                        + "content, env, delete_is, create_time) VALUES (?, ?, 'TRADE1', 31, ?, ?, ?, ?, 0, NOW())",
                System.nanoTime() / 1000, opayOrderCode, notifyType, status, content, env);
    }

    private List<Map<String, Object>> payReturns(String opayOrderCode) {
        return rows("SELECT * FROM pay_return WHERE opay_order_code = ?", opayOrderCode);
    }

    /** Notify compensation: a saved paid result (as the Huifu check saves it) completes the payment; an unsigned one stays to retry. */
    @Test
    void notifyCompensationHandlesSavedNotifications() throws Exception {
        Long huifu = gateway("31", "huifu", "H5", huifuParams());
        String paid = pay(huifu, unique("NP"));
        String unsigned = pay(huifu, unique("NU"));
        payReturn(paid, 5, 1, "dev", "{}");
        payReturn(unsigned, 0, 1, "dev", "{\"resp_data\":\"{}\",\"sign\":\"AAAA\"}");

        notifyScheduler.handleNotify();

        assertEquals(1, payReturns(paid).get(0).get("status"));
        assertEquals(2, payStatus(paid));
        assertEquals("TRADE1", jdbc.queryForObject("SELECT no FROM pay_recharge_detail WHERE order_code_inner = ?",
                String.class, paid));
        assertEquals(2, payReturns(unsigned).get(0).get("status"));
        assertEquals(1, payStatus(unsigned));
    }

    /** Notify compensation picks pay notifications of this environment in status 0, 2, 3, 5, 7, 8 and 9 only. */
    @Test
    void notifyStatusesThatAreRetried() {
        String code = unique("NS");
        for (int status = 0; status <= 9; status++) {
            payReturn(code, status, 1, "dev", "{}");
        }
        payReturn(code, 0, 2, "dev", "{}");
        payReturn(code, 0, 1, "other", "{}");

        Set<Integer> picked = payReturnManage.selectNotHandleNotify(1).stream()
                .filter(r -> code.equals(r.getOpayOrderCode())).map(PayReturnPO::getStatus).collect(Collectors.toSet());

        assertEquals(Set.of(0, 2, 3, 5, 7, 8, 9), picked);
        jdbc.update("DELETE FROM pay_return WHERE opay_order_code = ?", code);
    }

    /**
     * The refund job: Alipay refunds at once (its batch number re-dated to today), WeChat accepts
     * the refund application, SwiftPass refunds part of a paid order and refuses one of an unpaid
     * order; a refund without its payment is left alone.
     */
    @Test
    void refundApplySendsWaitingRefunds() throws Exception {
        String prefix = unique("RF");
        paidWhenOrderStartsWith(prefix);
        String alipay = refund(pay(gateway("12", "alipay", "POS", alipayParams()), prefix + "a"));
        String wxpay = refund(pay(gateway("22", "wxpay", "POS", wxpayParams()), prefix + "w"));
        Long swift = gateway("130", "swiftpasspay", "H5", swiftpassParams());
        String swiftPaid = refund(pay(swift, prefix + "s"));
        String swiftUnpaid = refund(pay(swift, unique("RN")));
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        jdbc.update("UPDATE pay_refund_detail SET refund_batch_no = ? WHERE refund_apply_no = ?", yesterday + "1", alipay);
        String orphan = unique("RA");
        jdbc.update("INSERT INTO pay_refund_detail (id, company_id, order_code_inner, refund_apply_no, refund_batch_no, "
                + "refund_money, refund_status, payment_gateway, env) VALUES (?, 2915, ?, ?, ?, 1.00, 0, 12, 'dev')",
                System.nanoTime() / 1000, unique("none"), orphan, TODAY + "1");

        refundScheduler.refundApply();

        assertEquals(2, refundRow(alipay).get("refund_status"));
        assertTrue(((String) refundRow(alipay).get("refund_batch_no")).startsWith(TODAY));
        assertEquals(1, refundRow(wxpay).get("refund_status"));
        assertEquals(2, refundRow(swiftPaid).get("refund_status"));
        assertEquals(3, refundRow(swiftUnpaid).get("refund_status"));
        assertEquals(0, refundRow(orphan).get("refund_status"));
        jdbc.update("DELETE FROM pay_refund_detail WHERE refund_apply_no = ?", orphan);
    }

    /** The refund result job: a finished refund is reported to finance and marked; a waiting one is not. */
    @Test
    void refundResultGoesToFinance() throws Exception {
        String cash = refund(pay(gateway("100", "cashpay", "POS", Map.of("merchantId", "cash01")), unique("RC")));
        String waiting = refund(pay(gateway("31", "huifu", "H5", huifuParams()), unique("RH")));
        assertEquals(2, refundRow(cash).get("refund_status"));

        refundScheduler.refundNotifyCallerSystem();

        assertEquals(1, refundRow(cash).get("is_notified"));
        assertEquals(0, refundRow(waiting).get("is_notified"));
    }

    /** The refund check: an accepted refund of the last 24 hours is asked after and marked refunded; an older one is not. */
    @Test
    void refundSuccessCheckAsksTheProvider() throws Exception {
        String prefix = unique("RQ");
        paidWhenOrderStartsWith(prefix);
        String applyNo = refund(pay(gateway("22", "wxpay", "POS", wxpayParams()), prefix));
        refundScheduler.refundApply();
        assertEquals(1, refundRow(applyNo).get("refund_status"));

        jdbc.update("UPDATE pay_refund_detail SET create_time = NOW() - INTERVAL 25 HOUR WHERE refund_apply_no = ?", applyNo);
        refundScheduler.refundApplySuccessDeal();
        assertEquals(1, refundRow(applyNo).get("refund_status"));

        jdbc.update("UPDATE pay_refund_detail SET create_time = NOW() WHERE refund_apply_no = ?", applyNo);
        refundScheduler.refundApplySuccessDeal();
        assertEquals(2, refundRow(applyNo).get("refund_status"));
    }

    /** The refund check of a combined payment: a waiting refund is asked after through WeChat Pay v3, whose JSON answer is read. */
    @Test
    void refundSuccessCheckReadsTheV3AnswerOfCombinedPayments() throws Exception {
        String prefix = unique("RQC");
        paidWhenOrderStartsWith(prefix);
        String payCode = pay(gateway("22", "wxpay", "POS", wxpayParams()), prefix);
        jdbc.update("UPDATE pay_recharge_detail SET payment_type = 'COMBINE', pay_status = 2 WHERE order_code_inner = ?", payCode);
        String applyNo = refund(payCode);
        refundScheduler.refundApply();
        jdbc.update("UPDATE pay_refund_detail SET refund_status = 1 WHERE refund_apply_no = ?", applyNo);

        refundScheduler.refundApplySuccessDeal();
        assertEquals(2, refundRow(applyNo).get("refund_status"));
    }

    /**
     * The pay timeout job: a pending barcode payment is due 45 seconds after it was made; then the
     * provider is asked: unpaid is cancelled (3), paid in the meantime is recorded (2). A WeChat
     * barcode payment that the provider has revoked is reported failed when its result is asked.
     */
    @Test
    void timeoutCancelsUnpaidBarcodePaymentsAfter45Seconds() throws Exception {
        Long alipay = gateway("12", "alipay", "POS", alipayParams());
        long before = System.currentTimeMillis();
        String unpaid = pay(alipay, unique("TU"));
        String paidLater = pay(alipay, unique("TP"));
        String wxpay = pay(gateway("22", "wxpay", "POS", wxpayParams()), unique("TW"));
        Map<String, Double> due = new HashMap<>();
        cache.zRANGEAndScore(PayTimeOutDealScheduler.PAY_ORDER_SET_KEY, 0, -1).forEach((score, code) -> due.put((String) code, score));
        assertTrue(due.get(unpaid) >= before + 45_000 && due.get(unpaid) <= System.currentTimeMillis() + 45_000);

        payTimeOutDealScheduler.payTimeOutDeal();
        assertEquals(1, payStatus(unpaid));

        ProviderStandIn.paid = paidLater::equals;
        cache.zADD(PayTimeOutDealScheduler.PAY_ORDER_SET_KEY, (double) System.currentTimeMillis() - 2, unpaid);
        cache.zADD(PayTimeOutDealScheduler.PAY_ORDER_SET_KEY, (double) System.currentTimeMillis() - 1, paidLater);
        cache.zADD(PayTimeOutDealScheduler.PAY_ORDER_SET_KEY, (double) System.currentTimeMillis() - 1, wxpay);
        for (int i = 0; i < 50 && queued(unpaid, paidLater, wxpay); i++) {
            payTimeOutDealScheduler.payTimeOutDeal();
        }

        assertFalse(queued(unpaid, paidLater, wxpay));
        assertEquals(3, payStatus(unpaid));
        assertEquals(2, payStatus(paidLater));
        assertEquals(3, payStatus(wxpay));
        jdbc.update("UPDATE pay_recharge_detail SET pay_status = 1 WHERE order_code_inner = ?", wxpay);
        assertEquals(3, post("payCore/getPayOrderResult", Map.of("data", JSON.toJSONString(Map.of("opayOrderCode", wxpay))))
                .getJSONObject("data").getIntValue("payStatus"));
    }

    private boolean queued(String... codes) {
        List<Object> queue = List.copyOf(cache.zRANGEAndScore(PayTimeOutDealScheduler.PAY_ORDER_SET_KEY, 0, -1).values());
        return List.of(codes).stream().anyMatch(queue::contains);
    }

    /**
     * The bill download: each family's bill of today lists its paid orders once, in its own table;
     * an unpaid order is not in it. Alipay's bill comes a page of one trade at a time here, and a
     * goods title with an escaped character is stored whole.
     */
    @Test
    void billDownloadWritesEachFamilysBill() throws Exception {
        String prefix = unique("BD");
        paidWhenOrderStartsWith(prefix);
        Long alipayGateway = gateway("12", "alipay", "POS", alipayParams());
        String alipay = pay(alipayGateway, prefix + "a");
        String alipaySecond = pay(alipayGateway, prefix + "b", Map.of("storeName", "Tea & Cake"));
        ProviderStandIn.alipayBillPageSize = 1;
        String wxpay = pay(gateway("22", "wxpay", "POS", wxpayParams()), prefix + "w");
        String unionpay = pay(gateway("56", "unionpay", "APP", unionpayParams()), prefix + "u");
        Long swiftGateway = gateway("130", "swiftpasspay", "H5", swiftpassParams());
        String swiftpass = pay(swiftGateway, prefix + "s");
        String unpaid = pay(swiftGateway, unique("BN"));

        try {
            billsDownloadScheduler.payBillsDownload();
            billsDownloadScheduler.payBillsDownload();
        } finally {
            ProviderStandIn.alipayBillPageSize = 5000;
        }

        assertEquals(1, billRows("pay_records_alipay", "merchant_out_order_no", alipay));
        assertEquals(1, billRows("pay_records_alipay", "merchant_out_order_no", alipaySecond));
        assertEquals("Tea & Cake", jdbc.queryForObject("SELECT goods_title FROM pay_records_alipay WHERE merchant_out_order_no = ?",
                String.class, alipaySecond));
        assertEquals(1, billRows("pay_records_wxpay", "out_trade_no", wxpay));
        assertEquals(1, billRows("pay_records_unionpay", "order_id", unionpay));
        assertEquals(1, billRows("pay_records_swiftpasspay", "out_trade_no", swiftpass));
        assertEquals(0, billRows("pay_records_swiftpasspay", "out_trade_no", unpaid));
    }

    private int billRows(String table, String orderColumn, String opayOrderCode) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE " + orderColumn + " = ?", Integer.class,
                opayOrderCode);
    }

    /** Huifu check: a Huifu payment of the last hour found paid gets a paid notification (5) to be compensated; an unpaid one none. */
    @Test
    void huifuCompensationSavesPaidResults() throws Exception {
        String prefix = unique("HC");
        paidWhenOrderStartsWith(prefix);
        Long huifu = gateway("31", "huifu", "H5", huifuParams());
        String paid = pay(huifu, prefix);
        String unpaid = pay(huifu, unique("HN"));

        queryBillsScheduler.queryPayBills();

        List<Map<String, Object>> saved = payReturns(paid);
        assertEquals(1, saved.size());
        assertEquals(5, saved.get(0).get("status"));
        assertEquals("TRADE_SUCCESS", saved.get(0).get("notify_status"));
        assertEquals(List.of(), payReturns(unpaid));
        assertEquals(1, payStatus(paid));
    }
}
