/*
 * Exercises the SOA services end to end through SoaSdk.invoke, with company 2915 put into
 * SystemContext before each test and cleared after it. Requests are built by small static helpers,
 * and gateways are seeded through helpers inherited from JobTest (gateway, alipayParams, rows,
 * jdbc, unique). Each test keys its data by a unique code, so a LIKE or equality query finds only
 * its own rows. Each test then checks both the returned object and the rows written to tables such
 * as pay_recharge_detail, pay_fund_transfer, payment_method and payment_gateway. combinedPayment
 * is reused by the two order-query tests, and savedGateway by the gateway-config tests.
 */
package com.calvatro.opay.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.BusinessException;
import com.calvatro.opay.JobTest;
import com.calvatro.opay.business.manage.config.WarnRuleConfigManageImpl;
import com.calvatro.opay.model.enums.WarnRuleTypeEnum;
import com.calvatro.opay.model.po.config.PaymentGatewayPO;
import com.calvatro.opay.model.po.config.PaymentMethodPO;
import com.calvatro.opay.model.dto.config.PaymentGatewayConfigDTO;
import com.calvatro.opay.stubs.provider.ProviderStandIn;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import ody.soa.SoaSdk;
import ody.soa.SoaSdkRequest;
import ody.soa.opay.request.*;
import ody.soa.opay.response.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The SOA services that other servers call, called as another server calls them:
 * SoaSdk.invoke(request) with the caller's company in its context.
 */
class SoaServicesTest extends JobTest {

    /**
     * Used only to drop the cached transfer rule after rule() rewrites warn_rule_config directly
     * through JDBC.
     */
    @Autowired
    WarnRuleConfigManageImpl warnRules;

    @BeforeEach
    void callerCompany() {
        // The save tests later expect this id back as the stored company_id of payment methods and
        // gateways.
        SystemContext.setCompanyId(2915L);
    }

    @AfterEach
    void clearCompany() {
        // Clears the context so the company set above does not carry over into later tests.
        SystemContext.clear();
    }

    /**
     * Only the end of the message is ever matched (endsWith), so any prefix the service puts
     * before its message does not break the assertions.
     */
    static String error(SoaSdkRequest<?, ?> request) {
        return assertThrows(BusinessException.class, () -> SoaSdk.invoke(request)).getMessage();
    }

    /** A WeChat H5 gateway of the platform merchant for the given sub-merchant. */
    Long wxH5Gateway(String subMchId) {
        // Each call seeds a new gateway row, so two calls with different sub-merchants give two
        // gateway ids; spAppId is the value the combined test expects back as the prepay appid.
        return gateway("9", "wxpay", "H5", Map.of("appId", "wx0000000000000001", "spAppId", "wx0000000000000009",
                "spMchId", "1900000001", "merchantId", subMchId));
    }

    /**
     * gatewayId may be null, which the validation test relies on; money keeps the scale of its
     * string, e.g. "1.50".
     */
    static CombineTransactionsOrderDTO subOrder(String code, Long gatewayId, String money) {
        CombineTransactionsOrderDTO sub = new CombineTransactionsOrderDTO();
        sub.setOrderCode(code);
        sub.setGatewayConfigId(gatewayId);
        sub.setMoney(new BigDecimal(money));
        return sub;
    }

    /**
     * The total is fixed at 3.50, the sum of the 1.50 and 2.00 sub-orders used by combinedPayment;
     * with no sub-orders the list is set to null rather than empty, which is how the empty-list
     * error is produced.
     */
    static CombineTransactionsCreatePayRequest combined(String parent, CombineTransactionsOrderDTO... subs) {
        CombineTransactionsCreatePayRequest request = new CombineTransactionsCreatePayRequest();
        request.setParenOrderCode(parent);
        request.setTotalAmount(new BigDecimal("3.50"));
        request.setUserId(7L);
        request.setSubOrderList(subs.length == 0 ? null : List.of(subs));
        return request;
    }

    /** A combined payment of sub-orders {parent}-1 (1.50) and {parent}-2 (2.00), two sub-merchants. */
    PayCoreCreatePayResponse combinedPayment(String parent) {
        // Two sub-merchants give two gateways, so one provider call has to cover orders that
        // belong to different gateways.
        return SoaSdk.invoke(combined(parent, subOrder(parent + "-1", wxH5Gateway("1900000011"), "1.50"),
                subOrder(parent + "-2", wxH5Gateway("1900000012"), "2.00")));
    }

