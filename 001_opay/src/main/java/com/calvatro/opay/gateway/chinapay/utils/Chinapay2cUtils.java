/*
 * Moves UnionPay 5.0.0 messages between maps and the wire. coverMap2String builds the sorted
 * string that gets hashed and signed. createAutoFormHtml or post sends the fields, and post parses
 * the k=v reply through convertResultStringToMap. getFileContent and parseZMInputStream turn a
 * downloaded reconciliation file into one map per line. All methods are static, and the only state
 * is the logger and the fixed field-length table.
 */
package com.calvatro.opay.gateway.chinapay.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipInputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 银联全渠道 5.0.0 报文工具：待签名串、自动提交表单、后台 POST、对账文件解析
 */
public class Chinapay2cUtils {

    private static final Logger logger = LoggerFactory.getLogger(Chinapay2cUtils.class);

    /** ZM 对账文件各字段的字节长度，字段之间以一个空格分隔 */
    private static final int[] ZM_FIELD_LENGTHS = {3, 11, 11, 6, 10, 19, 12, 4, 2, 21, 2, 32, 2, 6, 10, 13, 13, 4, 15, 2,
            2, 6, 2, 4, 32, 1, 21, 15, 1, 15, 32, 13, 13, 8, 32, 13, 13, 12, 2, 1, 131};

    /** ZM 对账文件编码 */
    private static final String ZM_FILE_ENCODING = "GBK";

    /**
     * 按键名升序拼成 k1=v1&k2=v2 的待签名串；signature 与值为 null 的域不参与
     */
    public static String coverMap2String(Map<String, String> data) {
        // A TreeMap sorts keys by String order, so uppercase sorts before lowercase. The key is
        // trimmed only for the signature test; the stored key keeps any spaces. Example: {b=2,
        // a=1, signature=x, c=null} gives "a=1&b=2".
        TreeMap<String, String> tree = new TreeMap<String, String>();
        for (Map.Entry<String, String> en : data.entrySet()) {
            if (Chinapay2cFields.SIGNATURE.equals(en.getKey().trim()) || en.getValue() == null) {
                continue;
            }
            tree.put(en.getKey(), en.getValue());
        }
        StringBuilder sf = new StringBuilder();
        for (Map.Entry<String, String> en : tree.entrySet()) {
            sf.append(en.getKey()).append("=").append(en.getValue()).append("&");
        }
        // Removes the trailing "&". An empty or fully filtered map gives an empty string.
        if (sf.length() > 0) {
            sf.setLength(sf.length() - 1);
        }
        return sf.toString();
    }

    /**
     * 生成自动提交到 reqUrl 的 HTML 表单（前台交易）
     */
    public static String createAutoFormHtml(String reqUrl, Map<String, String> hiddens, String encoding) {
        StringBuilder sf = new StringBuilder();
        sf.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(encoding).append("\"/></head><body>");
        // Names and values are escaped so a quote or "<" cannot break out of an attribute. Null
        // values are skipped, as coverMap2String skips them. A null reqUrl or key throws
        // NullPointerException in escapeHtml.
        sf.append("<form id=\"pay_form\" action=\"").append(escapeHtml(reqUrl)).append("\" method=\"post\" accept-charset=\"")
                .append(encoding).append("\">");
        if (hiddens != null) {
            for (Map.Entry<String, String> ep : hiddens.entrySet()) {
                if (ep.getValue() == null) {
                    continue;
                }
                String name = escapeHtml(ep.getKey());
                sf.append("<input type=\"hidden\" name=\"").append(name).append("\" id=\"").append(name)
                        .append("\" value=\"").append(escapeHtml(ep.getValue())).append("\"/>");
            }
        }
        sf.append("</form></body>");
        // The script follows the form, so it runs once the form exists and posts it straight away
        // when the page is shown.
        sf.append("<script type=\"text/javascript\">document.getElementById(\"pay_form\").submit();</script>");
        sf.append("</html>");
        return sf.toString();
    }

