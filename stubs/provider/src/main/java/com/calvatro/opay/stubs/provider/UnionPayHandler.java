/*
 * Stands in for UnionPay's online gateway 5.0.0: https://gateway.95516.com/gateway/api/appTransReq.do
 * (app consumption order, answers tn, which here is also the order's queryId), /gateway/api/backTransReq.do (refund) and
 * https://filedownload.95516.com/ (txnType 76, the settlement file: Base64 of a deflated zip with a
 * ZM_ entry). Answers are "k=v&..." signed as UnionPay does: Base64(SHA1withRSA(lower-case hex
 * SHA-1 of the sorted fields)), with certId the decimal serial of the stand-in's signing
 * certificate.
 */
package com.calvatro.opay.stubs.provider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers UnionPay gateway and file-download calls from the request's form parameters. It copies
 * the request's key fields into the answer, routes on host, path and txnType to appTrans, refund
 * or fileTransfer, and signs every answer with the private key and certificate serial that the
 * static block loads once from unionpay_sign.p12.
 */
final class UnionPayHandler {

    private static final String P = "unionpay";
    private static final PrivateKey KEY;
    private static final String CERT_ID;

    /** Field widths of a ZM settlement line (fields separated by one space). */
    private static final int[] ZM = {3, 11, 11, 6, 10, 19, 12, 4, 2, 21, 2, 32, 2, 6, 10, 13, 13, 4, 15, 2,
            2, 6, 2, 4, 32, 1, 21, 15, 1, 15, 32, 13, 13, 8, 32, 13, 13, 12, 2, 1, 131};