    @Test
    void combinedPaymentOrdersAllSubOrdersInOneProviderCall() {
        // A fresh prefix, so "LIKE parent%" matches only the rows this payment wrote.
        String parent = unique("CP");
        PayCoreCreatePayResponse response = combinedPayment(parent);

        // The return object is read as a map of the provider's prepay fields.
        Map<?, ?> prepay = (Map<?, ?>) response.getReturnObj();
        // the stand-in's h5_url carries the sum of the sub-orders in fen
        assertThat((String) prepay.get("mweb_url")).endsWith("&package=350");
        // The appid comes from the gateways' spAppId, not from their appId.
        assertThat(prepay.get("appid")).isEqualTo("wx0000000000000009");
        // ORDER BY order_code puts the parent first, because its code is a prefix of "-1" and
        // "-2".
        List<Map<String, Object>> rows = rows("SELECT order_code, parent_order_code, money, batch_no, payment_type,"
                + " pay_status FROM pay_recharge_detail WHERE order_code LIKE ? ORDER BY order_code", parent + "%");
        // Expected rows: the parent with no parent order and the 3.50 total, then each sub-order
        // pointing at the parent with its own money.
        assertThat(rows).extracting(r -> r.get("order_code") + "/" + r.get("parent_order_code") + "/" + r.get("money"))
                .containsExactly(parent + "/null/3.50", parent + "-1/" + parent + "/1.50", parent + "-2/" + parent + "/2.00");
        // All three rows carry one batch number, the parent row's.
        assertThat(rows).extracting(r -> r.get("batch_no")).containsOnly(rows.get(0).get("batch_no"));
        // Right after creation every row is of type COMBINE with pay_status 1.
        assertThat(rows).extracting(r -> r.get("payment_type") + "/" + r.get("pay_status")).containsOnly("COMBINE/1");
    }

    @Test
    void combinedPaymentChecksItsParametersBeforeWritingAnything() {
        String parent = unique("CP");
        // The sub-order here is otherwise complete, so only the missing parent code can fail it.
        assertThat(error(combined(null, subOrder(parent + "-1", 1L, "1.00")))).endsWith("父订单号不能为空");
        // combined(parent) with no sub-orders sends a null list.
        assertThat(error(combined(parent))).endsWith("子订单列表不能为空");
        assertThat(error(combined(parent, subOrder(parent + "-1", null, "1.00")))).endsWith("子订单支付网关配置id不能为空");
        CombineTransactionsCreatePayRequest noExpand = combined(parent, subOrder(parent + "-1", 1L, "1.00"));
        // Clearing only the expand map, with everything else valid, yields its own error.
        noExpand.setExpandMap(null);
        assertThat(error(noExpand)).endsWith("扩展参数不能为空");
        // After four refused calls, no row with this prefix exists.
        assertThat(rows("SELECT id FROM pay_recharge_detail WHERE order_code LIKE ?", parent + "%")).isEmpty();
    }

    @Test
    void payOrderInfoListsTheRecordsOfAnOrder() {
        String parent = unique("CP");
        combinedPayment(parent);
        PayOrderQueryPayOrderInfoRequest request = new PayOrderQueryPayOrderInfoRequest();
        // Queries by one sub-order's code; its sibling and the parent must not appear.
        request.setOrderCode(parent + "-2");

        List<PayOrderQueryPayOrderInfoResponse> infos = SoaSdk.invoke(request);

        assertThat(infos).extracting(i -> i.getOrderCode() + "/" + i.getMoney() + "/" + i.getPayStatus())
                .containsExactly(parent + "-2/2.00/1");
        // Adding a pay status that differs from the stored 1 filters the record out, so the status
        // narrows the order-code match.
        request.setPayStatus(2);
        assertThat(SoaSdk.invoke(request)).isEmpty();
    }

    @Test
    void payInfoGivesTheRecordOfAnOrderNumber() {
        String parent = unique("CP");
        combinedPayment(parent);
        PayDetailGetPayInfoRequest request = new PayDetailGetPayInfoRequest();
        // A sub-order code, so the returned record also carries the parent code.
        request.setOrderNo(parent + "-1");

        PayRechargeDetailDTO info = SoaSdk.invoke(request);

        assertThat(info.getOrderCode() + "/" + info.getParentOrderCode() + "/" + info.getMoney() + "/" + info.getPaymentType())
                .isEqualTo(parent + "-1/" + parent + "/1.50/COMBINE");
        // An empty order number is rejected; the test checks the error code rather than the
        // message.
        request.setOrderNo("");
        assertThat(assertThrows(BusinessException.class, () -> SoaSdk.invoke(request)).getCode()).isEqualTo("150165");
    }

