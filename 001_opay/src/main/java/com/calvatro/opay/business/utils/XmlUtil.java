/*
 * Converts flat XML messages to maps and back. Both readers go through parse, which keeps only the
 * direct element children of the root; they differ only in the map type, a HashMap for fromXml and
 * a TreeMap ordered by key for fromXmlSorted. toXml builds the text by plain string concatenation
 * in the map's iteration order.
 */
package com.calvatro.opay.business.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 微信支付v2报文（单层xml）与Map互转
 */
public class XmlUtil {

    /**
     * 解析 &lt;xml&gt;&lt;k&gt;v&lt;/k&gt;...&lt;/xml&gt; 为Map（根节点下的子元素名 → 文本，CDATA取其内容）
     */
    public static Map<String, String> fromXml(String xml) {
        Map<String, String> map = new HashMap<>();
        // The string is encoded as UTF-8 before parsing, and a null xml throws
        // NullPointerException.
        parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), map);
        return map;
    }

    /**
     * 从请求流读取xml，返回按键名升序排列的Map
     */
    public static Map<String, String> fromXmlSorted(ServletInputStream inputStream) {
        Map<String, String> map = new TreeMap<>();
        parse(inputStream, map);
        return map;
    }

    /**
     * Map转xml：&lt;root&gt;&lt;k&gt;v&lt;/k&gt;...&lt;/root&gt;，值原样写入（调用方可自带CDATA）
     */
    public static String toXml(String root, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(root).append(">");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append("<").append(entry.getKey()).append(">");
            if (entry.getValue() != null) {
                // Values are not escaped, so a value containing < or & must already be wrapped in
                // CDATA or escaped by the caller.
                sb.append(entry.getValue());
            }
            sb.append("</").append(entry.getKey()).append(">");
        }
        sb.append("</").append(root).append(">");
        return sb.toString();
    }

    private static void parse(InputStream inputStream, Map<String, String> map) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.parse(inputStream);
            NodeList nodes = document.getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                // Text and whitespace nodes between elements are skipped. A nested element's value
                // is the joined text of its descendants, and a repeated name keeps the last value.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    map.put(node.getNodeName(), node.getTextContent());
                }
            }
        } catch (Exception e) {
            // Malformed XML or a read error becomes PayException.
            throw new PayException("xml解析失败:" + e.getMessage());
        }
    }
}
