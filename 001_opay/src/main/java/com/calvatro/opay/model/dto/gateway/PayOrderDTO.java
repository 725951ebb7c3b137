/*
 * Carries a payment order through the gateway layer. It holds the identifying codes (company,
 * merchant, gateway, internal and business order numbers), the amount and times, payer identities
 * for different wallets, point-of-sale details, and combined-payment sub-orders in orderList. It
 * also holds callback input in three forms: raw parameters, the raw body stream and an
 * already-parsed map. Third-party results land in status, payTransactionNo, tradeType and remark.
 * notifyInputStream holds a ServletInputStream, which is not Serializable, so it must be null when
 * an instance is serialized.
 */
package com.calvatro.opay.model.dto.gateway;

import com.calvatro.opay.model.po.PayRechargeDetailPO;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.servlet.ServletInputStream;

/**
 * 发往支付网关的支付单：下单、查单和回调解析都用它；/uploadPaymentOrder 的请求体。
 * status：1 支付中，2 支付成功，3 支付失败。
 */
public class PayOrderDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /** 公司ID */
    private Long companyId;

    /** 公司名称 */
    private String companyName;

    /** 商家ID */
    private Long merchantId;

    /** 销售渠道编码 */
    private String saleChannelCode;

    /** 支付网关ID */
    private Long gatewayId;

    /** 网关编码 */
    private String gatewayCode;

    /** opay 内部支付单号 */
    private String payOrderCode;

    /** 业务订单号 */
    private String sourceOrderCode;

    /** 业务订单类型 */
    private Integer sourceOrderType;

    /** 支付金额 */
    private BigDecimal payAmount;

    /** 支付发起时间 */
    private Date payTime;

    /** 支付超时时间 */
    private Date payTimeOut;

    /** 支付状态 */
    private Integer status;

    /** 第三方支付流水号 */
    private String payTransactionNo;

    /** 第三方交易类型 */
    private String tradeType;

    /** 第三方查单应答 */
    private String remark;

    /** 支付完成跳转地址 */
    private String returnUrl;

    /** 微信 openId */
    private String openId;

    /** 服务商下的微信 openId */
    private String spOpenId;

    /** 微信授权 code */
    private String wxCode;

    /** 支付宝用户ID */
    private String alipayUserId;

    /** 浏览器 User-Agent */
    private String userAgent;

    /** 商品名称 */
    private String goodsName;

    /** 订单商品行 */
    private Object orderItemList;

    /** 附加参数（remoteIp、remark、timeExpire） */
    private Map<String, Object> attachment;

    /** 付款码 */
    private String authCode;

    /** 门店ID */
    private Long storeId;

    /** 门店名称 */
    private String storeName;

    /** 操作员ID */
    private Long operatorId;

    /** 设备号 */
    private String deviceNo;

    /** 合单支付的支付明细（父单与子单） */
    private List<PayRechargeDetailPO> orderList;

    /** 回调请求参数 */
    private Map notifyParamMap;

    /** 回调请求体 */
    private ServletInputStream notifyInputStream;

    /** 已解析的回调参数 */
    private Map<String, String> parseResultMap;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    public Long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    /**
     * payOrderCode and sourceOrderCode are separate keys. One order can be looked up by either,
     * and nothing here ties them together.
     */
    public String getPayOrderCode() {
        return payOrderCode;
    }

    public void setPayOrderCode(String payOrderCode) {
        this.payOrderCode = payOrderCode;
    }

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    public Integer getSourceOrderType() {
        return sourceOrderType;
    }

    public void setSourceOrderType(Integer sourceOrderType) {
        this.sourceOrderType = sourceOrderType;
    }

    /**
     * payAmount is a BigDecimal, so compare amounts with compareTo. equals treats 1.0 and 1.00 as
     * different, while compareTo returns 0 for them.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * The stored Date is returned itself. Date is mutable, so changing the result changes this
     * order's pay time.
     */
    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    /**
     * payTimeOut is also a shared mutable Date. Before-or-after checks against the current time
     * need a null check first.
     */
    public Date getPayTimeOut() {
        return payTimeOut;
    }

    public void setPayTimeOut(Date payTimeOut) {
        this.payTimeOut = payTimeOut;
    }

    /**
     * status is an Integer and null until set. Unboxing it to compare with 1, 2 or 3 throws
     * NullPointerException when it is unset.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPayTransactionNo() {
        return payTransactionNo;
    }

    public void setPayTransactionNo(String payTransactionNo) {
        this.payTransactionNo = payTransactionNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * remark holds raw reply text, stored as given with no length limit here.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * openId and spOpenId are held separately, so both can be set on one order.
     */
    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSpOpenId() {
        return spOpenId;
    }

    public void setSpOpenId(String spOpenId) {
        this.spOpenId = spOpenId;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * orderItemList is typed Object, so readers must cast or convert it. Nothing here checks its
     * runtime type.
     */
    public Object getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(Object orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * The attachment map is returned by reference, and its values are Object. A reader of
     * timeExpire or remoteIp must cast to whatever type the writer stored.
     */
    public Map<String, Object> getAttachment() {
        return attachment;
    }

    public void setAttachment(Map<String, Object> attachment) {
        this.attachment = attachment;
    }

    /**
     * authCode is kept as given, with no format or length check here.
     */
    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * The list is returned by reference, so adding or removing entries changes this order's
     * sub-orders.
     */
    public List<PayRechargeDetailPO> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<PayRechargeDetailPO> orderList) {
        this.orderList = orderList;
    }

    /**
     * notifyParamMap is a raw Map, so its keys and values come out as Object and each read needs a
     * cast.
     */
    public Map getNotifyParamMap() {
        return notifyParamMap;
    }

    public void setNotifyParamMap(Map notifyParamMap) {
        this.notifyParamMap = notifyParamMap;
    }

    /**
     * The stream belongs to the live request. Read it only while that request is being handled,
     * and only once, since its bytes are consumed as they are read.
     */
    public ServletInputStream getNotifyInputStream() {
        return notifyInputStream;
    }

    public void setNotifyInputStream(ServletInputStream notifyInputStream) {
        this.notifyInputStream = notifyInputStream;
    }

    /**
     * parseResultMap holds callback values already reduced to strings, so readers need no casts,
     * unlike with notifyParamMap.
     */
    public Map<String, String> getParseResultMap() {
        return parseResultMap;
    }

    public void setParseResultMap(Map<String, String> parseResultMap) {
        this.parseResultMap = parseResultMap;
    }
}