    /** An Alipay gateway in certificate mode, as the transfer needs it. */
    Long transferGateway() {
        // Certificate mode adds the three certificate files, read as bytes, to the usual Alipay
        // parameters.
        Map<String, Object> params = alipayParams();
        params.put("appPublicKeyCert", standinBytes("merchant/alipay_app_cert.crt"));
        params.put("alipayPublicKeyCert", standinBytes("alipay_public_cert.crt"));
        params.put("rootCert", standinBytes("alipay_root_cert.crt"));
        return gateway("2101", "alipay", "PC", params);
    }

    /**
     * The amount keeps the scale of its string, so "12.345" reaches the service with three
     * decimals for the two-decimal check.
     */
    static PayUniFundTransferRequest transfer(String code, String amount, Long gatewayId) {
        PayUniFundTransferRequest request = new PayUniFundTransferRequest();
        request.setTransferCode(code);
        request.setTransferAmount(new BigDecimal(amount));
        request.setPaymentGatewayId(gatewayId);
        request.setPayeeAccount("payee@example.com");
        request.setPayeeName("张三");
        request.setTransferTitle("佣金");
        return request;
    }

    @Test
    void fundTransferPaysThePayeeThroughAlipay() {
        String code = unique("TR");
        // Makes the provider report success only for this transfer code; other codes are refused.
        ProviderStandIn.paid = code::equals;

        PayUniFundTransferResponse response = SoaSdk.invoke(transfer(code, "12.34", transferGateway()));

        assertThat(response.getStatus()).isTrue();
        assertThat(response.getThirdTransactionNo()).isNotBlank();
        // The stored row repeats the amount and the third-party number of the response, with
        // transfer_status 1.
        assertThat(rows("SELECT transfer_amount, transfer_status, third_transaction_no FROM pay_fund_transfer"
                + " WHERE transfer_code = ?", code)).containsExactly(Map.of("transfer_amount", new BigDecimal("12.34"),
                "transfer_status", 1, "third_transaction_no", response.getThirdTransactionNo()));
    }

    @Test
    void fundTransferTakesTwoDecimalAmountsAndEachCodeOnce() {
        Long gatewayId = transferGateway();
        String code = unique("TR");
        // A three-decimal amount is refused before any row is written, as the empty query below
        // shows.
        assertThat(error(transfer(code, "12.345", gatewayId))).endsWith("转账金额必须为两位小数");
        assertThat(rows("SELECT id FROM pay_fund_transfer WHERE transfer_code = ?", code)).isEmpty();

        // the stand-in refuses (not paid): the transfer is recorded as failed
        assertThat(SoaSdk.invoke(transfer(code, "12.30", gatewayId)).getStatus()).isFalse();
        // Reusing the code is refused as a duplicate even though the first attempt failed.
        assertThat(error(transfer(code, "12.30", gatewayId))).endsWith(code + "流水号重复");
        // Only the failed attempt's row exists, with transfer_status 2.
        assertThat(rows("SELECT transfer_status FROM pay_fund_transfer WHERE transfer_code = ?", code))
                .containsExactly(Map.of("transfer_status", 2));
    }

