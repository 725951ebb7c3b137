/*
 * Stands in for SwiftPass (威富通): https://pay.swiftpass.cn/pay/gateway (XML; pay.weixin.jspay answers
 * token_id, trade.single.refund) and https://download.swiftpass.cn/gateway (pay.bill.merchant, the
 * day's bill as text). Requests and answers are signed with the merchant's MD5 key: upper-case MD5
 * of the sorted non-empty fields without sign followed by "&key=KEY".
 */
package com.calvatro.opay.stubs.provider;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Parses each SwiftPass request as XML and checks its MD5 sign with the merchant's key from
 * Keys.secret. It then routes on host and service to jspay, refund or bill. Gateway answers are
 * XML signed the same way, while bill answers are unsigned plain text. Orders and refunds are kept
 * in Orders under the provider key "swiftpass", and a refund is accepted only for an order that
 * ProviderStandIn.isPaid reports as paid.
 */
final class SwiftPassHandler {

    private static final String P = "swiftpass";

    private SwiftPassHandler() {
    }

    static void handle(Call call) throws IOException {
        Map<String, String> req = Call.parseXml(call.text());
        String service = req.get("service");
        String mch = req.get("mch_id");
        String key = Keys.secret("swiftpass.key", mch);
        call.note("service", service);
        call.note("mch_id", mch);
        call.note("out_trade_no", req.get("out_trade_no"));
        call.note("total_fee", req.get("total_fee"));
        boolean signed = req.get("sign") != null && sign(req, key).equalsIgnoreCase(req.get("sign"));
        if ("download.swiftpass.cn".equals(call.host)) {
            if (!signed || !"pay.bill.merchant".equals(service)) {
                call.note("status", "400");
                call.reply(200, "text/plain;charset=utf-8", "{\"status\":\"400\",\"message\":\"" + (signed ? "不支持的接口" : "签名错误") + "\"}");
            } else {
                bill(call, req);
            }
            return;
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("version", req.get("version"));
        r.put("charset", "UTF-8");
        r.put("sign_type", "MD5");
        if (!signed) {
            r.put("status", "400");
            r.put("message", "签名错误");
            call.note("status", "400");
            call.reply(200, "text/xml;charset=utf-8", Call.toXml(r));
            return;
        }
        r.put("status", "0");
        r.put("mch_id", mch);
        r.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        if ("pay.weixin.jspay".equals(service)) {
            jspay(req, r);
        } else if ("trade.single.refund".equals(service)) {
            refund(req, r);
        } else {
            fail(r, "SERVICE_NOT_SUPPORT", "不支持的接口 " + service);
        }
        call.note("result_code", r.get("result_code"));
        r.put("sign", sign(r, key));
        call.reply(200, "text/xml;charset=utf-8", Call.toXml(r));
    }

    /** WeChat JS-API order: records it and answers its token_id. */
    private static void jspay(Map<String, String> req, Map<String, String> r) {
        String fee = req.get("total_fee");
        if (req.get("out_trade_no") == null || fee == null || !fee.matches("\\d+")) {
            fail(r, "PARAM_ERROR", "参数错误");
            return;
        }
        Orders.Order o = Orders.open(P, req.get("mch_id"), req.get("out_trade_no"), Long.valueOf(fee), req.get("mch_id"), 32);
        o.extra.putIfAbsent("body", String.valueOf(req.get("body")));
        o.extra.putIfAbsent("openid", String.valueOf(req.get("sub_openid")));
        r.put("result_code", "0");
        r.put("token_id", UUID.nameUUIDFromBytes(o.tradeNo.getBytes()).toString().replace("-", ""));
    }

    /** Refunds only a paid order, named with its amount, at most that amount. */
    private static void refund(Map<String, String> req, Map<String, String> r) {
        String orderNo = req.get("out_trade_no");
        String fee = req.get("refund_fee");
        String total = req.get("total_fee");
        if (orderNo == null || req.get("out_refund_no") == null || fee == null || !fee.matches("\\d+")
                || total == null || !total.matches("\\d+")) {
            fail(r, "PARAM_ERROR", "参数错误");
            return;
        }
        if (!ProviderStandIn.isPaid(orderNo)) {
            fail(r, "TRADE_STATE_ERROR", "订单未支付");
            return;
        }
        Orders.Order o = Orders.open(P, req.get("mch_id"), orderNo, Long.valueOf(total), req.get("mch_id"), 32);
        if (o.amount != null && !o.amount.equals(Long.valueOf(total))) {
            fail(r, "PARAM_ERROR", "订单金额不符");
            return;
        }
        long amount = Long.parseLong(fee);
        if (Orders.findRefund(P, req.get("out_refund_no")) == null && o.refunded() + amount > o.amount) {
            fail(r, "REFUND_FEE_INVALID", "退款金额超限");
            return;
        }
        Orders.Refund refund = Orders.refund(o, req.get("out_refund_no"), amount, req.get("mch_id"), 32);
        r.put("result_code", "0");
        r.put("transaction_id", o.tradeNo);
        r.put("out_trade_no", o.orderNo);
        r.put("out_refund_no", refund.refundNo);
        r.put("refund_id", refund.refundId);
        r.put("refund_channel", "ORIGINAL");
        r.put("refund_fee", String.valueOf(refund.amount));
        r.put("coupon_refund_fee", "0");
    }

    /** Header, one line per paid order of bill_date (yyyyMMdd), summary header and summary. */
    private static void bill(Call call, Map<String, String> req) throws IOException {
        LocalDate day;
        try {
            day = LocalDate.parse(req.get("bill_date"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            call.reply(200, "text/plain;charset=utf-8", "{\"status\":\"400\",\"message\":\"bill_date 错误\"}");
            return;
        }
        String mch = req.get("mch_id");
        StringBuilder sb = new StringBuilder("交易时间,公众账号ID,第三方商户号,商户号,子商户号,设备编号,平台订单号,第三方订单号,商户订单号,用户标识,交易类型,"
                + "交易状态,付款银行,货币种类,总金额,企业红包金额,平台退款单号,商户退款单号,退款金额,企业红包退款金额,退款类型,退款状态,商品名称,商户数据包,"
                + "手续费,费率,终端类型,对账标识,门店编号,商户名称,收银员,子商户ID,免充值券金额,实收金额\n");
        List<Orders.Order> orders = Orders.paidOn(P, day);
        long total = 0;
        long fees = 0;
        int n = 0;
        for (Orders.Order o : orders) {
            if (!String.valueOf(mch).equals(o.merchant)) {
                continue;
            }
            long amount = o.amount == null ? 0 : o.amount;
            long fee = Math.round(amount * 0.006);
            total += amount;
            fees += fee;
            n++;
            String[] v = {o.created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "", "", mch, "", "", o.tradeNo,
                    "4200" + o.tradeNo.substring(o.tradeNo.length() - 24), o.orderNo, o.extra.getOrDefault("openid", ""),
                    "pay.weixin.jspay", "支付成功", "OTHERS", "CNY", Orders.yuan(amount), "0.00", "", "", "0.00", "0.00", "", "",
                    o.extra.getOrDefault("body", ""), "", Orders.yuan(fee), "0.60%", "", "", "", "", "", "", "0.00", Orders.yuan(amount)};
            sb.append('`').append(String.join(",`", v)).append('\n');
        }
        // The refund totals in the summary are always 0.00, and refunds recorded by
        // trade.single.refund never appear as lines, whereas SwiftPass's own merchant bill also
        // lists refund records.
        sb.append("总交易单数,总交易额,总退款金额,总企业红包退款金额,手续费总金额,实收金额\n");
        sb.append('`').append(String.join(",`", String.valueOf(n), Orders.yuan(total), "0.00", "0.00", Orders.yuan(fees),
                Orders.yuan(total))).append('\n');
        call.note("bill_date", req.get("bill_date"));
        call.note("records", n);
        call.reply(200, "text/plain;charset=utf-8", sb.toString());
    }

    private static void fail(Map<String, String> r, String code, String msg) {
        r.put("result_code", "1");
        r.put("err_code", code);
        r.put("err_msg", msg);
    }

    static String sign(Map<String, String> fields, String key) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!"sign".equalsIgnoreCase(k) && v != null && !v.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v);
            }
        });
        sb.append("&key=").append(key);
        return Keys.hex("MD5", sb.toString()).toUpperCase();
    }
}
