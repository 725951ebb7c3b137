/*
 * Stands in for Alipay's APIs: the open API gateway https://openapi.alipay.com/gateway.do (trade
 * pay/query/cancel/refund/create, refund query, fund transfer; JSON answers signed RSA2/RSA with the
 * stand-in's Alipay key, plus alipay_cert_sn in certificate mode) and the old mapi gateway
 * https://mapi.alipay.com/gateway.do (account.page.query bill pages, XML).
 */
package com.calvatro.opay.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

final class AlipayHandler {

    private static final String P = "alipay";
    private static final PrivateKey KEY = Keys.privateKey("alipay_private_key.pem");
    private static final String CERT_SN = certSn(Keys.certificate("alipay_public_cert.crt"));
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private AlipayHandler() {
    }

    static void handle(Call call) throws IOException {
        if ("mapi.alipay.com".equals(call.host)) {
            accountPageQuery(call);
            return;
        }
        // The request's sign parameter is never read or verified here, unlike Alipay's open API
        // gateway, which rejects a request whose signature does not match the app's public key;
        // app_id only goes to the log and, for pay and create, to the order.
        Map<String, String> p = call.params();
        String method = String.valueOf(p.get("method"));
        JSONObject biz = JSON.parseObject(p.getOrDefault("biz_content", "{}"));
        call.note("method", method);
        call.note("app_id", p.get("app_id"));
        JSONObject r;
        switch (method) {
            case "alipay.trade.pay":
                r = tradePay(call, p.get("app_id"), biz);
                break;
            case "alipay.trade.create":
                r = tradeCreate(call, p.get("app_id"), biz);
                break;
            case "alipay.trade.query":
                r = tradeQuery(call, biz);
                break;
            case "alipay.trade.cancel":
                r = tradeCancel(call, biz);
                break;
            case "alipay.trade.refund":
                r = tradeRefund(call, biz);
                break;
            case "alipay.trade.fastpay.refund.query":
                r = refundQuery(call, biz);
                break;
            case "alipay.fund.trans.uni.transfer":
                r = transfer(call, biz);
                break;
            default:
                r = fail("isv.invalid-method", "不存在的方法名");
        }
        call.note("code", r.getString("code"));
        call.note("sub_code", r.getString("sub_code"));
        String content = r.toJSONString();
        String sign = Keys.sign("RSA".equals(p.get("sign_type")) ? "SHA1withRSA" : "SHA256withRSA", KEY, content);
        StringBuilder body = new StringBuilder("{\"").append(method.replace('.', '_')).append("_response\":").append(content);
        if (p.containsKey("app_cert_sn")) {
            body.append(",\"alipay_cert_sn\":\"").append(CERT_SN).append('"');
        }
        body.append(",\"sign\":\"").append(sign).append("\"}");
        call.reply(200, "application/json;charset=utf-8", body.toString());
    }

    /** Barcode payment: waiting for the buyer (10003) unless the order is paid. */
    private static JSONObject tradePay(Call call, String appId, JSONObject biz) {
        String orderNo = biz.getString("out_trade_no");
        call.note("out_trade_no", orderNo);
        call.note("total_amount", biz.getString("total_amount"));
        // auth_code and scene are never read, so a call without the buyer's auth_code still opens
        // the order, whereas Alipay requires auth_code for alipay.trade.pay.
        if (orderNo == null || biz.getString("total_amount") == null) {
            return fail("ACQ.INVALID_PARAMETER", "参数无效");
        }
        Orders.Order o = open(appId, orderNo, biz.getString("total_amount"));
        o.extra.put("subject", String.valueOf(biz.getString("subject")));
        JSONObject r = trade(o);
        if (o.paid()) {
            r.put("code", "10000");
            r.put("msg", "Success");
            r.put("receipt_amount", Orders.yuan(o.amount));
            r.put("gmt_payment", LocalDateTime.now().format(TIME));
            r.put("buyer_user_id", buyerId(o));
        } else {
            r.put("code", "10003");
            r.put("msg", "order success pay inprocess");
        }
        return r;
    }

    private static JSONObject tradeCreate(Call call, String appId, JSONObject biz) {
        String orderNo = biz.getString("out_trade_no");
        call.note("out_trade_no", orderNo);
        call.note("total_amount", biz.getString("total_amount"));
        if (orderNo == null || biz.getString("total_amount") == null) {
            return fail("ACQ.INVALID_PARAMETER", "参数无效");
        }
        Orders.Order o = open(appId, orderNo, biz.getString("total_amount"));
        JSONObject r = ok();
        r.put("out_trade_no", o.orderNo);
        r.put("trade_no", o.tradeNo);
        return r;
    }

