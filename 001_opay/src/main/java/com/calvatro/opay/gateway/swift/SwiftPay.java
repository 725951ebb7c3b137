/*
 * Implements the payment gateway contract for the Swiftpass service; refund, notification
 * handling, notification signature checks and bill download carry the logic. A refund puts its
 * request fields in a sorted map and signs them with MD5 using the merchant key. It then posts
 * them as XML and turns the reply into a success or fail status. Notifications arrive as XML and
 * are read into a string map, which getNotifyValue maps onto a PayReturnDTO; validateNotifySign
 * checks them with the same key used for refunds. billDownload checks the needed config and hands
 * the request to SwiftPassService.
 */
package com.calvatro.opay.gateway.swift;

import com.alibaba.fastjson.JSON;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.swift.utils.MD5;
import com.calvatro.opay.gateway.swift.utils.SignUtils;
import com.calvatro.opay.gateway.swift.utils.SwiftPassService;
import com.calvatro.opay.gateway.swift.utils.XmlUtils;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.dom4j.Element;
import org.dom4j.io.DOMReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

/**
 * Registers the gateway as a Spring bean named swiftpasspay.
 */
@Service("swiftpasspay")
public class SwiftPay implements PayGateway {
    private static final Logger logger = LoggerFactory.getLogger(SwiftPay.class);

