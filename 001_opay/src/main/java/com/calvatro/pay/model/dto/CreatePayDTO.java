/*
 * Carries everything one pay request needs on the server. That includes the order code and batch
 * number, amounts and promotion, return and notify URLs, and the channel config ID. It also
 * includes buyer, store, cashier and device data, codes such as the WeChat code or payment auth
 * code, and the order items. All amounts are strings, so the code reading them does the parsing
 * and decides the scale. Optional values go into an expand map that is created with the object and
 * has no setter: it can only be added to through putExpandParpams and read key by key through
 * getExpandMapkey.
 */
package com.calvatro.pay.model.dto;

import com.calvatro.pay.model.constant.PayOrderType;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server side of the pay request (the SOA PayCoreService.createPay data). The client copy is
 * com.calvatro.opay.sdk.dto.CreatePayDTO; the expand map carries optional keys such as openId,
 * spOpenId, clientIp, remark and timeExpire.
 */
public class CreatePayDTO implements Serializable {

    /**
     * Fixed serialization version. An object serialized with a different value fails to
     * deserialize into this class, so change it only for an incompatible field change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单编号
     */
    private String orderCode;

    /**
     * 支付批次号
     */
    private String paybachNo;

    /**
     * 支付金额
     */
    private String money;

    /**
     * 实收金额
     */
    private String paidAmt;

    /**
     * 找零金额
     */
    private String changeAmt;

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
    private Object returnObj;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 订单类型
     */
    private PayOrderType orderType;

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

    /**
     * 客户端UA
     */
    private String userAgent;

    /**
     * 授权码（付款码）
     */
    private String authCode;

    /**
     * 门店ID
     */
    private Long storeId;

    /**
     * 门店名称
     */
    private String storeName;

    /**
     * 收银员ID
     */
    private Long operatorId;

    /**
     * 机具编号
     */
    private String deviceNo;

    /**
     * 用户Id
     */
    private Long userId;

    /**
     * 支付宝用户ID
     */
    private String alipayUserId;

    /**
     * 订单商品明细
     */
    private List<Object> orderItemList;

    /**
     * 拓展参数
     */
    private final Map<String, Object> expandMap = new HashMap<>();

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPaybachNo() {
        return paybachNo;
    }

    public void setPaybachNo(String paybachNo) {
        this.paybachNo = paybachNo;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Amounts are plain strings with no parsing here. A value like "12.50" passes through as text,
     * and null or non-numeric input is not rejected.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getPaidAmt() {
        return paidAmt;
    }

    /**
     * paidAmt and changeAmt are set separately from money. No field here is computed from the
     * others or checked against them.
     */
    public void setPaidAmt(String paidAmt) {
        this.paidAmt = paidAmt;
    }

    public String getChangeAmt() {
        return changeAmt;
    }

    public void setChangeAmt(String changeAmt) {
        this.changeAmt = changeAmt;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * The channel config ID is only carried here; nothing checks that it refers to an existing
     * config.
     */
    public Long getPayConfigId() {
        return payConfigId;
    }

    public void setPayConfigId(Long payConfigId) {
        this.payConfigId = payConfigId;
    }

    public Object getReturnObj() {
        return returnObj;
    }

    /**
     * Any object is accepted. Because the class is Serializable, a returnObj that is not
     * Serializable makes Java serialization of the whole object fail with
     * NotSerializableException.
     */
    public void setReturnObj(Object returnObj) {
        this.returnObj = returnObj;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public PayOrderType getOrderType() {
        return orderType;
    }

    /**
     * Stored as the enum, not its code. PayOrderType.getPayOrderType turns a number or text code
     * such as "2" into ACCOUNT_RECHARGE and gives null for an unknown code, and this setter
     * accepts that null.
     */
    public void setOrderType(PayOrderType orderType) {
        this.orderType = orderType;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }

    /**
     * Promotion amount is text like the other amounts; it is not subtracted from money or checked
     * against it here.
     */
    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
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

    /**
     * Keeps the caller's Date object, not a copy, so later changes to that Date show here.
     */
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

    /**
     * payableAmount and paidAmount are set independently of money and paidAmt; the class derives
     * none of them from another.
     */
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

    public Long getSystemId() {
        return systemId;
    }

    /**
     * Stored as given; null is allowed and no lookup happens here.
     */
    public void setSystemId(Long systemId) {
        this.systemId = systemId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getWxCode() {
        return wxCode;
    }

    /**
     * The WeChat code is stored as given; nothing here checks that it is present or has not been
     * used before.
     */
    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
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

    /**
     * The auth code is kept as passed, with no format or length check.
     */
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public List<Object> getOrderItemList() {
        return orderItemList;
    }

    /**
     * The list is kept as passed, not copied. Its elements are untyped Objects, and each must be
     * Serializable for Java serialization of this object to succeed.
     */
    public void setOrderItemList(List<Object> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * Copies every entry of the given map into the expand map; a repeated key replaces the earlier
     * value and a null map adds nothing.
     */
    public void putExpandParpams(Map<String, ?> params) {
        // A null map is skipped instead of being passed to putAll, which would throw
        // NullPointerException.
        if (params != null) {
            // Values are stored by reference, not copied. HashMap allows a null key and null
            // values, so both are stored too.
            this.expandMap.putAll(params);
        }
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getExpandMapkey(String key) {
        // The map itself is not exposed, so callers cannot tell an absent key from a stored null.
        // They cast the Object result themselves, and a wrong type fails with ClassCastException
        // at the caller.
        return expandMap.get(key);
    }
}
