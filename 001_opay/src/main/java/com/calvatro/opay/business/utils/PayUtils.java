/*
 * Static helpers for the payment flow: status checks, pay order code generation with an optional
 * ServiceLoader extension, test-order codes, turning request parameters or delimited strings into
 * maps, the UnionPay certificate key, and PNG QR codes as base64 data URIs. getPayOrderCode
 * depends on getPayInputExtendResult, and qrCodeMap renders through QRCodeUtils.
 */
package com.calvatro.opay.business.utils;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.pay.model.dto.PayDtoInput;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;

/**
 * 支付交易工具类
 */
public class PayUtils {
    private static final Log logger = LogFactory.getLog(PayUtils.class);

    /**
     * 验证订单支付状态
     * @param payStatus
     * @throws PayException
     */
    public static void validatePayStatus(Integer payStatus) throws PayException {
        // Null status fails with 150040 and an already successful payment with 150013; every other
        // status returns normally.
        if (payStatus == null) {
            throw OdyExceptionFactory.businessException("150040");
        }  else if (payStatus.intValue() == LocalPayConst.PayStatus.SUCCESS) {
            throw OdyExceptionFactory.businessException("150013");
        }
    }

    /**
     * 获取支付单号：有扩展实现时取其返回的外部单号，否则按时间戳加随机数生成
     * @param payDtoInput
     * @return
     */
    public static String getPayOrderCode(PayDtoInput payDtoInput) {
        PayInputExtend.Result result = getPayInputExtendResult(payDtoInput);
        // A non-null extension result is used as is, even if its outOrderCode is null; the random
        // fallback runs only when no extension is registered or it returns null.
        if (result != null) {
            return result.getOutOrderCode();
        }
        SecureRandom random = new SecureRandom();
        // Digits are concatenated without padding, so length varies: millis 1234567890123 and
        // random 42 give "123456789012342".
        return System.currentTimeMillis() + "" + random.nextInt(1000000);
    }

    public static PayInputExtend.Result getPayInputExtendResult(PayDtoInput payDtoInput){
        // A new ServiceLoader is created on each call, so providers are scanned every time, and
        // only the first one found is used.
        ServiceLoader<PayInputExtend> payInputExtends = ServiceLoader.load(PayInputExtend.class);
        Iterator<PayInputExtend> iterator = payInputExtends.iterator();
        if (iterator.hasNext()) {
            PayInputExtend payInputExtend = iterator.next();
            PayDtoInput input = new PayDtoInput();
            // The extension gets a copy so it cannot reassign the caller's fields; the copy is
            // shallow, so shared nested objects can still be changed.
            BeanUtils.copyProperties(payDtoInput, input);
            return payInputExtend.handle(input);
        }
        return null;
    }

    private static String testOrderCodePrefix = "TEST9999";

    /**
     * 是否是测试订单 判断支付单号是否是测试单号，测试单号以TEST9999开始
     *
     * @param orderCode
     * @return
     * @throws Exception
     */
    public static boolean isTestOrder(String orderCode) throws Exception {
        // Case-sensitive prefix check; a null orderCode throws NullPointerException.
        if (orderCode.startsWith(testOrderCodePrefix)) {
            return true;
        }
        return false;
    }

    /**
     * 生成测试订单号
     *
     * @return
     * @throws Exception
     */
    public static String getTestPayOrderCode() throws Exception {
        StringBuilder buf = new StringBuilder();
        return buf.append(testOrderCodePrefix).append(DBAspect.getUUID()).toString();
    }

    /**
     * 将request中的Map转成参数Map，多个值以逗号拼接
     *
     * @param requestMap request携带的参数Map
     * @return
     */
    public static Map<String, String> parameterMapToMap(Map requestMap) {
        Map<String, String> params = new HashMap<String, String>();
        Iterator iter = requestMap.keySet().iterator();
        while (iter.hasNext()) {
            String name = (String) iter.next();
            String[] values = (String[]) requestMap.get(name);
            String valueStr = "";
            for (int i = 0; i < values.length; i++) {
                // Values are joined with commas in array order: ["1","2","3"] gives "1,2,3" and an
                // empty array gives "". Each map value must be a String[], or the cast above
                // fails.
                valueStr = (i == values.length - 1) ? valueStr + values[i] : valueStr + values[i] + ",";
            }
            params.put(name, valueStr);
        }
        return params;
    }

    /**
     * 获取银联证书key，格式为 companyId_gatewayId
     * @param companyId
     * @param gatewayId
     * @return
     */
    public static String getUnionpayCertKey(Long companyId, Long gatewayId) {
        // Nulls are written as text: ids 12 and null give "12_null".
        return companyId + "_" + gatewayId + "";
    }

    /**
     * 获取请求参数
     * @param requestData
     * @return
     */
    public static Map<String,String> parameterStringToMap(String requestData){
        Map<String, String> map = new HashMap<String, String>();
        String[] params = requestData.split("&");
        for (int i = 0; i < params.length; i++) {
            // A piece is split at its first '=' and pieces without one are dropped: "a=1&b&c=x=="
            // yields {a=1, c=x==}. Values are not URL-decoded, and a repeated key keeps its last value.
            String[] p = params[i].split("=", 2);
            if (p.length == 2) {
                map.put(p[0],p[1]);
            }
        }
        return map;
    }

    /**
     * 按指定格式convert为Map
     * @param requestData
     * @param split 分割符
     * @param innerSplit 内部分隔符
     * @return
     */
    public static Map<String,String> convertStringToMap(String requestData,String split ,String innerSplit){
        // Both separators are regular expressions, so characters such as "|" or "." need escaping;
        // "a:1;b:2" with ";" and ":" gives {a=1, b=2}.
        String[] strs = requestData.split(split);
        Map<String, String> m = new HashMap<String,String>();
        for (String s : strs) {
            String[] ms = s.split(innerSplit);
            // Each piece must contain innerSplit or ms[1] throws ArrayIndexOutOfBoundsException;
            // parts after the second are dropped, so "a:1:2" stores a=1, and a repeated key keeps
            // the last value.
            m.put(ms[0], ms[1]);
        }
        return m;
    }

    /**
     * 生成二维码（base64编码的png）
     * @param qrCode
     * @return
     */
    public static Map<String,String> qrCodeMap(String qrCode) {
        if (qrCode==null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            QRCodeUtils.makeQRCodeToStream(qrCode, out, 500, 500);
            byte[] data = out.toByteArray();
            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("QRCode", "data:image/png;base64," + Base64.encodeBase64String(data));
            dataMap.put("createTimeStamp", String.valueOf(System.currentTimeMillis()));
            return dataMap;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            throw OdyExceptionFactory.businessException(e,"150041");
        }
    }

}