    private static JSONObject tradeQuery(Call call, JSONObject biz) {
        // With create true, an unknown out_trade_no makes a new unpaid order, so this answers
        // WAIT_BUYER_PAY where Alipay answers ACQ.TRADE_NOT_EXIST for a trade it never received;
        // here the not-exist answer comes only when out_trade_no is missing and trade_no matches
        // no order.
        Orders.Order o = lookup(call, biz, true);
        if (o == null) {
            return fail("ACQ.TRADE_NOT_EXIST", "交易不存在");
        }
        JSONObject r = ok();
        r.putAll(trade(o));
        r.put("trade_status", o.closed ? "TRADE_CLOSED" : o.paid() ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
        call.note("trade_status", r.getString("trade_status"));
        if (o.paid()) {
            r.put("send_pay_date", o.created.format(TIME));
        }
        return r;
    }

    /** Closes an unpaid trade, refunds a paid one. */
    private static JSONObject tradeCancel(Call call, JSONObject biz) {
        Orders.Order o = lookup(call, biz, true);
        if (o == null) {
            return fail("ACQ.TRADE_NOT_EXIST", "交易不存在");
        }
        boolean wasPaid = o.paid();
        o.closed = true;
        JSONObject r = ok();
        r.put("trade_no", o.tradeNo);
        r.put("out_trade_no", o.orderNo);
        r.put("retry_flag", "N");
        r.put("action", wasPaid ? "refund" : "close");
        return r;
    }

    /** Refunds only a paid trade, at most its amount. */
    private static JSONObject tradeRefund(Call call, JSONObject biz) {
        Orders.Order o = lookup(call, biz, false);
        String amount = biz.getString("refund_amount");
        String refundNo = biz.getString("out_request_no") != null ? biz.getString("out_request_no") : biz.getString("out_trade_no");
        call.note("refund_amount", amount);
        call.note("out_request_no", refundNo);
        if (o == null || amount == null) {
            return fail("ACQ.TRADE_NOT_EXIST", "交易不存在");
        }
        if (!o.paid()) {
            return fail("ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
        }
        long fen = Orders.fen(amount);
        if (Orders.findRefund(P, refundNo) == null && o.amount != null && o.refunded() + fen > o.amount) {
            return fail("ACQ.REFUND_AMT_NOT_EQUAL_TOTAL", "退款金额超限");
        }
        Orders.refund(o, refundNo, fen, "", 0);
        JSONObject r = ok();
        r.put("trade_no", o.tradeNo);
        r.put("out_trade_no", o.orderNo);
        r.put("buyer_logon_id", "buy***@example.com");
        r.put("fund_change", "Y");
        r.put("refund_fee", Orders.yuan(o.refunded()));
        r.put("send_back_fee", amount);
        r.put("gmt_refund_pay", LocalDateTime.now().format(TIME));
        return r;
    }

    /** The refund of out_request_no when it exists; an answer without refund fields when not. */
    private static JSONObject refundQuery(Call call, JSONObject biz) {
        String refundNo = biz.getString("out_request_no");
        call.note("out_request_no", refundNo);
        Orders.Refund refund = Orders.findRefund(P, refundNo);
        JSONObject r = ok();
        if (refund != null) {
            r.put("trade_no", refund.order.tradeNo);
            r.put("out_trade_no", refund.order.orderNo);
            r.put("out_request_no", refund.refundNo);
            r.put("refund_amount", Orders.yuan(refund.amount));
            if (refund.order.amount != null) {
                r.put("total_amount", Orders.yuan(refund.order.amount));
            }
            r.put("refund_status", "REFUND_SUCCESS");
        }
        call.note("refund_status", r.getString("refund_status"));
        return r;
    }

    /** A transfer out of the merchant's account: done only when the test switch says it is paid. */
    private static JSONObject transfer(Call call, JSONObject biz) {
        String bizNo = biz.getString("out_biz_no");
        call.note("out_biz_no", bizNo);
        call.note("trans_amount", biz.getString("trans_amount"));
        // Success rests only on the test switch for out_biz_no, not on trans_amount, which is only
        // logged, nor on any balance, whereas Alipay decides by the payer account's actual funds.
        if (!ProviderStandIn.isPaid(bizNo)) {
            return fail("PAYER_BALANCE_NOT_ENOUGH", "付款方余额不足");
        }
        JSONObject r = ok();
        r.put("out_biz_no", bizNo);
        r.put("order_id", Orders.number("", 28));
        r.put("pay_fund_order_id", Orders.number("", 28));
        r.put("status", "SUCCESS");
        r.put("trans_date", LocalDateTime.now().format(TIME));
        return r;
    }

    /** account.page.query: page page_no of the paid trades of the day of gmt_start_time. */
    private static void accountPageQuery(Call call) throws IOException {
        Map<String, String> p = call.params();
        call.note("service", p.get("service"));
        call.note("partner", p.get("partner"));
        call.note("gmt_start_time", p.get("gmt_start_time"));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><alipay>");
        String start = p.get("gmt_start_time");
        // Neither sign nor sign_type is checked on this mapi request, unlike Alipay's mapi
        // gateway, which verifies the request signature before answering.
        if (!"account.page.query".equals(p.get("service")) || start == null || start.length() < 10) {
            x.append("<is_success>F</is_success><error>ILLEGAL_ARGUMENT</error></alipay>");
            call.reply(200, "text/xml;charset=utf-8", x.toString());
            return;
        }
        LocalDate day = LocalDate.parse(start.substring(0, 10));
        x.append("<is_success>T</is_success><response><account_page_query_result><account_log_list>");
        int n = 0;
        List<Orders.Order> paid = Orders.paidOn(P, day);
        int size = ProviderStandIn.alipayBillPageSize;
        int page = Integer.parseInt(p.getOrDefault("page_no", "1"));
        for (Orders.Order o : paid.subList(Math.min(paid.size(), (page - 1) * size), Math.min(paid.size(), page * size))) {
            long amount = o.amount == null ? 0 : o.amount;
            x.append("<AccountQueryAccountLogVO>")
                    .append(el("balance", Orders.yuan(amount)))
                    .append(el("buyer_account", "20880000" + o.tradeNo.substring(o.tradeNo.length() - 8) + "0156"))
                    .append(el("currency", "156"))
                    .append(el("goods_title", o.extra.getOrDefault("subject", o.orderNo)))
                    .append(el("income", Orders.yuan(amount)))
                    .append(el("iw_account_log_id", o.tradeNo.substring(o.tradeNo.length() - 20)))
                    .append(el("merchant_out_order_no", o.orderNo))
                    .append(el("outcome", "0.00"))
                    .append(el("partner_id", p.get("partner")))
                    .append(el("rate", "0.006"))
                    .append(el("seller_account", p.get("partner") + "0156"))
                    .append(el("service_fee", "0.00"))
                    .append(el("service_fee_ratio", "0.006"))
                    .append(el("sign_product_name", "当面付"))
                    .append(el("sub_trans_code_msg", "快速支付,支付给个人，支付宝帐户全额"))
                    .append(el("total_fee", Orders.yuan(amount)))
                    .append(el("trade_no", o.tradeNo))
                    .append(el("trade_refund_amount", Orders.yuan(o.refunded())))
                    .append(el("trans_code_msg", "在线支付"))
                    .append(el("trans_date", o.created.format(TIME)))
                    .append("</AccountQueryAccountLogVO>");
            n++;
        }
        x.append("</account_log_list>").append(el("has_next_page", page * size < paid.size() ? "T" : "F")).append(el("page_no", page))
                .append(el("page_size", "5000")).append("</account_page_query_result></response></alipay>");
        call.note("records", n);
        call.reply(200, "text/xml;charset=utf-8", x.toString());
    }

    private static Orders.Order open(String appId, String orderNo, String amount) {
        return Orders.open(P, appId, orderNo, Orders.fen(amount), "", 28);
    }

    /** By out_trade_no (made on first sight when allowed) or trade_no. */
    private static Orders.Order lookup(Call call, JSONObject biz, boolean create) {
        String orderNo = biz.getString("out_trade_no");
        String tradeNo = biz.getString("trade_no");
        call.note("out_trade_no", orderNo);
        call.note("trade_no", tradeNo);
        Orders.Order o = Orders.find(P, orderNo);
        if (o == null) {
            o = Orders.byTradeNo(tradeNo);
        }
        if (o == null && create && orderNo != null) {
            o = Orders.open(P, null, orderNo, null, "", 28);
        }
        return o;
    }

    private static JSONObject trade(Orders.Order o) {
        JSONObject r = new JSONObject(true);
        r.put("trade_no", o.tradeNo);
        r.put("out_trade_no", o.orderNo);
        r.put("buyer_logon_id", "buy***@example.com");
        if (o.amount != null) {
            r.put("total_amount", Orders.yuan(o.amount));
        }
        return r;
    }

    private static String buyerId(Orders.Order o) {
        return "2088" + o.tradeNo.substring(o.tradeNo.length() - 12);
    }

    private static JSONObject ok() {
        JSONObject r = new JSONObject(true);
        r.put("code", "10000");
        r.put("msg", "Success");
        return r;
    }

    private static JSONObject fail(String subCode, String subMsg) {
        JSONObject r = new JSONObject(true);
        r.put("code", "40004");
        r.put("msg", "Business Failed");
        r.put("sub_code", subCode);
        r.put("sub_msg", subMsg);
        return r;
    }

    private static String el(String name, Object value) {
        String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + v + "</" + name + ">";
    }

    /** Alipay's certificate serial: MD5 hex (32 digits) of the issuer name followed by the serial. */
    private static String certSn(X509Certificate cert) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(
                    (cert.getIssuerX500Principal().getName() + cert.getSerialNumber()).getBytes(StandardCharsets.UTF_8));
            String hex = new BigInteger(1, md5).toString(16);
            return "0".repeat(32 - hex.length()) + hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
