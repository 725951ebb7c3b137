package com.calvatro.opay.gateway.alipay.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Signed requests to the mapi gateway (https://mapi.alipay.com/gateway.do).
 */
public class AlipaySubmit {

    /**
     * Signs sParaTemp (all parameters but empty ones, sorted, k=v joined with "&"; MD5 appends
     * key, RSA/RSA2 sign with key as the private key; sign_type is taken from sParaTemp), posts
     * it as a form and returns the answer text (XML). Only requests without a file are sent:
     * strParaFileName and strFilePath are not used.
     */
    public static String buildRequest(String strParaFileName, String strFilePath, Map<String, String> sParaTemp, String key) throws IOException {
        Charset charset = Charset.forName(AlipayConfig.INPUT_CHARSET);
        Map<String, String> sPara = new TreeMap<>();
        for (Map.Entry<String, String> entry : sParaTemp.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()
                    && !"sign".equals(entry.getKey()) && !"sign_type".equals(entry.getKey())) {
                sPara.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sPara.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String signType = sParaTemp.get("sign_type");
        String sign = AlipayConfig.SIGN_TYPE_MD5.equals(signType)
                ? DigestUtils.md5Hex((text + key).getBytes(charset))
                : SignUtils.sign(text.toString(), key, signType);
        sPara.put("sign", sign);
        sPara.put("sign_type", signType);

        List<NameValuePair> form = new ArrayList<>();
        for (Map.Entry<String, String> entry : sPara.entrySet()) {
            form.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        HttpPost post = new HttpPost(AlipayConfig.ALIPAY_GATEWAY_NEW + "_input_charset=" + AlipayConfig.INPUT_CHARSET);
        post.setConfig(RequestConfig.custom().setConnectTimeout(8000).setSocketTimeout(30000).build());
        post.setEntity(new UrlEncodedFormEntity(form, charset));
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse response = httpClient.execute(post)) {
            return EntityUtils.toString(response.getEntity(), charset);
        }
    }
}
