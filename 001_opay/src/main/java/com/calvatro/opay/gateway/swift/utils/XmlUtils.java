/*
 * Builds and parses flat XML messages whose root element holds one child per field, with each
 * value wrapped in CDATA. parseXML and toXml both delegate to buildXml, which writes the entries
 * in the map's iteration order, so a SortedMap gives fields sorted by key. toMap reads the bytes
 * in the given charset with a SAX reader and flattens the root's direct children into a map from
 * name to text.
 */
package com.calvatro.opay.gateway.swift.utils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 威富通 XML 报文：&lt;xml&gt;&lt;k&gt;&lt;![CDATA[v]]&gt;&lt;/k&gt;...&lt;/xml&gt;
 */
public class XmlUtils {

    /**
     * 请求参数转 XML 报文，空值不输出
     */
    public static String parseXML(SortedMap<String, String> parameters) {
        return buildXml(parameters);
    }

    /**
     * Map 转 XML 报文，空值不输出
     */
    public static String toXml(Map<String, String> params) {
        return buildXml(params);
    }

    /**
     * 解析 XML 报文，根元素的子元素转为 Map
     */
    public static Map<String, String> toMap(byte[] xmlBytes, String charset) throws DocumentException, SAXException {
        SAXReader reader = new SAXReader();
        // A document that declares any DOCTYPE fails with an exception here instead of being
        // parsed.
        reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        InputSource source = new InputSource(new ByteArrayInputStream(xmlBytes));
        source.setEncoding(charset);
        Document doc = reader.read(source);
        return toMap(doc.getRootElement());
    }

    /**
     * 元素的子元素名 -> 文本；element 为 null 时返回空 Map
     */
    public static Map<String, String> toMap(Element element) {
        Map<String, String> map = new HashMap<String, String>();
        if (element == null) {
            return map;
        }
        List<Element> children = element.elements();
        for (Element child : children) {
            // Only direct children are read, and a repeated element name keeps the text of its
            // last occurrence.
            map.put(child.getName(), child.getText());
        }
        return map;
    }

    private static String buildXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (Map.Entry<String, String> en : params.entrySet()) {
            String value = en.getValue();
            // Skipped fields do not appear at all, so {a:"", b:"1"} becomes
            // <xml><b><![CDATA[1]]></b></xml>.
            if (value == null || "".equals(value)) {
                continue;
            }
            sb.append("<").append(en.getKey()).append("><![CDATA[").append(value).append("]]></")
                    .append(en.getKey()).append(">");
        }
        sb.append("</xml>");
        return sb.toString();
    }
}