    /**
     * 对账文件下载应答中的 fileContent：Base64 解码后再 inflate，得到 zip 文件的字节
     */
    public static byte[] getFileContent(String fileContent) throws IOException {
        // Base64-decodes, then zlib-inflates. The resulting bytes are a zip archive a caller can
        // wrap in ZipInputStream before calling parseZMInputStream.
        byte[] deflated = Base64.decodeBase64(fileContent);
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(deflated))) {
            return in.readAllBytes();
        }
    }

    /**
     * Also true for whitespace-only text, because trim removes every character up to and including
     * space.
     */
    public static boolean isEmpty(String s) {
        return null == s || "".equals(s.trim());
    }

    /**
     * 解析 zip 中当前条目（ZM 对账文件）：每行一个 Map，键为字段序号 0..40，值为定长字段原文。
     * 不关闭传入的流。
     */
    public static List<Map> parseZMInputStream(ZipInputStream zipInput) throws IOException {
        List<Map> zmDataList = new ArrayList<Map>();
        // Reads only the current entry, because ZipInputStream reports end of stream at the end of
        // each entry.
        byte[] content = zipInput.readAllBytes();
        Charset charset = Charset.forName(ZM_FILE_ENCODING);
        int lineStart = 0;
        // Runs one step past the end, so the final line is handled even without a trailing
        // newline; i == content.length acts as a newline.
        for (int i = 0; i <= content.length; i++) {
            if (i < content.length && content[i] != '\n') {
                continue;
            }
            int lineEnd = i;
            // Strips the "\r" of CRLF endings. Lines left empty are skipped and add no map.
            if (lineEnd > lineStart && content[lineEnd - 1] == '\r') {
                lineEnd--;
            }
            if (lineEnd > lineStart) {
                Map<Integer, String> zmDataMap = new LinkedHashMap<Integer, String>();
                int left = lineStart;
                // Fields are cut by byte offset and each one is decoded on its own, because GBK
                // characters can take two bytes. left skips one separator after each field. A
                // short line stops early, so its map can hold fewer than 41 entries; padding is
                // kept. Example: for "123 45678901234", field 0 is "123", then left=4 and
                // right=min(15,15)=15, so field 1 is "45678901234".
                for (int f = 0; f < ZM_FIELD_LENGTHS.length && left < lineEnd; f++) {
                    int right = Math.min(left + ZM_FIELD_LENGTHS[f], lineEnd);
                    zmDataMap.put(f, new String(content, left, right - left, charset));
                    left = right + 1;
                }
                zmDataList.add(zmDataMap);
            }
            lineStart = i + 1;
        }
        return zmDataList;
    }

    /**
     * 以表单方式 POST 到 url，应答 k=v&... 解析为 Map；通讯失败或非 200 时返回空 Map
     */
    public static Map<String, String> post(Map<String, String> data, String url, String encoding) {
        // Every failure path returns this same empty map, so an empty result means there was no
        // usable reply, whether from an HTTP error or an I/O error.
        Map<String, String> result = new HashMap<String, String>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> en : data.entrySet()) {
            if (en.getValue() != null) {
                params.add(new BasicNameValuePair(en.getKey(), en.getValue()));
            }
        }
        // Fixed at 30 seconds for both connecting and waiting for data.
        RequestConfig config = RequestConfig.custom().setConnectTimeout(30000).setSocketTimeout(30000).build();
        HttpPost httpPost = new HttpPost(url);
        httpPost.setConfig(config);
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + encoding);
        // A new client is built and closed on each call. createSystem applies JVM system
        // properties such as proxy settings. A malformed url has already thrown
        // IllegalArgumentException in the HttpPost constructor, outside this try.
        try (CloseableHttpClient client = HttpClients.createSystem()) {
            httpPost.setEntity(new UrlEncodedFormEntity(params, encoding));
            try (CloseableHttpResponse response = client.execute(httpPost)) {
                int status = response.getStatusLine().getStatusCode();
                // The body is read before the status check so it can be logged on failure.
                String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), encoding);
                if (status != 200) {
                    logger.error("银联请求失败, url:" + url + ", http状态:" + status + ", 应答:" + body);
                    return result;
                }
                logger.info("银联应答报文:[" + body + "]");
                return convertResultStringToMap(body);
            }
        } catch (IOException e) {
            logger.error("银联请求异常, url:" + url, e);
            return result;
        }
    }

    /**
     * 解析 k1=v1&k2=v2 应答；值中 {...} 或 [...] 内的 & 与 = 不作分隔
     */
    private static Map<String, String> convertResultStringToMap(String result) {
        // Works as a two-state scan. Before the first "=", characters build the key. After it,
        // braces and brackets raise or lower depth and are kept in the value, and "&" ends the
        // pair only at depth 0. Example: "a=1&b={x=1&y=2}&c=" gives a="1", b="{x=1&y=2}", c="". A
        // later duplicate key overwrites the earlier one.
        Map<String, String> map = new HashMap<String, String>();
        if (isEmpty(result)) {
            return map;
        }
        String str = result.trim();
        StringBuilder key = new StringBuilder();
        StringBuilder value = new StringBuilder();
        boolean inValue = false;
        int depth = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!inValue) {
                if (c == '=') {
                    inValue = true;
                } else if (c == '&') {
                    // An "&" before any "=" discards the partial key, so a bare flag like "x&a=1"
                    // keeps only a.
                    key.setLength(0);
                } else {
                    key.append(c);
                }
                continue;
            }
            if (c == '{' || c == '[') {
                depth++;
            } else if ((c == '}' || c == ']') && depth > 0) {
                depth--;
            } else if (c == '&' && depth == 0) {
                map.put(key.toString(), value.toString());
                key.setLength(0);
                value.setLength(0);
                inValue = false;
                continue;
            }
            value.append(c);
        }
        // Stores the last pair, which has no trailing "&". A final key without "=" is kept with an
        // empty value.
        if (key.length() > 0) {
            map.put(key.toString(), value.toString());
        }
        return map;
    }

    /**
     * Escapes the five characters that can end an attribute value or open a tag. Null input throws
     * NullPointerException.
     */
    private static String escapeHtml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
