package com.calvatro.opay.clients;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.TypeReference;
import com.calvatro.exception.BusinessException;
import com.calvatro.opay.JobTest;
import com.calvatro.opay.local.model.LocalPayConfig;
import com.calvatro.opay.local.model.client.PayOrderDTO;
import com.calvatro.opay.local.model.client.RefundOrderDTO;
import com.calvatro.opay.local.model.opay.PayOrderOutDTO;
import com.calvatro.opay.local.service.LocalPayService;
import com.calvatro.opay.local.service.LocalPayServiceImpl;
import com.calvatro.opay.schedule.RefundScheduler;
import com.calvatro.opay.sdk.OpayClient;
import com.calvatro.opay.sdk.constant.OpayConstant;
import com.calvatro.opay.stubs.provider.ProviderStandIn;
import com.calvatro.page.PageResult;
import com.calvatro.soa.OutputDTO;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;

/** The client libraries 003_sdk (OpayClient) and 002_local (the POS client) against the started program. */
class ClientLibrariesTest extends JobTest {

    /**
     * Random port the server was started on; url() turns it into the base address both clients are
     * given.
     */
    @LocalServerPort
    int port;

    @Autowired
    RefundScheduler refundScheduler;

    LocalPayService pos;

    @BeforeEach
    void posClient() {
        // These retry settings are static and tests below lower QUERY_RETRY_COUNT, so they are set
        // back before each test; a new POS client with the pos-1 credentials is also made each
        // time.
        LocalPayConfig.QUERY_RETRY_COUNT = 20;
        LocalPayConfig.QUERY_RETRY_SLEEP_VAL = 250;
        pos = LocalPayServiceImpl.getService(url(), "pos-1", "pos-secret");
    }

    @Test
    void opayClientCallsARoute() {
        // The gateway's fresh merchant makes the list hold exactly this gateway, which is why the
        // total is 1 and the first row has gateway code 12.
        long merchant = posGateway();
        OutputDTO<PageResult<Map<String, Object>>> answer = OpayClient.getInstance(url(), "app-1", "app-secret")
                .call(OpayConstant.ApiUrl.PAY_CONFIG_QUERY_PAYMENT_GATEWAY_LIST, Map.of("merchantId", merchant, "terminalType", "POS"),
                        new TypeReference<OutputDTO<PageResult<Map<String, Object>>>>() { });
        assertEquals("0", answer.getCode());
        assertEquals("12", answer.getData().getListObj().get(0).get("gatewayCode"));
        assertEquals(1, answer.getData().getTotal());
    }

    @Test
    void opayClientIoFailureIs150058() {
        // Port 1 on loopback is expected to refuse the connection, and the client is expected to
        // turn that I/O failure into a BusinessException with code 150058 rather than let it
        // escape.
        BusinessException e = assertThrows(BusinessException.class, () -> OpayClient.getInstance("http://127.0.0.1:1", "a", "s")
                .call(OpayConstant.ApiUrl.PAY_CORE_GET_PAY_ORDER_RESULT, Map.of(), new TypeReference<Object>() { }));
        assertEquals("150058", e.getCode());
    }

    @Test
    void payApplyPaysABarcode() {
        // Every order counts as paid, so payApply ends with return code 0 instead of the pending
        // answer.
        ProviderStandIn.paid = orderNo -> true;
        PayOrderDTO order = order(posGateway());
        PayOrderDTO paid = pos.payApply(order);
        assertEquals("0", paid.getReturnCode(), paid.getReturnMsg());
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM pay_recharge_detail WHERE order_code = ?", order.getSourceOrderCode());
        assertEquals(2, ((Number) row.get("pay_status")).intValue());
        assertEquals(row.get("order_code_inner"), paid.getPayOrderCode());
        assertEquals(row.get("no"), paid.getTransactionNo());
        assertNotNull(paid.getTransactionNo());
        // The DTO carries the store and operator ids as the strings 1001 and 7 from order(); the
        // row holds them as numbers.
        assertEquals(1001L, ((Number) row.get("store_id")).longValue());
        assertEquals(7L, ((Number) row.get("operator_id")).longValue());
    }

