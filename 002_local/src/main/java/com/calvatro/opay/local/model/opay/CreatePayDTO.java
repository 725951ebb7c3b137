/*
 * Carries one payment-creation request: order and merchant identities, amounts as text, store and
 * device details, callback URLs, and a gateway-specific result of type T. Fields are filled one at
 * a time through setters. The extra-parameter map is the exception: it is created with the object
 * and filled by key through putExpandParpams. Nothing here parses or checks the amounts or
 * requires any field, so every field may be null until it is set.
 */
package com.calvatro.opay.local.model.opay;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * T is only stored and returned as returnObj, and the class never inspects it; for serialization
 * to succeed, the object placed there must itself be serializable.
 */
public class CreatePayDTO<T> implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable across rebuilds of this class,
     * as long as the value stays unchanged.
     */
    private static final long serialVersionUID = -4433939446864840345L;
    //商户订单号
    private String orderCode;
    //外部支付流水号
    private String paybachNo;
    //第三方渠道金额（元）
    private String money;
    //返回url
    private String returnUrl;
    //支付渠道
    private Long payConfigId;
    /**
     * alipay支付宝
     * 参考AlipayVO
     */
    private T returnObj;

    private String goodsName;
    //订单类型
    private String orderTypeVal;

    private Long promotionId;

    private String promotionAmount;

    private String mobile;
    /**
     * 订单创建时间
     */
    private Date orderCreateTime;
    /**
     * 终端类型
     */
    private String terminalNo;
    /**
     * 商户编码
     */
    private Long merchantId;
    /**
     * 第三方用户id
     */
    private Long thirdUserId;
    /**
     * 应付金额
     */
    private String payableAmount;
    /**
     * 实付金额
     */
    private String paidAmount;
    /**
     *
     * 第三方商户id
     */
    private String thirdMerchantId;

    /**
     * 第三方订单号
     */
    private String thirdOrderCode;
    /**
     * 系统id
     */
    private Long systemId;
    /**
     * 支付请求通知url
     */
    private String notifyUrl;
    /**
     * 微信公众号支付用户登录的opendId
     */
    private String wxCode;
    /**
     * userAgent信息
     */
    private String userAgent;
    /**
     * 第三方对接之后需要透传的一些信息
     */
    private final Map<String, Object> expandMap = new HashMap<>();

    private String authCode;

    /**
     * 门店编码
     */
    private String storeCode;
    /**
     * 门店名称
     */
    private String storeName;

    /**
     * 操作员编号
     */
    private String operatorCode;

    private String deviceNo;

    /**
     * Separate from thirdUserId; the two are set independently, and neither is derived from the
     * other.
     */
    private Long userId;

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Amount in yuan as text, e.g. "12.50"; it is returned exactly as set, with no rounding and no
     * change of scale.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public Long getPayConfigId() {
        return payConfigId;
    }

    public void setPayConfigId(Long payConfigId) {
        this.payConfigId = payConfigId;
    }

    /**
     * Typed as T, so the caller gets the gateway result back without a cast.
     */
    public T getReturnObj() {
        return returnObj;
    }

    public void setReturnObj(T returnObj) {
        this.returnObj = returnObj;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPaybachNo() {
        return paybachNo;
    }

    public void setPaybachNo(String paybachNo) {
        this.paybachNo = paybachNo;
    }

    /**
     * 扩展参数
     */
    public CreatePayDTO putExpandParpams(String key, Object value) {
        // Follows HashMap rules: a repeated key overwrites the earlier value, and null keys and
        // values are accepted. Returns this so calls can be chained, but as a raw CreatePayDTO, so
        // a chain loses the T type.
        this.expandMap.put(key, value);
        return this;
    }

    /**
     * 扩展参数
     */
    public Object getExpandMapkey(String key) {
        // Returns null both for a missing key and for a key stored with null;
        // getExpandMap().containsKey tells the two apart.
        return this.expandMap.get(key);
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * Free text here; this class does not check it against the terminal type codes.
     */
    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(Long thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    /**
     * The payable and paid amounts are separate strings; nothing here keeps them consistent with
     * money or with each other.
     */
    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * Kept as text, unlike the numeric merchantId, so a third-party merchant id may hold letters
     * or leading zeros.
     */
    public String getThirdMerchantId() {
        return thirdMerchantId;
    }

    public void setThirdMerchantId(String thirdMerchantId) {
        this.thirdMerchantId = thirdMerchantId;
    }

    public String getThirdOrderCode() {
        return thirdOrderCode;
    }

    public void setThirdOrderCode(String thirdOrderCode) {
        this.thirdOrderCode = thirdOrderCode;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it show up in this DTO;
     * every value in the map must be serializable for the DTO to serialize.
     */
    public Map<String, Object> getExpandMap() {
        return expandMap;
    }

    public Long getSystemId() {
        return systemId;
    }

    public void setSystemId(Long systemId) {
        this.systemId = systemId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getOrderTypeVal() {
        return orderTypeVal;
    }

    public void setOrderTypeVal(String orderTypeVal) {
        this.orderTypeVal = orderTypeVal;
    }
}