    static {
        try {
            String password = Keys.SECRETS.getProperty("unionpay.sign.password");
            KeyStore ks = Keys.pkcs12("unionpay_sign.p12", password);
            String alias = ks.aliases().nextElement();
            KEY = (PrivateKey) ks.getKey(alias, password.toCharArray());
            CERT_ID = ((X509Certificate) ks.getCertificate(alias)).getSerialNumber().toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private UnionPayHandler() {
    }

    static void handle(Call call) throws IOException {
        // The request's own signature and certId are never checked here, unlike UnionPay's
        // gateway, which rejects a request whose signature does not verify against the merchant's
        // certificate.
        Map<String, String> req = call.params();
        call.note("txnType", req.get("txnType"));
        call.note("merId", req.get("merId"));
        call.note("orderId", req.get("orderId"));
        call.note("txnAmt", req.get("txnAmt"));
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : new String[]{"version", "encoding", "bizType", "txnType", "txnSubType", "accessType", "merId", "orderId", "txnTime"}) {
            r.put(k, req.get(k));
        }
        r.put("signMethod", "01");
        r.put("certId", CERT_ID);
        String path = call.host + call.path;
        if ("gateway.95516.com/gateway/api/appTransReq.do".equals(path) && "01".equals(req.get("txnType"))) {
            appTrans(req, r);
        } else if ("gateway.95516.com/gateway/api/backTransReq.do".equals(path) && "04".equals(req.get("txnType"))) {
            refund(req, r);
        } else if ("filedownload.95516.com/".equals(path) && "76".equals(req.get("txnType"))) {
            fileTransfer(req, r);
        } else {
            answer(r, "12", "交易重复或交易类型不支持[" + path + " txnType=" + req.get("txnType") + "]");
        }
        call.note("respCode", r.get("respCode"));
        r.values().removeIf(v -> v == null);
        r.put("signature", sign(r));
        StringBuilder sb = new StringBuilder();
        r.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v));
        call.reply(200, "text/plain;charset=UTF-8", sb.toString());
    }

    /** Consumption order for the app control: records it and answers its tn. */
    private static void appTrans(Map<String, String> req, Map<String, String> r) {
        String amount = req.get("txnAmt");
        if (req.get("orderId") == null || amount == null || !amount.matches("\\d+")) {
            answer(r, "30", "报文错误[txnAmt/orderId]");
            return;
        }
        Orders.Order o = Orders.open(P, req.get("merId"), req.get("orderId"), Long.valueOf(amount), "", 21);
        o.extra.putIfAbsent("txnTime", String.valueOf(req.get("txnTime")));
        // the order's query id doubles as its tn, so that a notify made from the tn names the order
        r.put("tn", o.tradeNo);
        answer(r, "00", "成功[0000000]");
    }

    /** Refund of the consumption origQryId: only of a paid one, at most its amount. */
    private static void refund(Map<String, String> req, Map<String, String> r) {
        Orders.Order o = Orders.byTradeNo(req.get("origQryId"));
        String amount = req.get("txnAmt");
        r.put("origQryId", req.get("origQryId"));
        r.put("txnAmt", amount);
        if (o == null || !o.paid() || amount == null || !amount.matches("\\d+")) {
            answer(r, "35", "原交易不存在或状态不正确[origQryId]");
            return;
        }
        long fen = Long.parseLong(amount);
        if (Orders.findRefund(P, req.get("orderId")) == null && o.amount != null && o.refunded() + fen > o.amount) {
            answer(r, "38", "退货金额超限");
            return;
        }
        Orders.Refund refund = Orders.refund(o, req.get("orderId"), fen, "", 21);
        r.put("queryId", refund.refundId);
        answer(r, "00", "成功[0000000]");
    }

    /** Settlement file of settleDate (MMdd, this year) for the merchant's paid orders. */
    private static void fileTransfer(Map<String, String> req, Map<String, String> r) throws IOException {
        String settleDate = req.get("settleDate");
        LocalDate day;
        try {
            day = LocalDate.parse(LocalDate.now().getYear() + settleDate, DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            answer(r, "30", "报文错误[settleDate]");
            return;
        }
        String merId = String.valueOf(req.get("merId"));
        Charset gbk = Charset.forName("GBK");
        StringBuilder zm = new StringBuilder();
        int trace = 0;
        List<Orders.Order> orders = Orders.paidOn(P, day);
        for (Orders.Order o : orders) {
            if (!merId.equals(o.merchant)) {
                continue;
            }
            long amount = o.amount == null ? 0 : o.amount;
            String[] f = new String[ZM.length];
            f[0] = "S22";
            f[1] = "00049992";
            f[2] = "00049992";
            f[3] = String.format("%06d", ++trace);
            f[4] = o.created.format(DateTimeFormatter.ofPattern("MMddHHmmss"));
            f[5] = "6216***********0000";
            f[6] = String.format("%012d", amount);
            f[7] = "5411";
            f[8] = "08";
            f[9] = o.tradeNo;
            f[10] = "01";
            f[11] = o.orderNo;
            f[12] = "01";
            f[15] = String.format("%013d", Math.round(amount * 0.006));
            f[16] = String.format("%013d", amount);
            f[17] = "0001";
            f[19] = "01";
            f[20] = "01";
            f[21] = "000201";
            f[22] = "01";
            f[25] = "0";
            f[27] = merId;
            for (int i = 0; i < ZM.length; i++) {
                String v = f[i] == null ? "" : f[i];
                zm.append(v).append(" ".repeat(Math.max(0, ZM[i] - v.getBytes(gbk).length)));
                zm.append(i + 1 < ZM.length ? " " : "\r\n");
            }
        }
        String fileName = "INN" + day.format(DateTimeFormatter.ofPattern("yyMMdd")) + "88ZM_" + merId;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(fileName));
            out.write(zm.toString().getBytes(gbk));
            out.closeEntry();
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write(zip.toByteArray());
        }
        r.put("settleDate", settleDate);
        r.put("fileType", req.get("fileType"));
        r.put("fileName", fileName + ".zip");
        r.put("fileContent", Base64.getEncoder().encodeToString(deflated.toByteArray()));
        answer(r, "00", "成功[0000000]");
    }

    private static void answer(Map<String, String> r, String code, String msg) {
        r.put("respCode", code);
        r.put("respMsg", msg);
    }

    /** Base64(SHA1withRSA(hex SHA-1 of "k=v&..." sorted by name, without signature)). */
    private static String sign(Map<String, String> r) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(r).forEach((k, v) -> {
            if (!"signature".equals(k) && v != null) {
                sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v);
            }
        });
        return Keys.sign("SHA1withRSA", KEY, Keys.hex("SHA-1", sb.toString()));
    }
}
