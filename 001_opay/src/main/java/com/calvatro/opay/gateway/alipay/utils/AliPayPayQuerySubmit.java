/*
 * Signs a request map and posts it as form parameters to the Alipay open API gateway, returning
 * the response body as text. buildRequest takes the key from the gateway map and asks
 * buildRequestMysign for a signature chosen by the map's sign_type. It stores that signature under
 * sign, then sends every map entry through HttpProtocolHandler. A missing key, a blank signature
 * or a blank JSON form of the map each end in a business exception.
 */
package com.calvatro.opay.gateway.alipay.utils;

import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AliPayPayQuerySubmit {

    private static final Log logger = LogFactory.getLog(AliPayPayQuerySubmit.class);

    /**
     * 网关
     */
    private static final String GATEWAY_URL = "https://openapi.alipay.com/gateway.do";

    public static String input_charset = "utf-8";

    public static String sign_type = "MD5";

    /**
     * <PRE>
     * 签名后构造请求并获取支付宝的处理结果
     * </PRE>
     */
    public static String buildRequest(Map<String, String> reqMap, Map<String, Object> gatewayMap) throws Exception {
        String privateKey = null;
        if (gatewayMap == null || gatewayMap.get("privateKey") == null) {
            throw OdyExceptionFactory.businessException("150051");
        }

        privateKey = gatewayMap.get("privateKey").toString();
        String mysign = buildRequestMysign(reqMap, privateKey);
        if (StringUtils.isBlank(mysign)) {
            throw OdyExceptionFactory.businessException("150052", mysign);
        }
        // Added after signing, so the signature never covers itself; this also changes the
        // caller's map.
        reqMap.put("sign", mysign);
        String requestParam = JsonUtils.objectToJsonString(reqMap);
        if (StringUtils.isBlank(requestParam)) {
            throw OdyExceptionFactory.businessException("150053", requestParam);
        }
        HttpProtocolHandler httpProtocolHandler = HttpProtocolHandler.getInstance();
        HttpRequest request = new HttpRequest(HttpResultType.BYTES);
        // 设置编码集
        request.setCharset("utf-8");
        request.setParameters(generateNameValuePair(reqMap));
        request.setUrl(GATEWAY_URL);
        HttpResponse response = httpProtocolHandler.execute(request, "", "");
        // A null response gives null rather than an exception, so callers must handle it.
        if (response == null) {
            return null;
        }
        return response.getStringResult();
    }

    /**
     * <PRE>
     * 生成签名结果，根据签名方式生产签名结果
     * </PRE>
     * <p>
     */
    public static String buildRequestMysign(Map<String, String> sPara, String secretKey) {
        String prestr = AlipayCore.createLinkString(sPara); // 把数组所有元素，按照“参数=参数值”的模式用“&”字符拼接成字符串
        String mysign = "";

        // sign_type must be present: a missing entry makes equals throw NullPointerException. Any
        // value other than MD5, RSA2 or RSA is only logged, and the empty result makes
        // buildRequest throw 150052.
        if (sPara.get("sign_type").equals("MD5")) {
            mysign = MD5.sign(prestr, secretKey, AlipayConfig.INPUT_CHARSET);
        } else if (sPara.get("sign_type").equals("RSA2")) {
            // 商户私钥，PKCS8格式
            mysign = RSA2.sign(prestr, secretKey, AlipayConfig.INPUT_CHARSET);
        } else if (sPara.get("sign_type").equals("RSA")) {
            // 商户私钥，PKCS8格式
            mysign = RSA.sign(prestr, secretKey, AlipayConfig.INPUT_CHARSET);
        } else {
            logger.error("buildRequestMysign：sign_type error");
        }
        return mysign;
    }

    /**
     * 将Properties转换为NameValuePair[]
     */
    @SuppressWarnings("rawtypes")
    private static NameValuePair[] generateNameValuePair(Map<String, String> properties) {
        // Sized to the map and filled in the map's own iteration order.
        NameValuePair[] nameValuePair = new NameValuePair[properties.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            nameValuePair[i++] = new NameValuePair(entry.getKey(), entry.getValue());
        }
        return nameValuePair;
    }
}
