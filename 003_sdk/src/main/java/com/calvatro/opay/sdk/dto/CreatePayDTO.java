/*
 * Carries the parameters of a create-pay request: order and amount data, store and device details,
 * user identifiers, a caller-typed returnObj, and an open map of extra entries. Callers fill it
 * through setters and pass it as the request object to OpayClient.call. fastjson serializes it
 * through its getters, so each getter name decides a JSON key. The extra entries appear under the
 * single key expandMap.
 */
package com.calvatro.opay.sdk.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * T is used only for returnObj. It lets a caller attach an object of any type that is carried
 * along with the request.
 */
public class CreatePayDTO<T> implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after recompiling, as long
     * as the field changes stay compatible.
     */
    private static final long serialVersionUID = -4433939446864840345L;
    /**
     * 订单编号
     */
    private String orderCode;
    /**
     * 支付提交方式
     */
    private String paybachNo;
    /**
     * 支付金额
     */
    private String money;
    /**
     * 支付成功后跳转地址
     */
    private String returnUrl;
    /**
     * 支付渠道ID
     */
    private Long payConfigId;
    /**
     * 直接返回给前端的对象
     */
    private T returnObj;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 订单类型
     */
    private String orderTypeVal;
    /**
     * 优惠券ID
     */
    private Long promotionId;
    /**
     * 优惠金额
     */
    private String promotionAmount;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 订单创建时间
     */
    private Date orderCreateTime;
    /**
     * 终端号
     */
    private String terminalNo;
    /**
     * 商家ID
     */
    private Long merchantId;
    /**
     * 第三方用户ID
     */
    private Long thirdUserId;
    /**
     * 应支付金额
     */
    private String payableAmount;
    /**
     * 实际支付金额
     */
    private String paidAmount;

    /**
     * 第三方商家ID
     */
    private String thirdMerchantId;

    /**
     * 第三方订单编号
     */
    private String thirdOrderCode;

    /**
     * 系统ID
     */
    private Long systemId;
    /**
     * 异步通知地址
     */
    private String notifyUrl;
    /**
     * 微信code
     */
    private String wxCode;

    private String userAgent;

    /**
     * 授权码
     */
    private String authCode;
    /**
     * 门店号
     */
    private String storeCode;
    /**
     * 门店名称
     */
    private String storeName;
    /**
     * 收银员
     */
    private String operatorCode;
    /**
     * 机具编号
     */
    private String deviceNo;
    /**
     * 用户Id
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

    /**
     * 拓展keyMap
     */
    private final Map<String,Object> expandMap = new HashMap<>();

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Money and the other amount fields are kept as strings. This class does no parsing or
     * rounding, so the text is sent exactly as the caller set it.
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

    public T getReturnObj() {
        return returnObj;
    }

    /**
     * The object is stored by reference. Fields set on it after this call still show up when the
     * DTO is serialized.
     */
    public void setReturnObj(T returnObj) {
        this.returnObj = returnObj;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * fastjson derives the JSON key from the getter name. This field is therefore sent as
     * paybachNo, spelled exactly this way.
     */
    public String getPaybachNo() {
        return paybachNo;
    }

    public void setPaybachNo(String paybachNo) {
        this.paybachNo = paybachNo;
    }

    /**
     * Puts value under key in the HashMap, so a duplicate key overwrites the earlier value and
     * null keys or values are accepted. It returns this so that calls chain. For example,
     * putExpandParpams("a",1).putExpandParpams("a",2) leaves a mapped to 2. The return type is
     * raw, so the chain loses T.
     */
    public CreatePayDTO putExpandParpams(String key,Object value) {
        this.expandMap.put(key,value);
        return this;
    }

    /**
     * Returns null both when the key is absent and when it was put with a null value. Use
     * containsKey on getExpandMap to tell the two apart.
     */
    public Object getExpandMapkey(String key){
        return expandMap.get(key);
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

    /**
     * The caller's Date instance is stored and returned without a copy, so mutating it later
     * changes this DTO's value.
     */
    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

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
     * Returns the live map, not a copy, so changes through it reach the DTO. The field is final,
     * so the map instance never changes, but its contents can.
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