    /** Polling follows an unpaid barcode until paid; with no poll at all (no retries) a payment or refund stays undecided. */
    @Test
    void loopQueryPayOrderDetailFollowsAnUnpaidBarcodeUntilPaid() {
        LocalPayConfig.QUERY_RETRY_COUNT = 2;
        long merchant = posGateway();
        PayOrderDTO order = order(merchant);
        PayOrderDTO pending = pos.payApply(order);
        assertEquals("-1", pending.getReturnCode());
        assertEquals("订单状态未知", pending.getReturnMsg());
        LocalPayConfig.QUERY_RETRY_COUNT = 0;
        assertEquals("订单状态未知", pos.payApply(order(merchant)).getReturnMsg());

        LocalPayConfig.QUERY_RETRY_COUNT = 2;
        ProviderStandIn.paid = orderNo -> true;
        PayOrderOutDTO detail = pos.loopQueryPayOrderDetail(order.getSourceOrderCode(), null);
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM pay_recharge_detail WHERE order_code = ?", order.getSourceOrderCode());
        assertEquals(2, detail.getPayStatus());
        assertEquals(row.get("order_code_inner"), detail.getOrderCodeInner());
        assertEquals(row.get("no"), detail.getTransNo());
        assertNotNull(detail.getTransNo());
        // With no polling the refund's outcome cannot be learned, so refundApply answers -2.
        LocalPayConfig.QUERY_RETRY_COUNT = 0;
        RefundOrderDTO undecided = pos.refundApply(refund(order, detail.getOrderCodeInner()));
        assertEquals("-2", undecided.getReturnCode(), undecided.getReturnMsg());
    }

    @Test
    void refundApplyRefundsThroughTheFinanceServer() throws Exception {
        ProviderStandIn.paid = orderNo -> true;
        PayOrderDTO order = order(posGateway());
        PayOrderDTO paid = pos.payApply(order);
        RefundOrderDTO refund = refund(order, paid.getPayOrderCode());

        // the client polls the refund result while the refund job hands the refund to the provider
        CompletableFuture<RefundOrderDTO> answer = CompletableFuture.supplyAsync(() -> pos.refundApply(refund));
        String sql = "SELECT COUNT(*) FROM pay_refund_detail WHERE refund_apply_no = ?";
        // Waits at most 50 times 100 ms, about 5 seconds, for the client to write the refund row;
        // running the refund job before the row exists would find nothing to send, and the client
        // would poll until its retries run out.
        for (int i = 0; i < 50 && jdbc.queryForObject(sql, Integer.class, refund.getRefundApplyNo()) == 0; i++) {
            Thread.sleep(100);
        }
        // Sends the waiting refund to the provider while the client's poll is still running;
        // answer.get() then blocks until the client has seen the result.
        refundScheduler.refundApply();
        RefundOrderDTO refunded = answer.get();

        assertEquals("0", refunded.getReturnCode(), refunded.getReturnMsg());
        assertEquals(paid.getTransactionNo(), refunded.getTransactionNo());
        assertEquals(paid.getPayOrderCode(), refunded.getPayOrderCode());
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM pay_refund_detail WHERE refund_apply_no = ?", refund.getRefundApplyNo());
        assertEquals(2, ((Number) row.get("refund_status")).intValue());
        // compareTo ignores scale, so 2.50 matches the stored refund money whatever scale the
        // column comes back with.
        assertEquals(0, new BigDecimal("2.50").compareTo((BigDecimal) row.get("refund_money")));
    }

