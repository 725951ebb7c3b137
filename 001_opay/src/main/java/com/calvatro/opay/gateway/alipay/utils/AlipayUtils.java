/*
 * Alipay helpers: a date formatter, a sorted key=value joiner and genPayInfo, which signs an order
 * string with the gateway's configured key and sign type. genPayInfo then appends the URL-encoded
 * signature and the sign type in quoted form.
 */
package com.calvatro.opay.gateway.alipay.utils;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.ExceptionCode;
import com.calvatro.opay.business.utils.PayException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AlipayUtils {

	private static final Log logger = LogFactory.getLog(AlipayUtils.class);

    /**
     * 时间转字符串
     */
    public static String formatDate(Date date) {
        // A new SimpleDateFormat per call, since that class is not thread-safe; output uses the
        // default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * 
     * 参数拼接
     */
    private static String createParaStr(Map<String, String> paraMap) {
        List<String> keys = new ArrayList<String>(paraMap.keySet());
        // Sorted keys give a stable order and blank values are dropped, so {b=2, a=1, c=""} yields
        // a=1&b=2. At least one non-blank value is needed, or deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        Collections.sort(keys);

        StringBuffer paraStr = new StringBuffer();
        for (String key : keys) {
            String value = paraMap.get(key);
            if(StringUtils.isBlank(value)){
                continue;
            }
            paraStr.append(key);
            paraStr.append("=");
            paraStr.append(value);
            paraStr.append("&");
        }
        paraStr.deleteCharAt(paraStr.length()-1);
        return paraStr.toString();
    }

    /**
     * generate payment information
     */
	public static String genPayInfo(Map<String, Object> gatewayConfig, String od) throws PayException {
	    
        String signType = SignUtils.getSignType(gatewayConfig);
        String sign = AlipayConfig.sign(gatewayConfig.get(AliPayFields.F_PRIVATE_KEY).toString(), od, signType);
        try {
            // Base64 signatures can contain +, / and =, which URL encoding escapes before the
            // signature is placed in the string.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        	logger.error(ExceptionCode.PAY_UNSUPPORTED_ENCODING.toString());
        	throw OdyExceptionFactory.businessException(e, "150042");
        }
        // With od a=1 and RSA2 the result is a=1&sign="<encoded>"&sign_type="RSA2".
        return od + "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\""
				+ signType + "\"";
    }
}
