/*
 * Connects payments to the Huifu SDK for hosted H5 pre-orders, order queries and asynchronous
 * notifications. pay and payQuery both call HuifuUtil.doInit with the merchant config before
 * BasePayClient.request, and they pass the same huifuId to both calls. pay builds a pre-order
 * request from the order and config, sends it, and returns the raw response map. payQuery asks for
 * the order's status and writes the mapped result back onto the PayOrderDTO. For notifications,
 * the parameters are flattened into a map and the signed RESP_DATA JSON is checked with RSA before
 * getNotifyValue turns it into a PayReturnDTO.
 */
package com.calvatro.opay.gateway.huifu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huifu.bspay.sdk.opps.client.BasePayClient;
import com.huifu.bspay.sdk.opps.core.request.V2TradeHostingPaymentPreorderH5Request;
import com.huifu.bspay.sdk.opps.core.utils.DateTools;
import com.huifu.bspay.sdk.opps.core.utils.RsaUtils;
import com.calvatro.common.DateUtil;
import com.calvatro.opay.business.utils.DateUtils;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.business.utils.PayUtils;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.huifu.utils.HuifuConfig;
import com.calvatro.opay.gateway.huifu.utils.HuifuUtil;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.enums.HuifuStateEnum;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;
import com.calvatro.pay.model.dto.huifu.HuifuPaymentResponse;
import com.calvatro.pay.model.dto.huifu.TradeQueryRequest;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class HuifuPay implements PayGateway {

    private final Logger logger = LoggerFactory.getLogger(HuifuPay.class);

    @Override
    public Object pay(PayOrderDTO payOrderDTO, Map<String, Object> gatewayConfig) throws Exception {
        // Spring's getDisplayString turns a null value into "", so a missing huifu id is sent as
        // an empty string and does not throw.
        String huifuId = ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_HUIFU_ID));
        // The merchant config is registered under huifuId before the request, and the request is
        // sent with that same huifuId.
        HuifuUtil.doInit(huifuId,HuifuUtil.getMerchantConfig(gatewayConfig));
        V2TradeHostingPaymentPreorderH5Request request = assemblyPreOrderRequest(payOrderDTO,gatewayConfig);
        // Extend info is attached after the main fields. It holds only the optional entries that
        // were found in the config or the attachment.
        request.setExtendInfo(getExtendInfos(payOrderDTO,gatewayConfig));
        logger.info("汇付支付请求: {}", JSON.toJSONString(request));
        // The endpoint comes from the request's own function code. The response map is returned to
        // the caller unchanged.
        Map<String,Object> response = BasePayClient.request(request, request.getFunctionCode().getCode(),huifuId,false);
        logger.info("汇付支付返回结果: {}",JSON.toJSONString(response));
        return response;
    }

    /**
     * A key is added only when its source value is non-null, so absent options are left out
     * instead of being sent as empty strings.
     */
    private static Map<String,Object> getExtendInfos(PayOrderDTO payOrderDTO,Map<String, Object> gatewayConfig){
        Map<String,Object> extendInfoMap = new HashMap<>();
        // 异步通知URL
        Optional.ofNullable(gatewayConfig.get("notifyUrl"))
                .ifPresent(x->extendInfoMap.put("notify_url",ObjectUtils.getDisplayString(x)));

        // 付款完成时间,超过此时间不能付款,结构为yyyyMMddHHmmss,长度为14
        Optional.ofNullable(payOrderDTO.getAttachment().get("timeExpire"))
                .ifPresent(x->{
                    String timeExpire = ObjectUtils.getDisplayString(x);
                    if(DateUtils.isLegalDate(timeExpire,14,"yyyyMMddHHmmss")){
                        extendInfoMap.put("time_expire",timeExpire);
                    }
                });

        // 支付页面样式
        Optional.ofNullable(gatewayConfig.get(HuifuConfig.STYLE_ID))
                .ifPresent(x->extendInfoMap.put("style_id",ObjectUtils.getDisplayString(x)));
        return extendInfoMap;
    }

    private V2TradeHostingPaymentPreorderH5Request assemblyPreOrderRequest(PayOrderDTO payOrderDTO,Map<String, Object> gatewayConfig){
        V2TradeHostingPaymentPreorderH5Request request = new V2TradeHostingPaymentPreorderH5Request();
        request.setReqDate(DateTools.getCurrentDateYYYYMMDD());//请求日期
        // payOrderCode becomes the request sequence id. payQuery later sends the same code as the
        // original sequence id, so the two have to stay identical.
        request.setReqSeqId(payOrderDTO.getPayOrderCode());// 请求流水号
        request.setHuifuId(ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_HUIFU_ID)));//商户号
        // 交易金额
        request.setTransAmt(payOrderDTO.getPayAmount().toString());
        // 商品描述
        request.setGoodsDesc(payOrderDTO.getGoodsName());
        // 预下单类型
        request.setPreOrderType("1");
        // 托管数据
        request.setHostingData(assemblyHostingData(payOrderDTO,gatewayConfig));
        return request;
    }

    /**
     * Builds the hosting data as a JSON string. Missing config values or a missing remark become
     * "" through getDisplayString. A null returnUrl is left out, because fastjson skips null
     * values by default.
     */
    private String assemblyHostingData(PayOrderDTO payOrderDTO,Map<String, Object> gatewayConfig){
        JSONObject dto = new JSONObject();
        //项目标题
        dto.put("project_title",ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_PROJECT_TITLE)));
        //汇付项目ID
        dto.put("project_id",ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_PROJECT_ID)));
        //私有数据
        dto.put("private_info", ObjectUtils.getDisplayString(payOrderDTO.getAttachment().get("remark")));
        // 跳转URL
        dto.put("callback_url",payOrderDTO.getReturnUrl());
        return dto.toJSONString();
    }

    @Override
    public PayRefundOutDTO refund(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO, PayRechargeDetailPO payRechargeDetailPo) throws Exception {
        return null;
    }

    /**
     * Uses the pre-parsed map when present.
     */
    @Override
    public PayReturnDTO getNotifyValue(PayOrderDTO payOrderDto, int notifyType) {
        PayReturnDTO payReturnDTO = new PayReturnDTO();
        // Reusing a map that was already parsed avoids reading the notify parameters a second
        // time. Without one, the raw notify parameter map is parsed here.
        Map<String,String> requestMap = payOrderDto.getParseResultMap() != null ? payOrderDto.getParseResultMap() : parseNotifyValue(payOrderDto);
        payReturnDTO.setNotifyValidateValue(requestMap);
        payReturnDTO.setContent(JSON.toJSONString(requestMap));
        String data = requestMap.get(HuifuConfig.RESP_DATA);
        // The payment fields are nested as a JSON string under RESP_DATA, which is the same string
        // that validateNotifySign verifies.
        HuifuPaymentResponse response = JSONObject.parseObject(data, HuifuPaymentResponse.class);
        payReturnDTO.setOpayOrderCode(response.getReqSeqId());
        // The return data is the RECV_ORD_ID constant followed by the request sequence id.
        payReturnDTO.setReturnData(HuifuConfig.RECV_ORD_ID + response.getReqSeqId());
        payReturnDTO.setTransactionNo(response.getPartyOrderId());
        payReturnDTO.setMoney(new BigDecimal(response.getTransAmt()));
        payReturnDTO.setNotifyStatus(response.getSubRespCode());
        payReturnDTO.setNotifyId(response.getReqSeqId());
        //扩展参数
        payReturnDTO.setTradeType(response.getTransType());
        // A missing fee amount defaults to "0", so the BigDecimal constructor never receives null.
        payReturnDTO.setFeeAmt(new BigDecimal(org.apache.commons.lang3.ObjectUtils.defaultIfNull(response.getFeeAmt(),"0")));
        payReturnDTO.setFeeFlag(response.getFeeFlag());
        payReturnDTO.setHfSeqId(response.getHfSeqId());
        payReturnDTO.setOutTransId(response.getOutTransId());
        // Only the sub response code "00000000" is success. Any other code, or none at all, maps
        // to FAIL.
        if ("00000000".equalsIgnoreCase(response.getSubRespCode())){
            payReturnDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
        } else {
            payReturnDTO.setPayStatus(LocalPayConst.PayStatus.FAIL);
        }
        return payReturnDTO;
    }

    @Override
    public Boolean validateNotifySign(Map<String, String> requestMap, Map<String, Object> gatewayConfig) throws PayException {
        // The signature is checked against the raw RESP_DATA string as received, not against the
        // parsed fields. Re-serializing the data first could change the bytes being checked.
        String sign = requestMap.get(HuifuConfig.SIGN);
        String data = requestMap.get(HuifuConfig.RESP_DATA);
        // A missing public key becomes "" rather than null.
        String publicKey = ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_PUBLICKEY));
        return RsaUtils.verify(data,publicKey,sign);
    }

    @Override
    public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
        String huifuId = ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_HUIFU_ID));
        HuifuUtil.doInit(huifuId,HuifuUtil.getMerchantConfig(gatewayConfig));
        TradeQueryRequest tradeQueryRequest = buildQueryRequest(payOrder,gatewayConfig);
        logger.info("汇付查询请求参数: {}",JSON.toJSONString(tradeQueryRequest));
        // The query endpoint is a fixed path, whereas pay takes its endpoint from the request's
        // function code.
        Map<String,Object> responseMap = BasePayClient.request(tradeQueryRequest,"v2/trade/hosting/payment/queryorderinfo",huifuId,false);
        logger.info("汇付查询请求参数:{} 返回结果: {}", JSON.toJSONString(tradeQueryRequest),JSON.toJSONString(responseMap));
        // The response map is serialized to JSON and read back into HuifuPaymentResponse so it
        // goes through the same field mapping as notifications. The full JSON is kept in the
        // order's remark.
        String jsonString = JSONObject.toJSONString(responseMap);
        HuifuPaymentResponse response = JSONObject.parseObject(jsonString,HuifuPaymentResponse.class);
        payOrder.setRemark(jsonString);
        payOrder.setPayTransactionNo(response.getPartyOrderId());
        payOrder.setTradeType(response.getTransType());
        // 查询成功时按汇付订单状态映射支付状态
        if("00000000".equalsIgnoreCase(response.getRespCode())){
            Integer status = HuifuStateEnum.getStatus(response.getOrderStat());
            payOrder.setStatus(status);
        } else {
            payOrder.setStatus(LocalPayConst.PayStatus.WAIT);
        }
        return payOrder;
    }

    private TradeQueryRequest buildQueryRequest(PayOrderDTO payOrder,Map<String, Object> gatewayConfig){
        TradeQueryRequest tradeQueryRequest = new TradeQueryRequest();
        // reqDate is today's date. orgReqDate is taken from payTime, so the query only matches if
        // payTime falls on the same yyyyMMdd day as the reqDate that pay sent.
        String reqDate = DateUtil.getFormatDateTime(new Date(), "yyyyMMdd");
        String orgReqDate = DateUtil.getFormatDateTime(payOrder.getPayTime(),"yyyyMMdd");
        tradeQueryRequest.setHuifuId(ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_HUIFU_ID)));
        tradeQueryRequest.setReqDate(reqDate);
        tradeQueryRequest.setReqSeqId(payOrder.getPayOrderCode());
        // The order code fills both the new and the original sequence id, matching the value pay
        // used as its request sequence id.
        tradeQueryRequest.setOrgReqSeqId(payOrder.getPayOrderCode());
        tradeQueryRequest.setOrgReqDate(orgReqDate);
        return tradeQueryRequest;
    }

    @Override
    public PayRefundDetailPO refundQuery(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO) throws Exception {
        return null;
    }

    @Override
    public Object billDownload(Map<String, Object> gatewayConfig, PayAccountInDTO payAccountInDTO) throws Exception {
        return null;
    }

    @Override
    public Map<String, String> parseNotifyValue(PayOrderDTO payOrderDto) {
        // The notify parameters come as a raw Map, and PayUtils.parameterMapToMap turns them into
        // the String map that both the notify handling and the signature check read.
        Map parameterMap = payOrderDto.getNotifyParamMap();
        return PayUtils.parameterMapToMap(parameterMap);
    }

    @Override
    public boolean checkAndCancelPay(String opayOrderCode, PaymentGatewayDTO paymentGatewayDTO) throws Exception {
        return true;
    }

    @Override
    public UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public Object combinePay(PayOrderDTO payOrderDTO, Map<Long, PaymentGatewayDTO> gatewayDTOMap) throws Exception {
        return null;
    }

}
