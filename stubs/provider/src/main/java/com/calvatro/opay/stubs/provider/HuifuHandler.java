/*
 * Stands in for Huifu's (汇付) bspay API https://api.huifu.com: /v2/trade/hosting/payment/preorder
 * (hosted H5 preorder) and /v2/trade/hosting/payment/queryorderinfo (order query). Requests are
 * {sys_id, product_id, data, sign}; answers are {data, sign} with sign = Base64 SHA256withRSA, under
 * the stand-in's Huifu key, of the data JSON with its keys sorted (as the Huifu SDK checks it).
 */
package com.calvatro.opay.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.security.PrivateKey;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeMap;

final class HuifuHandler {

    private static final String P = "huifu";
    private static final PrivateKey KEY = Keys.privateKey("huifu_private_key.pem");

    private HuifuHandler() {
    }

    static void handle(Call call) throws IOException {
        // The request's sign field is never verified, unlike Huifu's API, which checks it against
        // the merchant's registered public key.
        JSONObject req = JSON.parseObject(call.text());
        JSONObject data = req == null ? null : req.getJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        call.note("sys_id", req == null ? null : req.getString("sys_id"));
        call.note("huifu_id", data.getString("huifu_id"));
        JSONObject r;
        switch (call.path) {
            case "/v2/trade/hosting/payment/preorder":
                r = preorder(call, data);
                break;
            case "/v2/trade/hosting/payment/queryorderinfo":
                r = query(call, data);
                break;
            default:
                r = new JSONObject();
                r.put("resp_code", "90000000");
                r.put("resp_desc", "no stand-in for " + call.path);
        }
        call.note("resp_code", r.getString("resp_code"));
        call.note("order_stat", r.getString("order_stat"));
        String sorted = JSON.toJSONString(JSON.parseObject(r.toJSONString(), TreeMap.class));
        String body = "{\"data\":" + sorted + ",\"sign\":\"" + Keys.sign("SHA256withRSA", KEY, sorted) + "\"}";
        call.reply(200, "application/json;charset=utf-8", body);
    }

    /** Records the order (req_seq_id, trans_amt in yuan) and answers where the buyer pays. */
    private static JSONObject preorder(Call call, JSONObject data) {
        String orderNo = data.getString("req_seq_id");
        String amount = data.getString("trans_amt");
        call.note("req_seq_id", orderNo);
        call.note("trans_amt", amount);
        JSONObject r = base(data);
        r.put("req_seq_id", orderNo);
        r.put("req_date", data.getString("req_date"));
        if (orderNo == null || amount == null || !amount.matches("\\d+(\\.\\d{1,2})?")) {
            r.put("resp_code", "10000000");
            r.put("resp_desc", "参数错误: req_seq_id/trans_amt");
            return r;
        }
        Orders.Order o = Orders.open(P, data.getString("huifu_id"), orderNo, Orders.fen(amount), "0029", 30);
        o.extra.putIfAbsent("req_date", String.valueOf(data.getString("req_date")));
        r.put("resp_code", "00000000");
        r.put("resp_desc", "成功");
        r.put("trans_amt", Orders.yuan(o.amount));
        r.put("pre_order_id", "H" + o.tradeNo);
        r.put("jump_url", "https://api.huifu.com/hostingH5/pay?pre_order_id=H" + o.tradeNo);
        return r;
    }

    /** The order of org_req_seq_id: paying (order_stat 2) unless it is paid (1). */
    private static JSONObject query(Call call, JSONObject data) {
        String orderNo = data.getString("org_req_seq_id");
        call.note("org_req_seq_id", orderNo);
        JSONObject r = base(data);
        r.put("org_req_seq_id", orderNo);
        r.put("org_req_date", data.getString("org_req_date"));
        if (orderNo == null) {
            r.put("resp_code", "10000000");
            r.put("resp_desc", "参数错误: org_req_seq_id");
            return r;
        }
        Orders.Order o = Orders.find(P, orderNo);
        if (o == null) {
            // An unknown org_req_seq_id becomes a new unpaid order answered as paying (order_stat
            // 2), whereas Huifu does not report as paying an order it never received.
            o = Orders.open(P, data.getString("huifu_id"), orderNo, null, "0029", 30);
        }
        r.put("resp_code", "00000000");
        r.put("resp_desc", "查询成功");
        r.put("req_seq_id", orderNo);
        r.put("req_date", o.extra.getOrDefault("req_date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)));
        r.put("hf_seq_id", o.tradeNo);
        if (o.amount != null) {
            r.put("trans_amt", Orders.yuan(o.amount));
        }
        if (o.paid()) {
            r.put("order_stat", "1");
            r.put("trans_type", "T_JSAPI");
            r.put("party_order_id", "03" + o.tradeNo.substring(4));
            r.put("out_trans_id", "4200" + o.tradeNo.substring(6));
            r.put("fee_amt", "0.00");
        } else {
            r.put("order_stat", "2");
        }
        return r;
    }

    private static JSONObject base(JSONObject data) {
        JSONObject r = new JSONObject(true);
        r.put("huifu_id", data.getString("huifu_id"));
        return r;
    }
}
