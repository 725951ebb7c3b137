/*
 * Stands in for the payment providers' order books: the orders, refunds and applyments the
 * stand-in has seen since it started (in memory), with the provider's own numbers it gave them.
 * Whether an order is paid is never stored here: ProviderStandIn.paid decides.
 */
package com.calvatro.opay.stubs.provider;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Orders {

    static final class Order {
        final String provider;
        final String orderNo;
        final String merchant;
        final String tradeNo;
        final LocalDateTime created = LocalDateTime.now();
        /** In fen; null while the stand-in has not been told the amount. */
        volatile Long amount;
        volatile boolean closed;
        /** Other fields of the placing request the answers echo (appid, openid, trade type, body...). */
        final Map<String, String> extra = new ConcurrentHashMap<>();
        final List<Refund> refunds = new ArrayList<>();

        Order(String provider, String orderNo, String merchant, String tradeNo) {
            this.provider = provider;
            this.orderNo = orderNo;
            this.merchant = merchant;
            this.tradeNo = tradeNo;
        }

        boolean paid() {
            return !closed && ProviderStandIn.isPaid(orderNo);
        }

        synchronized long refunded() {
            return refunds.stream().mapToLong(r -> r.amount).sum();
        }
    }

    static final class Refund {
        final Order order;
        final String refundNo;
        final String refundId;
        final long amount;
        final LocalDateTime created = LocalDateTime.now();

        Refund(Order order, String refundNo, String refundId, long amount) {
            this.order = order;
            this.refundNo = refundNo;
            this.refundId = refundId;
            this.amount = amount;
        }
    }

    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Order> BY_TRADE_NO = new ConcurrentHashMap<>();
    private static final Map<String, Refund> REFUNDS = new ConcurrentHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private Orders() {
    }

    /**
     * A provider number: prefix, the time (yyyyMMddHHmmss) and a running number, padded to length
     * digits in all.
     */
    static String number(String prefix, int length) {
        String head = prefix + LocalDateTime.now().format(STAMP);
        String seq = String.valueOf(SEQ.incrementAndGet());
        StringBuilder sb = new StringBuilder(head);
        while (sb.length() + seq.length() < length) {
            sb.append('0');
        }
        return sb.append(seq).toString();
    }

    static Order find(String provider, String orderNo) {
        return orderNo == null ? null : ORDERS.get(provider + ":" + orderNo);
    }

    static Order byTradeNo(String tradeNo) {
        return tradeNo == null ? null : BY_TRADE_NO.get(tradeNo);
    }

    /**
     * The order, made on first sight with a new provider trade number (prefix, length digits); an
     * amount (fen) given now fills one not known yet.
     */
    static Order open(String provider, String merchant, String orderNo, Long amount, String tradePrefix, int tradeLength) {
        Order order = ORDERS.computeIfAbsent(provider + ":" + orderNo, k -> {
            Order o = new Order(provider, orderNo, merchant, number(tradePrefix, tradeLength));
            BY_TRADE_NO.put(o.tradeNo, o);
            return o;
        });
        if (order.amount == null && amount != null) {
            order.amount = amount;
        }
        return order;
    }

    static Refund findRefund(String provider, String refundNo) {
        return refundNo == null ? null : REFUNDS.get(provider + ":" + refundNo);
    }

    /** Records a refund (same refund number again: the first one). */
    static Refund refund(Order order, String refundNo, long amount, String idPrefix, int idLength) {
        return REFUNDS.computeIfAbsent(order.provider + ":" + refundNo, k -> {
            Refund r = new Refund(order, refundNo, number(idPrefix, idLength), amount);
            synchronized (order) {
                order.refunds.add(r);
            }
            return r;
        });
    }

    /** The paid orders of a provider placed on the given day (the bill of that day). */
    static List<Order> paidOn(String provider, LocalDate day) {
        List<Order> list = new ArrayList<>();
        for (Order o : ORDERS.values()) {
            if (o.provider.equals(provider) && o.created.toLocalDate().equals(day) && o.paid()) {
                list.add(o);
            }
        }
        list.sort((a, b) -> a.created.compareTo(b.created));
        return list;
    }

    static long fen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