    @Test
    void posClientChecksItsParameters() {
        // Each bad order changes one field of a valid one (a blank auth code, a zero amount, a
        // null gateway config), and a null order is added; all four get the same parameter error.
        PayOrderDTO noAuthCode = order(1L);
        noAuthCode.setAuthCode(" ");
        PayOrderDTO noAmount = order(1L);
        noAmount.setPayAmount(BigDecimal.ZERO);
        PayOrderDTO noConfig = order(1L);
        noConfig.setGatewayConfig(null);
        for (PayOrderDTO bad : new PayOrderDTO[] {null, noAuthCode, noAmount, noConfig}) {
            assertEquals("Pay Param is error.", pos.payApply(bad).getReturnMsg());
        }
        // A random merchant id between -(Long.MAX_VALUE - 1) and -2 has no gateway configured, so
        // the client answers -1 with its no-gateway message.
        PayOrderDTO noGateway = pos.payApply(order(-ThreadLocalRandom.current().nextLong(2, Long.MAX_VALUE)));
        assertEquals("-1", noGateway.getReturnCode());
        assertEquals("没有配置支付网关", noGateway.getReturnMsg());

        RefundOrderDTO refund = new RefundOrderDTO();
        refund.setPayOrderCode("1");
        refund.setRefundApplyNo(unique("RA"));
        // A pay amount of 1.005 has three decimals and fails the two-decimal check while the
        // refund amount is set.
        refund.setPayAmount(new BigDecimal("1.005"));
        refund.setRefundAmount(BigDecimal.ONE);
        assertEquals("PayAmount must be Two decimal.", pos.refundApply(refund).getReturnMsg());
        // With the refund amount null the parameter error comes back instead, though the pay
        // amount still has three decimals, so the missing amount is reported before the decimal
        // check.
        refund.setRefundAmount(null);
        assertEquals("Pay Param is error.", pos.refundApply(refund).getReturnMsg());
    }

    /** A refund of 2.50 of the 12.50 of a POS order. */
    private static RefundOrderDTO refund(PayOrderDTO order, String payOrderCode) {
        // A new RA apply number on each call keeps refunds apart; the merchant and source order
        // code come from the order so the refund points at the same payment.
        RefundOrderDTO refund = new RefundOrderDTO();
        refund.setSourceOrderCode(order.getSourceOrderCode());
        refund.setPayOrderCode(payOrderCode);
        refund.setRefundApplyNo(unique("RA"));
        refund.setPayAmount(new BigDecimal("12.50"));
        refund.setRefundAmount(new BigDecimal("2.50"));
        refund.setRefundReason("broken cup");
        refund.setMerchantId(order.getMerchantId());
        return refund;
    }

    private String url() {
        return "http://localhost:" + port;
    }

    /** An Alipay face-to-face gateway for the POS terminal of a merchant of its own; returns the merchant. */
    private long posGateway() {
        // gateway() from the base class creates the row; the random merchant of at least 1,000,000
        // then separates it from any other gateway of the same terminal.
        Long id = gateway("12", "alipay", "POS", alipayParams());
        long merchant = ThreadLocalRandom.current().nextLong(1_000_000, Long.MAX_VALUE);
        jdbc.update("UPDATE payment_gateway SET merchant_id = ? WHERE id = ?", merchant, id);
        return merchant;
    }

    private static PayOrderDTO order(long merchant) {
        // Every field the POS client checks is filled (a non-blank auth code, a positive amount
        // and a non-null, empty gateway config), so each test can break exactly one of them.
        PayOrderDTO order = new PayOrderDTO();
        order.setSourceOrderCode(unique("POS"));
        order.setPayAmount(new BigDecimal("12.50"));
        order.setAuthCode("284000000000000001");
        order.setMerchantId(merchant);
        order.setChannelCode("alipay");
        order.setStoreId("1001");
        order.setStoreName("Store 1");
        order.setOperatorId("7");
        order.setDeviceId("POS-01");
        order.setGatewayConfig(Map.of());
        return order;
    }
}