    /**
     * warn_rule_config rule type 2: within the cycle, more transfers or more money than the rule
     * allows refuses the transfer and switches transfers off. A transfer that passes the rule
     * reaches the gateway lookup (no gateway 404 here: "网关不存在").
     */
    @Test
    void riskRuleSwitchesTransfersOffPastItsLimits() {
        // The finally block restores wide limits (1000 transfers, 1000000.00) so later tests'
        // transfers are not refused.
        try {
            // Limit 2 transfers or 10.00 within 60 minutes; a passing transfer fails only later,
            // on gateway 404.
            rule(2, "10.00");
            assertThat(error(transfer(unique("TR"), "4.00", 404L))).endsWith("网关不存在");
            String again = unique("TR");
            assertThat(error(transfer(again, "4.00", 404L))).endsWith("网关不存在");
            assertThat(error(transfer(again, "4.00", 404L))).endsWith("网关不存在"); // same code: counted once
            // Third distinct code: the count 3 exceeds 2 while the sum 4+4+1=9 stays under 10, so
            // the count message is returned in the response instead of being thrown.
            PayUniFundTransferResponse refused = SoaSdk.invoke(transfer(unique("TR"), "1.00", 404L));
            assertThat(refused.getStatus()).isFalse();
            assertThat(refused.getMsg()).isEqualTo("60分钟内，转账数量超过2单，转账功能自动禁用。");
            // The refusal also disabled the rule row (status 0).
            assertThat(jdbc.queryForObject("SELECT status FROM warn_rule_config WHERE rule_type = 2", Integer.class)).isZero();
            // Once disabled, every transfer gets the closed message, whatever its amount.
            assertThat(SoaSdk.invoke(transfer(unique("TR"), "1.00", 404L)).getMsg()).isEqualTo("支付中心转账功能已关闭");

            // Resetting re-enables the rule and restarts counting with a high count, so only the
            // amount can trip it.
            rule(100, "10.00");
            assertThat(error(transfer(unique("TR"), "6.00", 404L))).endsWith("网关不存在");
            // 6.00 + 4.01 = 10.01 exceeds 10, so the amount message comes back.
            assertThat(SoaSdk.invoke(transfer(unique("TR"), "4.01", 404L)).getMsg())
                    .isEqualTo("60分钟内，转账金额超过10元，转账功能自动禁用。");
        } finally {
            rule(1000, "1000000.00");
        }
    }

    /** Sets the transfer rule (enabled, 60 minutes) and starts its counting afresh. */
    void rule(int count, String amount) {
        // status = 1 re-enables transfers that an earlier refusal switched off.
        jdbc.update("UPDATE warn_rule_config SET status = 1, cycle = 60, `count` = ?, amount = ? WHERE rule_type = 2",
                count, new BigDecimal(amount));
        // The cached rule is dropped so the next transfer reads the row just written.
        warnRules.removeCache(WarnRuleTypeEnum.transfer, true);
    }

    /**
     * Method code and merchant are fixed, so tests tell their methods apart by a unique sale
     * channel.
     */
    static PayConfigSavePaymentMethodRequest method(String name, String saleChannel) {
        PayConfigSavePaymentMethodRequest request = new PayConfigSavePaymentMethodRequest();
        request.setMethodCode("77");
        request.setMethodName(name);
        request.setSaleChannelCode(saleChannel);
        request.setMerchantId(-1L);
        request.setBusinessType(1);
        request.setLevel(1);
        request.setStatus(1);
        return request;
    }

    @Test
    void paymentMethodCountCountsTheMatchingMethods() {
        String saleChannel = unique("sc");
        SoaSdk.invoke(method("扫码", saleChannel));
        SoaSdk.invoke(method("刷卡", saleChannel));
        PayConfigQueryPaymentMethodListCountRequest request = new PayConfigQueryPaymentMethodListCountRequest();
        request.setSaleChannelCode(saleChannel);

        // Both methods saved in the fresh channel are counted.
        assertThat(SoaSdk.invoke(request)).isEqualTo(2);
        // A name fragment that only the second method contains narrows the count to one.
        request.setMethodName("刷");
        assertThat(SoaSdk.invoke(request)).isEqualTo(1);
    }

    @Test
    void savePaymentMethodInsertsThenUpdates() {
        String saleChannel = unique("sc");
        PayConfigSavePaymentMethodRequest request = method("扫码", saleChannel);

        // With no id the save inserts and returns the new row with its id.
        PaymentMethodPO saved = SoaSdk.invoke(request);
        // With the id set, the same request updates that row instead of adding one.
        request.setId(saved.getId());
        request.setMethodName("刷卡");
        SoaSdk.invoke(request);

        // One row only, renamed, and stamped with the caller's company.
        assertThat(rows("SELECT id, company_id, method_name FROM payment_method WHERE sale_channel_code = ?", saleChannel))
                .containsExactly(Map.of("id", saved.getId(), "company_id", 2915L, "method_name", "刷卡"));
    }

