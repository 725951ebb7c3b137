/*
 * Stands in for the payment providers' HTTPS APIs (Alipay, WeChat Pay v2 and v3, the WeChat sns
 * login, UnionPay, SwiftPass, Huifu, the WeCom group robot): one HTTPS server on 127.0.0.1:443 that
 * answers for their host names (a JVM reaches it through -Djdk.net.hosts.file=stubs/provider/hosts
 * and trusts it through -Djavax.net.ssl.trustStore=stubs/provider/truststore.jks). Each answer is
 * computed from the request and signed with the stand-in's own test keys. As a billing service it
 * answers "not paid" to every payment-status question; only code among the tests may switch an
 * order to paid, through ProviderStandIn.paid.
 */
package com.calvatro.opay.stubs.provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ProviderStandIn {

    /**
     * Whether the order (or transfer) with this merchant number has been paid. Not paid unless
     * test code replaces this; the stand-in itself never does.
     */
    public static volatile Predicate<String> paid = orderNo -> false;

    /** How many trades one page of an Alipay bill (account.page.query) lists at most. */
    public static volatile int alipayBillPageSize = 5000;

    /** The loopback address it listens on (the one the hosts file gives the providers' names). */
    private static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");

    private static HttpsServer server;
    private static ExecutorService executor;

    private ProviderStandIn() {
    }

    public static void main(String[] args) {
        start();
    }

    /** Starts the stand-in on port 443 once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            String password = Keys.SECRETS.getProperty("tls.password");
            KeyStore keyStore = Keys.pkcs12("tls.p12", password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", ProviderStandIn::dispatch);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "provider-standin");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
            log("payment-provider stand-in listening on https://" + ADDRESS + ":443");
        } catch (Exception e) {
            throw new IllegalStateException("provider stand-in cannot listen on " + ADDRESS + ":443: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    static boolean isPaid(String orderNo) {
        return orderNo != null && !orderNo.isEmpty() && paid.test(orderNo);
    }

    private static void dispatch(HttpExchange exchange) {
        Call call = null;
        try {
            call = new Call(exchange);
            switch (call.host) {
                case "openapi.alipay.com":
                case "mapi.alipay.com":
                    AlipayHandler.handle(call);
                    break;
                case "api.mch.weixin.qq.com":
                    if (call.path.startsWith("/v3/")) {
                        WxPayV3Handler.handle(call);
                    } else {
                        WxPayHandler.handle(call);
                    }
                    break;
                case "api.weixin.qq.com":
                case "qyapi.weixin.qq.com":
                    WeixinHandler.handle(call);
                    break;
                case "gateway.95516.com":
                case "filedownload.95516.com":
                    UnionPayHandler.handle(call);
                    break;
                case "pay.swiftpass.cn":
                case "download.swiftpass.cn":
                    SwiftPassHandler.handle(call);
                    break;
                case "api.huifu.com":
                    HuifuHandler.handle(call);
                    break;
                default:
                    call.reply(404, "text/plain;charset=utf-8", "no stand-in for host " + call.host);
            }
        } catch (Exception e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            if (call != null && call.status == 0) {
                try {
                    call.reply(500, "text/plain;charset=utf-8", "stand-in error: " + e);
                } catch (Exception ignored) {
                    // the connection is gone
                }
            }
        } finally {
            if (call != null) {
                log(call.method + " " + call.host + call.path + " -> " + call.status + call.notes());
            }
            exchange.close();
        }
    }

    static void log(String line) {
        System.out.println(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss.SSS")) + " [provider stand-in] " + line);
    }
}
