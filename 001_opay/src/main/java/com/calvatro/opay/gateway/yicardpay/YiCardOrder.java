/*
 * Places card payments, queries an order's pay status, fetches a day's transactions from the card
 * gateway, and posts a pay result to an order's notify URL. The three gateway calls follow one
 * path. IntApp.initApp supplies a token and a key, and the envelope is signed from appId, the
 * token and the current millis. The sdata node is AES-encrypted with that key and sent URL-encoded
 * as the form body dataType=1&sendData=..., and the same key later decrypts resultData in the
 * reply. The calls differ only in route, sdata fields and how they treat failure codes.
 */
package com.calvatro.opay.gateway.yicardpay;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.alibaba.fastjson.JSONArray;
import com.calvatro.common.DateUtil;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.bill.PayRecordsYicardpayPO;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class YiCardOrder {
    private static final Log logger = LogFactory.getLog(YiCardOrder.class);

    /**
     * Places a payment and returns the inner result's code and errMsg, plus tradeSno, payStatus
     * and payEndTime when resultData is present. An empty reply raises 150149. An envelope code
     * other than 00000 raises 150150 with code and errMsg. An inner result code other than 00000
     * or 50027 raises 150151. So a map that is returned always carries 00000 or 50027 as its code.
     */
    public static Map<String, Object> sendPay(PayDtoInput payDtoInput, PayRechargeDetailPO payRechargeDetailPo, Map<String, Object> gatewayConfig) throws Exception {
        SortedMap<String, Object> sendData = new TreeMap<String, Object>(); // 商户报文
        SortedMap<String, Object> sData = new TreeMap<String, Object>(); // 商户报文sdata节点
        Map<String,Object> resultMap = new HashMap<>();
        Map<String, String> resultDataMap = null; // 返回数据结果
        StringBuffer postStrResult = new StringBuffer(); // 提交字符串
        DTOApiResponse dtoResponse = null; // 返回数据

        logger.info("支付请求...");
        PostKey postKey = IntApp.initApp(gatewayConfig, payDtoInput);
        String url = (String)gatewayConfig.get("payUrl");
        Long millis = System.currentTimeMillis();
        String postStr = null;
        // The one millis value read above goes into both the signature and the envelope's millis
        // field, so the two always agree.
        String sign = SHA1.generateSignature((String)gatewayConfig.get("appId"), postKey.getToken(), "", millis); //签名
        sendData.put("appid", gatewayConfig.get("appId"));
        sendData.put("millis", millis);
        sendData.put("route", "APP_YI_Payment");
        sendData.put("token", postKey.getToken());
        sendData.put("termNo", payDtoInput.getTerminalNo());
        sendData.put("sign", sign);
        sendData.put("version", "1.0.0");

        // The sdata node carries the order itself; amounts are passed on as PayDtoInput holds
        // them, and orderTime is formatted as yyyy-MM-dd HH:mm:ss.
        sData.put("orderNo", payRechargeDetailPo.getOrderCodeInner());
        sData.put("needPay", payDtoInput.getPayableAmount());
        sData.put("realPay", payDtoInput.getPaidAmount());
        sData.put("empId", payDtoInput.getThirdUserId());
        // Calling toString here throws if the third-party merchant id is null, before any request
        // is sent.
        sData.put("mrchId", payDtoInput.getThirdMerchantId().toString());
        sData.put("termNo", payDtoInput.getTerminalNo());
        sData.put("orderTime",DateUtil.getFormatDateTime(payDtoInput.getOrderCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        sData.put("orderType", "01");
        sData.put("phoneNo", payDtoInput.getMobile());

        String sdataResult = JsonUtils.objectToJsonString(sData);
        // The sdata map is serialized to JSON first, then encrypted, and stored as a string field,
        // so the outer JSON nests ciphertext rather than an object.
        String encryptSdataResult = AESTool.encrypt(sdataResult, postKey.getKey());
        sendData.put("sdata", encryptSdataResult);

        String sendResult = JsonUtils.objectToJsonString(sendData);

        // URL encoding keeps characters such as & and = inside the JSON from splitting the form
        // body; if serialization yields an empty string, postStr stays null and the concatenation
        // below writes the text null.
        if(StringUtils.isNotEmpty(sendResult)){
            postStr = URLEncoder.encode(sendResult, "UTF-8");
        }
        postStrResult.append("dataType=1");
        postStrResult.append("&sendData="+postStr);

        String responseResult = HttpRequest.sendPost(url,postStrResult.toString());

        if (!StringUtils.isEmpty(responseResult)) {
            // The session key is stored on the parsed response so the later decryption of
            // resultData uses the key of the request that produced it.
            dtoResponse = JsonUtils.JsonStringToObject(responseResult,DTOApiResponse.class);
            dtoResponse.setKey(postKey.getKey());
        }

        if(dtoResponse==null){
            throw OdyExceptionFactory.businessException("150149");
        }
        if(!dtoResponse.getCode().equals("00000")){
            resultMap.put("code", dtoResponse.getCode());
            resultMap.put("errMsg", dtoResponse.getErrMsg());
            throw OdyExceptionFactory.businessException("150150",resultMap);
        }
        DTOResult dtoResult = dtoResponse.getResult();
        resultMap.put("code", dtoResult.getResultCode());
        resultMap.put("errMsg", dtoResult.getResultMsg());
        if(!"00000".equals(dtoResult.getResultCode()) && !"50027".equals(dtoResult.getResultCode())){
            throw OdyExceptionFactory.businessException("150151",resultMap);
        }
        String resultData = dtoResult.getResultData();
        // When the gateway sends no resultData, only code and errMsg are returned and the trade
        // fields are absent from the map.
        if(resultData!=null){
            resultData = AESTool.decrypt(resultData,dtoResponse.getKey());
            resultDataMap = (Map<String, String>) JsonUtils.JsonStringToObject(resultData,Map.class);

            resultMap.put("tradeSno", resultDataMap.get("tradeSno"));
            resultMap.put("payStatus", resultDataMap.get("payStatus"));  // 支付结果(0-初始化1-交易中 2-成功3- 失败)
            resultMap.put("payEndTime", resultDataMap.get("payEndTime"));  // yyyy-MM-dd HH:mm:ss
        }
        return resultMap;
    }

    /**
     * Queries an order's pay status on route APP_YI_GetPayStatusByOrderNo and, unlike sendPay,
     * reports gateway failures in the returned map instead of throwing; only an empty reply throws
     * 150149. An envelope failure returns the envelope's code and errMsg. An inner result code
     * other than 00000 or 50027 returns with code overwritten to 60000 while keeping the inner
     * errMsg.
     */
    public static Map<String, Object> selectPayOrderInfo(PayDtoInput payDtoInput, PayRechargeDetailPO payRechargeDetailPo, Map<String, Object> gatewayConfig) throws Exception {
        SortedMap<String, Object> sendData = new TreeMap<String, Object>(); // 商户报文
        SortedMap<String, Object> sData = new TreeMap<String, Object>(); // 商户报文sdata节点
        Map<String,Object> resultMap = new HashMap<>();
        Map<String, String> resultDataMap = null; // 返回数据结果
        StringBuffer postStrResult = new StringBuffer(); // 提交字符串
        DTOApiResponse dtoResponse = null; // 返回数据

        logger.info("支付请求...");
        PostKey postKey = IntApp.initApp(gatewayConfig, payDtoInput);
        String url = (String)gatewayConfig.get("payUrl");
        Long millis = System.currentTimeMillis();
        String postStr = null;
        String sign = SHA1.generateSignature((String)gatewayConfig.get("appId"), postKey.getToken(), "", millis); //签名
        sendData.put("appid", gatewayConfig.get("appId"));
        sendData.put("millis", millis);
        sendData.put("route", "APP_YI_GetPayStatusByOrderNo");
        sendData.put("token", postKey.getToken());
        sendData.put("termNo", payDtoInput.getTerminalNo());
        sendData.put("sign", sign);
        sendData.put("version", "1.0.0");

        // Both needPay and realPay take the recharge record's money, and unlike sendPay no
        // orderTime or phoneNo is sent.
        sData.put("orderNo", payRechargeDetailPo.getOrderCodeInner());
        sData.put("needPay", payRechargeDetailPo.getMoney());
        sData.put("realPay", payRechargeDetailPo.getMoney());
        sData.put("empId", payDtoInput.getThirdUserId());
        sData.put("mrchId", payDtoInput.getThirdMerchantId().toString());
        sData.put("termNo", payDtoInput.getTerminalNo());
        sData.put("orderType", "01");

        String sdataResult = JsonUtils.objectToJsonString(sData);
        String encryptSdataResult = AESTool.encrypt(sdataResult, postKey.getKey());
        sendData.put("sdata", encryptSdataResult);

        String sendResult = JsonUtils.objectToJsonString(sendData);
        if(StringUtils.isNotEmpty(sendResult)){
            postStr = URLEncoder.encode(sendResult, "UTF-8");
        }
        postStrResult.append("dataType=1");
        postStrResult.append("&sendData="+postStr);

        String responseResult = HttpRequest.sendPost(url,postStrResult.toString());
        if (!StringUtils.isEmpty(responseResult)) {
            dtoResponse = JsonUtils.JsonStringToObject(responseResult,DTOApiResponse.class);
            dtoResponse.setKey(postKey.getKey());
        }

        if(dtoResponse==null){
            throw OdyExceptionFactory.businessException("150149");
        }
        if(!dtoResponse.getCode().equals("00000")){
            resultMap.put("code", dtoResponse.getCode());
            resultMap.put("errMsg", dtoResponse.getErrMsg());
            return resultMap;
        }
        DTOResult dtoResult = dtoResponse.getResult();
        resultMap.put("code", dtoResult.getResultCode());
        resultMap.put("errMsg", dtoResult.getResultMsg());
        if(!"00000".equals(dtoResult.getResultCode()) && !"50027".equals(dtoResult.getResultCode())){
            resultMap.put("code", "60000") ;
            return resultMap;
        }
        String resultData = dtoResult.getResultData();
        if(resultData!=null){
            resultData = AESTool.decrypt(resultData,dtoResponse.getKey());
            resultDataMap = (Map<String, String>) JsonUtils.JsonStringToObject(resultData,Map.class);

            resultMap.put("tradeSno", resultDataMap.get("tradeSno"));
            resultMap.put("payStatus", resultDataMap.get("payStatus"));  // 支付结果(0-初始化1-交易中 2-成功3- 失败)
            resultMap.put("payEndTime", resultDataMap.get("payEndTime"));  // yyyy-MM-dd HH:mm:ss
        }
        return resultMap;
    }

    /**
     * Posts the order's pay status to the record's payNotifyUrl and returns true only when the
     * reply parses to a map whose code is the string 0. An empty reply or any other code is logged
     * and yields false. The errorMsg parameter carries the record's batchNo, and payStatus is
     * turned into a string by concatenation, so 2 is sent as "2".
     */
    public static boolean notifyUrlToOrder(PayRechargeDetailPO payRechargeDetailPo) {
        boolean flag = false;
        Map<String, String> returnData = new HashMap<>();
        Map<String, String> responseMap = new HashMap<>();

        String url = payRechargeDetailPo.getPayNotifyUrl();
        Long timestamp = System.currentTimeMillis();
        returnData.put("orderCode",payRechargeDetailPo.getOrderCode());
        returnData.put("payStatus",payRechargeDetailPo.getPayStatus()+"");
        returnData.put("errorMsg",payRechargeDetailPo.getBatchNo());
        returnData.put("app_id", OccPropertiesLoaderUtils.getStringValue("openAppId").toString());
        returnData.put("timestamp", timestamp.toString());
        returnData.put("v", "1.0");

        // The signature is computed over all other parameters before sign is added, so sign never
        // signs itself; the app id and key both come from the OCC properties openAppId and
        // openAppKey.
        String sign = ConstantOpen.signRequest(returnData, OccPropertiesLoaderUtils.getStringValue("openAppKey")); //签名
        returnData.put("sign", sign);

        String paramStr = ParseMap.buildPayParams(returnData, false); // 连接参数

        String response = HttpRequest.sendPost(url,paramStr);
        if(StringUtils.isBlank(response)){
            logger.error("访问回调地址返回response为空 notifyOrder param:"+paramStr);
        }else {
            responseMap = (Map<String, String>) JsonUtils.JsonStringToObject(response,Map.class);
            if("0".equals(responseMap.get("code"))){
                flag = true;
            }else {
                logger.error("访问回调地址返回response失败 response:"+responseMap);
            }
        }
        return flag;
    }

    /**
     * Fetches the gateway's transactions for req's date and the configured merchantId. Any
     * exception inside the try is logged and thrown on, so a failed day is never taken for a day
     * without transactions.
     */
    public static List<PayRecordsYicardpayPO> getAccountRecords(Map<String, Object> gatewayConfig, Map<String, String> req) throws PayException {

        List<PayRecordsYicardpayPO> list = new ArrayList<>();

        SortedMap<String, Object> sendData = new TreeMap<String, Object>(); // 商户报文
        SortedMap<String, Object> sData = new TreeMap<String, Object>(); // 商户报文sdata节点
        Map<String,Object> resultMap = new HashMap<>();
        Map<String, Object> resultDataMap = new HashMap<>(); // 返回数据结果
        StringBuffer postStrResult = new StringBuffer(); // 提交字符串
        DTOApiResponse dtoResponse = null; // 返回数据

        // initApp needs a PayDtoInput, so one is built holding only the terminal number from the
        // OCC termNo property; this envelope itself carries no termNo field.
        PayDtoInput payDtoInput = new PayDtoInput();
        payDtoInput.setTerminalNo(OccPropertiesLoaderUtils.getStringValue("termNo"));
        PostKey postKey = IntApp.initApp(gatewayConfig, payDtoInput);
        String url = (String)gatewayConfig.get("payUrl");
        Long millis = System.currentTimeMillis();
        String postStr = null;
        String sign = SHA1.generateSignature((String)gatewayConfig.get("appId"), postKey.getToken(), "", millis); //签名
        sendData.put("appid", gatewayConfig.get("appId"));
        sendData.put("millis", millis);
        sendData.put("route", "APP_YI_GetTranListByDate");
        sendData.put("token", postKey.getToken());
        sendData.put("sign", sign);
        sendData.put("version", "1.0.0");

        // The query is keyed by the caller's date and the merchantId from gatewayConfig, not by
        // any order.
        sData.put("date", req.get("date"));
        sData.put("mrchId", (String)gatewayConfig.get("merchantId"));

        String sdataResult = JsonUtils.objectToJsonString(sData);
        String encryptSdataResult = null;
        try {
            encryptSdataResult = AESTool.encrypt(sdataResult, postKey.getKey());
            sendData.put("sdata", encryptSdataResult);

            String sendResult = JsonUtils.objectToJsonString(sendData);
            if(StringUtils.isNotEmpty(sendResult)){
                postStr = URLEncoder.encode(sendResult, "UTF-8");
            }
            postStrResult.append("dataType=1");
            postStrResult.append("&sendData="+postStr);
            String responseResult = HttpRequest.sendPost(url,postStrResult.toString());
            if (!StringUtils.isEmpty(responseResult)) {
                dtoResponse = JsonUtils.JsonStringToObject(responseResult,DTOApiResponse.class);
                dtoResponse.setKey(postKey.getKey());
            }

            if(dtoResponse==null){
                throw OdyExceptionFactory.businessException("150149");
            }
            if(!dtoResponse.getCode().equals("00000")){
                resultMap.put("code", dtoResponse.getCode());
                resultMap.put("errMsg", dtoResponse.getErrMsg());
                throw OdyExceptionFactory.businessException("150150",resultMap);
            }
            DTOResult dtoResult = dtoResponse.getResult();
            resultMap.put("code", dtoResult.getResultCode());
            resultMap.put("errMsg", dtoResult.getResultMsg());
            // Any inner result code other than 00000 returns the list empty without throwing;
            // 50027, accepted by the other two calls, is not accepted here.
            if(!"00000".equals(dtoResult.getResultCode())){
                return list;
            }
            String resultData = dtoResult.getResultData();
            if(resultData!=null){
                resultData = AESTool.decrypt(resultData,dtoResponse.getKey());
                resultDataMap = (Map<String, Object>) JsonUtils.JsonStringToObject(resultData,Map.class);

                JSONArray detail = (JSONArray) resultDataMap.get("detail");
                // A missing or empty detail array also yields an empty list.
                if(!CollectionUtils.isEmpty(detail)){
                    for (Object resultJson : detail) {
                        // Each detail element is re-serialized to JSON and parsed again to map the
                        // gateway's field names onto the PO.
                        PayRecordsYicardpayPO po = JsonUtils.JsonStringToObject(JsonUtils.objectToJsonString(resultJson), PayRecordsYicardpayPO.class );
                        po.setTradeNo(po.getTradeSno());
                        // companyId must be present in req as a decimal number; otherwise
                        // parseLong throws a NumberFormatException, which is a RuntimeException
                        // and so is rethrown unchanged by the catch below.
                        po.setCompanyId(Long.parseLong(req.get("companyId")));
                        // Amounts arrive in fen per the field definitions; movePointLeft(2) turns
                        // them into yuan, so 1234 becomes 12.34 and 5 becomes 0.05.
                        BigDecimal needPay = po.getNeedPay().movePointLeft(2);
                        BigDecimal realPay = po.getRealPay().movePointLeft(2);
                        po.setNeedPay(needPay);
                        po.setRealPay(realPay);
                        po.setIsDeleted(0L);
                        // req's date must use the yyyyMMdd pattern for billDate to parse.
                        po.setBillDate(DateUtil.getDate(req.get("date"),"yyyyMMdd"));
                        list.add(po);
                    }
                }
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("getAccountRecords fail" + e.getMessage(), e);
            // Runtime exceptions pass through as they are; checked ones are wrapped in a
            // PayException whose message carries the original message.
            throw e instanceof RuntimeException ? (RuntimeException) e : new PayException("getAccountRecords fail" + e.getMessage());
        }
        return list;
    }
}
