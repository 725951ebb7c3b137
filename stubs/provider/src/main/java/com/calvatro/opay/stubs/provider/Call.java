/*
 * Stands in for the payment providers' HTTPS APIs: one request to the stand-in and its answer, with
 * the form, XML and logging helpers the provider handlers share.
 */
package com.calvatro.opay.stubs.provider;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Call {

    final HttpExchange exchange;
    final String method;
    final String host;
    final String path;
    final String query;
    final byte[] body;
    private final StringBuilder notes = new StringBuilder();
    int status;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        String h = exchange.getRequestHeaders().getFirst("Host");
        h = h == null ? "" : h.toLowerCase();
        this.host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
        this.path = exchange.getRequestURI().getRawPath();
        this.query = exchange.getRequestURI().getRawQuery();
        this.body = exchange.getRequestBody().readAllBytes();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The query parameters followed by the form parameters of the body (UTF-8). */
    Map<String, String> params() {
        Map<String, String> map = new LinkedHashMap<>();
        decodeForm(query, map);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            decodeForm(text(), map);
        }
        return map;
    }

    private static void decodeForm(String form, Map<String, String> map) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Adds "key=value" to the log line of this call. */
    void note(String key, Object value) {
        if (value != null && !"".equals(value)) {
            notes.append(' ').append(key).append('=').append(value);
        }
    }

    String notes() {
        return notes.toString();
    }

    void reply(int status, String contentType, String text, String... headers) throws IOException {
        this.status = status;
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        for (int i = 0; i + 1 < headers.length; i += 2) {
            exchange.getResponseHeaders().set(headers[i], headers[i + 1]);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The root element's children of an XML text as name to text (no DOCTYPE allowed). */
    static Map<String, String> parseXml(String xml) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node n = children.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    map.put(n.getNodeName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            return map;
        }
        return map;
    }

    /** {@code <xml><k><![CDATA[v]]></k>...</xml>}, leaving out null values. */
    static String toXml(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("<xml>");
        map.forEach((k, v) -> {
            if (v != null) {
                sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>');
            }
        });
        return sb.append("</xml>").toString();
    }
}