    @Override
    public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        return null;
    }

    @Override
    public PayRefundOutDTO refund(PayRefundDetailPO detail, PaymentGatewayDTO paymentGatewayDTO, PayRechargeDetailPO payRechargeDetailPo) throws Exception {
        logger.debug("退款...");
        Map<String, Object> gatewayConfig = paymentGatewayDTO.getGatewayConfig();
        // A TreeMap holds the fields in ascending key order; the same map, with sign added, is
        // later serialized as the XML body.
        SortedMap<String, String> map = new TreeMap();
        map.put("service", "trade.single.refund");
        map.put("version", "1.1");
        map.put("charset", "UTF-8");
        map.put("sign_type", "MD5");
        // The one private key both signs this request and verifies the reply's signature; a
        // missing entry throws here, before any request is sent.
        String key = gatewayConfig.get("privateKey").toString();
        String reqUrl = "https://pay.swiftpass.cn/pay/gateway";
        map.put("mch_id", gatewayConfig.get("merchantId").toString());
        map.put("op_user_id", gatewayConfig.get("merchantId").toString());
        // The current time in milliseconds serves as the nonce.
        map.put("nonce_str", String.valueOf(System.currentTimeMillis()));
        String refundFee = NumberUtils.yuanToPenny(detail.getRefundMoney());
        map.put("out_trade_no", detail.getOrderCodeInner());
        map.put("transaction_id", detail.getTransactionNo());
        map.put("out_refund_no", detail.getRefundBatchNo());
        // total_fee is the amount of the original recharge and refund_fee the part being returned,
        // both passed through yuanToPenny.
        map.put("total_fee", NumberUtils.yuanToPenny(payRechargeDetailPo.getMoney()));
        map.put("refund_fee", refundFee);
        map.put("refund_channel", "ORIGINAL");
        Map<String, String> params = SignUtils.paraFilter(map);
        // The capacity is only a starting size guess; the builder grows as needed.
        StringBuilder buf = new StringBuilder((params.size() + 1) * 10);
        SignUtils.buildPayParams(buf, params, false);
        String preStr = buf.toString();
        // The signed string is the joined parameters followed by &key= and the key; sign is added
        // to the map only afterwards, so it is not part of what it signs.
        String sign = MD5.sign(preStr, "&key=" + key, "utf-8");
        map.put("sign", sign);
        logger.debug("reqUrl:" + reqUrl);
        //用map 去转xml报文
        CloseableHttpResponse response = null;
        String res = null;
        // try-with-resources closes the client, while the response is closed in finally; an
        // exception from that close leaves refund by way of its throws clause.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost httpPost = new HttpPost(reqUrl);
            StringEntity entityParams = new StringEntity(XmlUtils.parseXML(map), "utf-8");
            httpPost.setEntity(entityParams);
            httpPost.setHeader("Content-Type", "text/xml;charset=ISO-8859-1");
            response = client.execute(httpPost);
            if (response != null && response.getEntity() != null) {
                // The reply body is parsed as UTF-8 XML into a map, then serialized again for
                // logging and as the default result.
                Map<String, String> resultMap = XmlUtils.toMap(EntityUtils.toByteArray(response.getEntity()), "utf-8");
                res = XmlUtils.toXml(resultMap);
                logger.debug("请求结果：" + res);
                // The signature is checked before status: only a signed reply whose status and
                // result_code are both 0 keeps res as XML.
                if (!SignUtils.checkParam(resultMap, key)) {
                    res = "验证签名不通过";
                    logger.error(res + "：" + resultMap.get("message"));
                } else if (!"0".equals(resultMap.get("status")) || !"0".equals(resultMap.get("result_code"))) {
                    res = "退款失败：" + resultMap.get("err_msg");
                    logger.error(res);
                }
            } else {
                res = "操作失败!";
                logger.error("威富通退款" + res);
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("操作失败，原因：", e);
            res = "操作失败";
        } finally {
            if (response != null) {
                response.close();
            }
        }
        PayRefundOutDTO payRefundOutDTO = new PayRefundOutDTO();
        // An accepted refund leaves res as the reply's XML, which gives status 2; a refused one, a
        // bad signature or an error leaves text, which gives status 3 with that text attached.
        if (res.startsWith("<")) {
            payRefundOutDTO.setResultStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
        } else {
            payRefundOutDTO.setResultStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
            payRefundOutDTO.setReusltHtml(res);
        }
        return payRefundOutDTO;
    }

    @Override
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public PayRefundDetailPO refundQuery(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO) {
        return null;
    }

    @Override
    public PayReturnDTO getNotifyValue(PayOrderDTO payOrderDto, int notifyType) {
        PayReturnDTO payReturnDTO = new PayReturnDTO();
        //获取请求参数
        Map<String, String> requestMap = payOrderDto.getParseResultMap() != null && !payOrderDto.getParseResultMap().isEmpty()
                ? payOrderDto.getParseResultMap() : parseNotifyValue(payOrderDto);
        payReturnDTO.setNotifyValidateValue(requestMap);
        payReturnDTO.setContent(JSON.toJSONString(requestMap));
        //1、异步通知，0、同步通知
        if (1 == notifyType) {
            String tradeStatus = requestMap.get("pay_result");
            payReturnDTO.setOpayOrderCode(requestMap.get("out_trade_no"));
            payReturnDTO.setTransactionNo(requestMap.get("transaction_id"));
            // A missing total_fee throws a NullPointerException and a non-numeric one a
            // NumberFormatException.
            BigDecimal originalBd = new BigDecimal(requestMap.get("total_fee"));
            // The scale is set on the divisor, not the result, so the quotient keeps the exact
            // scale the division gives: total_fee 1234 yields 12.34, while 100 yields 1.
            payReturnDTO.setMoney(originalBd.divide(new BigDecimal("100.00").setScale(2, RoundingMode.HALF_EVEN)));
            payReturnDTO.setNotifyStatus(requestMap.get("pay_result"));
            payReturnDTO.setNotifyId(null);
            payReturnDTO.setNotifyStatus(tradeStatus);
            // Only a pay_result of 0 counts as paid; any other value, or none, marks the payment
            // failed.
            if ("0".equalsIgnoreCase(tradeStatus)) {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
            } else {
                payReturnDTO.setPayStatus(LocalPayConst.PayStatus.FAIL);
            }
            payReturnDTO.setReturnData("success");
        }
        return payReturnDTO;
    }

    @Override
    public Map<String, String> parseNotifyValue(PayOrderDTO payOrderDto) {
        Element element = null;
        try {
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE及外部实体
            domFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            domFactory.setExpandEntityReferences(false);
            DocumentBuilder builder = domFactory.newDocumentBuilder();
            // The notification body is parsed with the W3C parser, then turned into a dom4j
            // document for logging and map conversion.
            Document source = builder.parse(payOrderDto.getNotifyInputStream());
            DOMReader xmlReader = new DOMReader();
            org.dom4j.Document doc = xmlReader.read(source);
            logger.debug("支付回调入参：" + doc.asXML());
            element = doc.getRootElement();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("支付回调请求入参获取异常：", e);
        }
        return XmlUtils.toMap(element);
    }

    @Override
    public boolean checkAndCancelPay(String opayOrderCode, PaymentGatewayDTO paymentGatewayDTO) {
        return false;
    }

    @Override
    public UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public Object combinePay(PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) throws Exception {
        return null;
    }

    @Override
    public Boolean validateNotifySign(Map<String, String> requestMap, Map<String, Object> gatewayConfig) throws PayException {
        // A missing map, config or key yields false rather than an exception.
        if (requestMap == null || gatewayConfig == null || gatewayConfig.get("privateKey") == null) {
            return false;
        }
        // The check uses the same privateKey entry that signs refund requests.
        return SignUtils.checkParam(requestMap, gatewayConfig.get("privateKey").toString());
    }
    /**
     * 获取账单数据
     */
    @Override
    public Object billDownload(Map<String, Object> gatewayConfig, PayAccountInDTO payAccountInDTO) {
        // Each required value is checked in turn, merchantId, then privateKey, then bill date, and
        // the first missing one decides which business error code is thrown.
        Map<String, String> req = new HashMap();
        if (null != gatewayConfig.get("merchantId")) {
            req.put("mch_id", gatewayConfig.get("merchantId").toString());
            if(null != gatewayConfig.get("privateKey")){
                req.put("key", gatewayConfig.get("privateKey").toString());
                if (null != gatewayConfig.get("privateKey")) {
                    req.put("nonce_str", gatewayConfig.get("privateKey").toString());
                    if(null != payAccountInDTO.getBillDate()){
                        // The bill date is sent as eight digits, year then month then day; a new
                        // formatter is made per call.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        req.put("bill_date", sdf.format(payAccountInDTO.getBillDate()));
                        req.put("companyId", payAccountInDTO.getCompanyId()+"");
                        // The built request, including companyId, is handed whole to
                        // SwiftPassService, whose result is returned as is.
                        return SwiftPassService.getAccountRecords(req);
                    } else {
                        throw OdyExceptionFactory.businessException("150060");
                    }
                }else {
                    throw OdyExceptionFactory.businessException("150070");
                }
            } else {
                throw OdyExceptionFactory.businessException("150046");
            }
        } else {
            throw OdyExceptionFactory.businessException("150069");
        }
    }
}
