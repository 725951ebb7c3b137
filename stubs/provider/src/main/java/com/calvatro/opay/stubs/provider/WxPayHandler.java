/*
 * Stands in for WeChat Pay API v2 (XML, MD5 signed with the merchant's API key) on
 * https://api.mch.weixin.qq.com: unified order, micropay, order query, reverse, refund, refund query
 * and the daily bill download. The secapi paths are answered without checking a client
 * certificate.
 */
package com.calvatro.opay.stubs.provider;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class WxPayHandler {

    private static final String P = "wxpay";
    private static final DateTimeFormatter END = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private WxPayHandler() {
    }

    static void handle(Call call) throws IOException {
        Map<String, String> req = Call.parseXml(call.text());
        String mch = req.get("mch_id");
        String key = Keys.secret("wxpay.v2.key", mch);
        call.note("mch_id", mch);
        call.note("out_trade_no", req.get("out_trade_no"));
        call.note("out_refund_no", req.get("out_refund_no"));
        // The signature is always computed as MD5 and sign_type is never read, so a request signed
        // with HMAC-SHA256 fails here, while WeChat Pay v2 accepts that type where sign_type names
        // it.
        if (req.get("sign") == null || !sign(req, key).equalsIgnoreCase(req.get("sign"))) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("return_code", "FAIL");
            r.put("return_msg", "签名错误");
            call.note("return_msg", "签名错误");
            call.reply(200, "text/xml;charset=utf-8", Call.toXml(r));
            return;
        }
        if ("/pay/downloadbill".equals(call.path)) {
            downloadBill(call, req);
            return;
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("return_code", "SUCCESS");
        r.put("return_msg", "OK");
        for (String k : new String[]{"appid", "mch_id", "sub_appid", "sub_mch_id", "device_info"}) {
            r.put(k, req.get(k));
        }
        r.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        switch (call.path) {
            case "/pay/unifiedorder":
                unifiedOrder(req, r);
                break;
            case "/pay/micropay":
                micropay(req, r);
                break;
            case "/pay/orderquery":
                orderQuery(req, r);
                break;
            case "/secapi/pay/reverse":
                reverse(req, r);
                break;
            case "/secapi/pay/refund":
                refund(req, r);
                break;
            case "/pay/refundquery":
                refundQuery(req, r);
                break;
            default:
                r.clear();
                r.put("return_code", "FAIL");
                r.put("return_msg", "no stand-in for " + call.path);
        }
        call.note("result_code", r.get("result_code"));
        call.note("err_code", r.get("err_code"));
        call.note("trade_state", r.get("trade_state"));
        if ("SUCCESS".equals(r.get("return_code"))) {
            r.put("sign", sign(r, key));
        }
        call.reply(200, "text/xml;charset=utf-8", Call.toXml(r));
    }

    private static void unifiedOrder(Map<String, String> req, Map<String, String> r) {
        String orderNo = req.get("out_trade_no");
        String fee = req.get("total_fee");
        // Only out_trade_no and a digit-only total_fee are checked; body, notify_url,
        // spbill_create_ip and the openid that WeChat Pay requires for JSAPI may all be missing
        // here.
        if (orderNo == null || fee == null || !fee.matches("\\d+")) {
            fail(r, "PARAM_ERROR", "参数错误");
            return;
        }
        Orders.Order o = open(req, Long.valueOf(fee));
        String prepayId = "wx" + Orders.number("", 30);
        o.extra.put("prepay_id", prepayId);
        r.put("result_code", "SUCCESS");
        r.put("trade_type", req.get("trade_type"));
        r.put("prepay_id", prepayId);
        if ("NATIVE".equals(req.get("trade_type"))) {
            r.put("code_url", "weixin://wxpay/bizpayurl?pr=" + prepayId.substring(prepayId.length() - 7));
        } else if ("MWEB".equals(req.get("trade_type"))) {
            r.put("mweb_url", "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + prepayId + "&package=" + o.tradeNo.substring(18));
        }
    }

    /** Payment code: the buyer still has to confirm (USERPAYING) unless the order is paid. */
    private static void micropay(Map<String, String> req, Map<String, String> r) {
        String orderNo = req.get("out_trade_no");
        String fee = req.get("total_fee");
        if (orderNo == null || fee == null || !fee.matches("\\d+") || req.get("auth_code") == null) {
            fail(r, "PARAM_ERROR", "参数错误");
            return;
        }
        Orders.Order o = open(req, Long.valueOf(fee));
        o.extra.put("trade_type", "MICROPAY");
        if (o.paid()) {
            r.put("result_code", "SUCCESS");
            paidFields(o, r);
        } else {
            fail(r, "USERPAYING", "需要用户输入支付密码");
        }
    }

    private static void orderQuery(Map<String, String> req, Map<String, String> r) {
        Orders.Order o = Orders.find(P, req.get("out_trade_no"));
        if (o == null) {
            o = Orders.byTradeNo(req.get("transaction_id"));
        }
        // An unknown out_trade_no is opened here with no amount and answered as NOTPAY, where
        // WeChat Pay answers ORDERNOTEXIST.
        if (o == null && req.get("out_trade_no") != null) {
            o = open(req, null);
        }
        if (o == null) {
            fail(r, "ORDERNOTEXIST", "此交易订单号不存在");
            return;
        }
        r.put("result_code", "SUCCESS");
        r.put("out_trade_no", o.orderNo);
        if (o.closed) {
            r.put("trade_state", "REVOKED");
            r.put("trade_state_desc", "订单已撤销");
        } else if (o.paid()) {
            r.put("trade_state", "SUCCESS");
            r.put("trade_state_desc", "支付成功");
            paidFields(o, r);
        } else if ("MICROPAY".equals(o.extra.get("trade_type"))) {
            r.put("trade_state", "USERPAYING");
            r.put("trade_state_desc", "需要用户输入支付密码");
        } else {
            r.put("trade_state", "NOTPAY");
            r.put("trade_state_desc", "订单未支付");
        }
        if (o.amount != null) {
            r.put("total_fee", String.valueOf(o.amount));
        }
    }

    private static void reverse(Map<String, String> req, Map<String, String> r) {
        Orders.Order o = Orders.find(P, req.get("out_trade_no"));
        if (o == null) {
            o = Orders.byTradeNo(req.get("transaction_id"));
        }
        if (o == null) {
            fail(r, "ORDERNOTEXIST", "此交易订单号不存在");
            return;
        }
        // Any found order is only marked closed, paid or not, and nothing is refunded, while
        // WeChat Pay gives the money back when it reverses a paid order.
        o.closed = true;
        r.put("result_code", "SUCCESS");
        r.put("recall", "N");
    }

    /** Refunds only a paid order, at most its amount. */
    private static void refund(Map<String, String> req, Map<String, String> r) {
        String orderNo = req.get("out_trade_no");
        String refundNo = req.get("out_refund_no");
        String fee = req.get("refund_fee");
        String total = req.get("total_fee");
        if (orderNo == null || refundNo == null || fee == null || !fee.matches("\\d+") || total == null || !total.matches("\\d+")) {
            fail(r, "PARAM_ERROR", "参数错误");
            return;
        }
        if (!ProviderStandIn.isPaid(orderNo)) {
            fail(r, "TRADE_STATE_ERROR", "订单状态错误");
            return;
        }
        Orders.Order o = open(req, Long.valueOf(total));
        long amount = Long.parseLong(fee);
        if (Orders.findRefund(P, refundNo) == null && o.refunded() + amount > o.amount) {
            fail(r, "NOTENOUGH", "退款金额大于支付金额");
            return;
        }
        Orders.Refund refund = Orders.refund(o, refundNo, amount, "50", 29);
        r.put("result_code", "SUCCESS");
        r.put("transaction_id", o.tradeNo);
        r.put("out_trade_no", o.orderNo);
        r.put("out_refund_no", refund.refundNo);
        r.put("refund_id", refund.refundId);
        r.put("refund_fee", String.valueOf(refund.amount));
        r.put("total_fee", String.valueOf(o.amount));
        r.put("cash_fee", String.valueOf(o.amount));
    }

    /** The refunds of out_refund_no, else of out_trade_no / transaction_id. */
    private static void refundQuery(Map<String, String> req, Map<String, String> r) {
        Orders.Order o;
        List<Orders.Refund> refunds;
        Orders.Refund one = Orders.findRefund(P, req.get("out_refund_no"));
        if (one != null) {
            o = one.order;
            refunds = List.of(one);
        } else {
            o = req.get("out_refund_no") != null ? null : Orders.find(P, req.get("out_trade_no"));
            if (o == null && req.get("out_refund_no") == null) {
                o = Orders.byTradeNo(req.get("transaction_id"));
            }
            refunds = o == null ? List.of() : List.copyOf(o.refunds);
        }
        if (refunds.isEmpty()) {
            fail(r, "REFUNDNOTEXIST", "退款订单查询失败");
            return;
        }
        r.put("result_code", "SUCCESS");
        r.put("transaction_id", o.tradeNo);
        r.put("out_trade_no", o.orderNo);
        if (o.amount != null) {
            r.put("total_fee", String.valueOf(o.amount));
            r.put("cash_fee", String.valueOf(o.amount));
        }
        r.put("refund_count", String.valueOf(refunds.size()));
        long sum = 0;
        for (int i = 0; i < refunds.size(); i++) {
            Orders.Refund f = refunds.get(i);
            sum += f.amount;
            r.put("out_refund_no_" + i, f.refundNo);
            r.put("refund_id_" + i, f.refundId);
            r.put("refund_channel_" + i, "ORIGINAL");
            r.put("refund_fee_" + i, String.valueOf(f.amount));
            // Each refund is reported as SUCCESS at once, with its creation time as success time,
            // whereas WeChat Pay refunds can stay PROCESSING first.
            r.put("refund_status_" + i, "SUCCESS");
            r.put("refund_recv_accout_" + i, "支付用户的零钱");
            r.put("refund_success_time_" + i, f.created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        r.put("refund_fee", String.valueOf(sum));
    }

    /** The day's bill (ALL) of the paid orders, or "No Bill Exist". */
    private static void downloadBill(Call call, Map<String, String> req) throws IOException {
        call.note("bill_date", req.get("bill_date"));
        LocalDate day;
        try {
            day = LocalDate.parse(req.get("bill_date"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("return_code", "FAIL");
            r.put("return_msg", "invalid bill_date");
            call.reply(200, "text/xml;charset=utf-8", Call.toXml(r));
            return;
        }
        // bill_type and tar_type are never read, so the bill always holds only the paid orders of
        // that day as plain text with no refund rows, unlike WeChat Pay, which filters by
        // bill_type and can gzip the bill.
        List<Orders.Order> orders = Orders.paidOn(P, day);
        call.note("records", orders.size());
        if (orders.isEmpty()) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("return_code", "FAIL");
            r.put("return_msg", "No Bill Exist");
            r.put("error_code", "20002");
            call.reply(200, "text/xml;charset=utf-8", Call.toXml(r));
            return;
        }
        StringBuilder sb = new StringBuilder("交易时间,公众账号ID,商户号,特约商户号,设备号,微信订单号,商户订单号,用户标识,交易类型,交易状态,付款银行,"
                + "货币种类,应结订单金额,代金券金额,微信退款单号,商户退款单号,退款金额,充值券退款金额,退款类型,退款状态,商品名称,商户数据包,手续费,费率,"
                + "订单金额,申请退款金额,费率备注\r\n");
        long total = 0;
        long fees = 0;
        for (Orders.Order o : orders) {
            long amount = o.amount == null ? 0 : o.amount;
            // The fee is always 0.6% of the amount, rounded to the fen (10000 fen gives 60), not
            // the merchant's own rate as in WeChat Pay's bill.
            long fee = Math.round(amount * 0.006);
            total += amount;
            fees += fee;
            String[] v = {o.created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), o.extra.getOrDefault("appid", ""),
                    String.valueOf(o.merchant), o.extra.getOrDefault("sub_mch_id", "0"), o.extra.getOrDefault("device_info", ""), o.tradeNo,
                    o.orderNo, o.extra.getOrDefault("openid", ""), o.extra.getOrDefault("trade_type", "JSAPI"), "SUCCESS", "OTHERS", "CNY",
                    Orders.yuan(amount), "0.00", "0", "0", "0.00", "0.00", "", "", o.extra.getOrDefault("body", ""), "",
                    Orders.yuan(fee), "0.60%", Orders.yuan(amount), "0.00", ""};
            sb.append('`').append(String.join(",`", v)).append("\r\n");
        }
        sb.append("总交易单数,应结订单总金额,退款总金额,充值券退款总金额,手续费总金额,订单总金额,申请退款总金额\r\n");
        sb.append('`').append(String.join(",`", String.valueOf(orders.size()), Orders.yuan(total), "0.00", "0.00",
                Orders.yuan(fees), Orders.yuan(total), "0.00")).append("\r\n");
        call.reply(200, "text/plain;charset=utf-8", sb.toString());
    }

    private static Orders.Order open(Map<String, String> req, Long fee) {
        Orders.Order o = Orders.open(P, req.get("mch_id"), req.get("out_trade_no"), fee, "4200", 28);
        for (String k : new String[]{"appid", "sub_mch_id", "device_info", "openid", "trade_type", "body"}) {
            if (req.get(k) != null) {
                o.extra.putIfAbsent(k, req.get(k));
            }
        }
        return o;
    }

    private static void paidFields(Orders.Order o, Map<String, String> r) {
        r.put("openid", o.extra.getOrDefault("openid", "o" + o.tradeNo.substring(4)));
        r.put("is_subscribe", "N");
        r.put("trade_type", o.extra.getOrDefault("trade_type", "JSAPI"));
        r.put("bank_type", "OTHERS");
        r.put("fee_type", "CNY");
        if (o.amount != null) {
            r.put("total_fee", String.valueOf(o.amount));
            r.put("cash_fee", String.valueOf(o.amount));
        }
        r.put("transaction_id", o.tradeNo);
        r.put("out_trade_no", o.orderNo);
        r.put("time_end", LocalDateTime.now().format(END));
    }

    private static void fail(Map<String, String> r, String code, String des) {
        r.put("result_code", "FAIL");
        r.put("err_code", code);
        r.put("err_code_des", des);
    }

    /** v2 MD5 sign: non-empty fields but sign, sorted, "k=v&...&key=KEY", upper-case hex. */
    static String sign(Map<String, String> fields, String key) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.isEmpty()) {
                sb.append(k).append('=').append(v).append('&');
            }
        });
        sb.append("key=").append(key);
        return Keys.hex("MD5", sb.toString()).toUpperCase();
    }
}