    static PayConfigSavePaymentGatewayRequest gatewayRequest(String channel, int isCombine) {
        PayConfigSavePaymentGatewayRequest request = new PayConfigSavePaymentGatewayRequest();
        request.setGatewayCode("21");
        // The unique name lets the stored row be checked against the request.
        request.setGatewayName(unique("gw"));
        request.setChannelCode(channel);
        request.setTerminalType("MINI");
        request.setMethodCode("1");
        request.setBusinessType(1);
        request.setStatus(1);
        request.setMerchantId(-1L);
        request.setSaleChannelCode("110001");
        // Stored as is_combine; the combined-config listing returns only gateways saved with 1.
        request.setIsCombine(isCombine);
        return request;
    }

    @Test
    void savePaymentGatewayStoresTheGateway() {
        ensureDomain();
        PayConfigSavePaymentGatewayRequest request = gatewayRequest(unique("ch"), 1);

        PaymentGatewayPO saved = SoaSdk.invoke(request);

        assertThat(rows("SELECT gateway_name, company_id, is_combine, status FROM payment_gateway WHERE id = ?", saved.getId()))
                .containsExactly(Map.of("gateway_name", request.getGatewayName(), "company_id", 2915L, "is_combine", 1, "status", 1));
    }

    Long savedGateway(String channel, int isCombine) {
        // Every gateway save in this class is preceded by this call.
        ensureDomain();
        PaymentGatewayPO saved = SoaSdk.invoke(gatewayRequest(channel, isCombine));
        return saved.getId();
    }

    static PayConfigSavePaymentGatewayConfigRequest param(Long gatewayId, String key, String value) {
        PayConfigSavePaymentGatewayConfigRequest request = new PayConfigSavePaymentGatewayConfigRequest();
        request.setGatewayId(gatewayId);
        request.setParamKey(key);
        request.setParamValue(value);
        // Every parameter in this class is saved with paramType 1.
        request.setParamType(1);
        return request;
    }

    @Test
    void saveGatewayConfigStoresAParameterOnceEncrypted() {
        Long gatewayId = savedGateway(unique("ch"), 0);

        assertThat((String) SoaSdk.invoke(param(gatewayId, "spMchId", "1900000001"))).isEqualTo("保存成功");
        // A second value for the same key of the same gateway is refused, ending with 150007.
        assertThat(error(param(gatewayId, "spMchId", "1900000002"))).endsWith("150007");
        assertThat(rows("SELECT param_value FROM payment_gateway_config WHERE gateway_id = ?", gatewayId))
                .singleElement().extracting(r -> r.get("param_value")).isNotIn("1900000001", null);
    }

    @Test
    void combinedPaymentConfigListsTheCombinedGatewaysOfEachChannelAndMerchant() {
        String channel = unique("ch");
        Long combined = savedGateway(channel, 1);
        // A non-combined gateway in the same channel must be left out of the list.
        savedGateway(channel, 0);
        CombineTransactionsPayConfigRequest request = new CombineTransactionsPayConfigRequest();
        ChannelMerchantDTO channelMerchant = new ChannelMerchantDTO();
        channelMerchant.setChannelCode(channel);
        channelMerchant.setMerchantId(-1L);
        request.setChannelMerchantList(List.of(channelMerchant));

        List<CombineTransactionsPayConfigResponse> configs = SoaSdk.invoke(request);

        assertThat(configs).extracting(c -> c.getGatewayConfigId() + "/" + c.getChannelCode() + "/" + c.getGatewayCode())
                .containsExactly(combined + "/" + channel + "/21");
        // Both channel and merchant are required for each entry; a null merchant fails the whole
        // request.
        channelMerchant.setMerchantId(null);
        assertThat(error(request)).endsWith("渠道和商家必填");
    }

    @Test
    void gatewayConfigListGivesTheParametersInClear() {
        String channel = unique("ch");
        Long gatewayId = savedGateway(channel, 0);
        SoaSdk.invoke(param(gatewayId, "spAppId", "wx0000000000000009"));
        PayConfigQueryPaymentGatewayConfigListRequest request = new PayConfigQueryPaymentGatewayConfigListRequest();
        request.setId(gatewayId);
        request.setChannelCode(channel);

        List<PaymentGatewayConfigDTO> params = SoaSdk.invoke(request);

        // The parameter saved above comes back as its plain value, unlike the stored column.
        assertThat(params).extracting(p -> p.getParamKey() + "=" + p.getParamValue()).containsExactly("spAppId=wx0000000000000009");
        // The lookup needs the channel as well as the id; without it the call fails.
        request.setChannelCode(null);
        assertThat(error(request)).endsWith("inputDTO condition is error");
    }
}
