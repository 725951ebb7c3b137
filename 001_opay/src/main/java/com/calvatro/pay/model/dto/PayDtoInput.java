/*
 * Holds one payment request as a flat mutable JavaBean: every property is a private field with a
 * getter that returns it and a setter that overwrites it, with no validation, conversion or
 * cross-field checks. Amounts arrive and stay as text, identifiers as Long and times as Date, all
 * null until set. Several groups describe the same request from different angles
 * (money/paidAmt/changeAmt, payableAmount/paidAmount, openId/spOpenId/wxCode/code), and keeping
 * them consistent is left to the code that fills and reads the object.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 支付申请入参：由 SOA 的 CreatePayDTO 转换而来，或由 /createPay 表单直接绑定。
 */
public class PayDtoInput implements Serializable {

    /**
     * Pinned to 1L so serialized instances stay readable after new request fields are added;
     * changing it makes streams written under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 业务订单号
     */
    private String orderNo;

    /**
     * 支付批次号
     */
    private String batchNo;

    /**
     * 支付金额（元）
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
     * 公司ID
     */
    private Long companyId;

    /**
     * 商家ID
     */
    private Long merchantId;

    /**
     * 支付网关配置ID
     */
    private Long paymentConfigId;

    /**
     * 订单类型，见 PayOrderType
     */
    private Integer orderType;

    /**
     * 支付内部单号
     */
    private String payInnerCode;

    /**
     * 业务方异步通知地址
     */
    private String payNotifyUrl;

    /**
     * 支付完成后跳转地址
     */
    private String returnUrl;

    /**
     * 当前服务地址前缀
     */
    private String hostPrefix;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 订单创建时间
     */
    private Date orderCreateTime;

    /**
     * 应付金额
     */
    private String payableAmount;

    /**
     * 实付金额
     */
    private String paidAmount;

    /**
     * 对接系统ID
     */
    private Long systemId;

    /**
     * 终端号
     */
    private String terminalNo;

    /**
     * 第三方商户ID
     */
    private String thirdMerchantId;

    /**
     * 第三方用户ID
     */
    private Long thirdUserId;

    /**
     * 第三方订单号
     */
    private String thirdOrderCode;

    /**
     * 附加数据
     */
    private String attach;

    /**
     * 附加参数（remoteIp、remark、timeExpire）
     */
    private Map<String, Object> attachment;

    /**
     * 微信openId
     */
    private String openId;

    /**
     * 服务商openId
     */
    private String spOpenId;

    /**
     * 微信授权code
     */
    private String wxCode;

    /**
     * 微信授权回跳带回的code
     */
    private String code;

    /**
     * 微信授权回跳带回的state（支付内部单号）
     */
    private String state;

    /**
     * 客户端UA
     */
    private String userAgent;

    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 平台ID
     */
    private Long platformId;

    /**
     * 省ID
     */
    private Long provinceId;

    /**
     * 区域ID
     */
    private Long areaId;

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * 客户端IP
     */
    private String createClientIp;

    /**
     * 服务端IP
     */
    private String createServerIp;

    /**
     * 优惠券ID
     */
    private Long promotionId;

    /**
     * 优惠金额
     */
    private String promotionAmount;

    /**
     * 付款码（面对面支付）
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
     * 支付宝用户ID
     */
    private String alipayUserId;

    /**
     * 订单商品明细
     */
    private List<Object> orderItemList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * The amount is kept as the caller's text, so no parsing, rounding or sign check happens here;
     * "12.5" and "12.50" are stored as different strings, and a consumer that needs a number must
     * parse it and handle a value that is null or not a decimal.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Neither paidAmt nor changeAmt is tied to money by this class: for money "88.50" and paidAmt
     * "100.00" a consistent changeAmt would be "11.50", but the setters accept any three strings
     * independently.
     */
    public String getPaidAmt() {
        return paidAmt;
    }

    public void setPaidAmt(String paidAmt) {
        this.paidAmt = paidAmt;
    }

    public String getChangeAmt() {
        return changeAmt;
    }

    public void setChangeAmt(String changeAmt) {
        this.changeAmt = changeAmt;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Left null when no gateway configuration is set; the wrapper type keeps an unset id
     * distinguishable from 0.
     */
    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * Only the setter writes this value; the class does not generate an inner code, so it stays
     * null until a caller assigns one.
     */
    public String getPayInnerCode() {
        return payInnerCode;
    }

    public void setPayInnerCode(String payInnerCode) {
        this.payInnerCode = payInnerCode;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getHostPrefix() {
        return hostPrefix;
    }

    public void setHostPrefix(String hostPrefix) {
        this.hostPrefix = hostPrefix;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * request's creation time too; the setter likewise keeps the caller's instance.
     */
    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    /**
     * payableAmount and paidAmount are separate text fields from money and paidAmt; no member of
     * this class copies or compares one pair against the other.
     */
    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Long getSystemId() {
        return systemId;
    }

    public void setSystemId(Long systemId) {
        this.systemId = systemId;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getThirdMerchantId() {
        return thirdMerchantId;
    }

    public void setThirdMerchantId(String thirdMerchantId) {
        this.thirdMerchantId = thirdMerchantId;
    }

    public Long getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(Long thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdOrderCode() {
        return thirdOrderCode;
    }

    public void setThirdOrderCode(String thirdOrderCode) {
        this.thirdOrderCode = thirdOrderCode;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * Returns the live map, so entries put through the result are seen by every holder of this
     * object; the field is null until setAttachment is called, so callers must check before
     * putting keys.
     */
    public Map<String, Object> getAttachment() {
        return attachment;
    }

    public void setAttachment(Map<String, Object> attachment) {
        this.attachment = attachment;
    }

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

    /**
     * code and state are plain strings set independently of wxCode and payInnerCode; nothing here
     * copies state into payInnerCode or code into wxCode.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * userId, platformId, provinceId and areaId are Long wrappers: unboxing one into a long while
     * it is null throws NullPointerException, and comparing two with == compares references, which
     * is only guaranteed to match equal values between -128 and 127.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Long platformId) {
        this.platformId = platformId;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCreateClientIp() {
        return createClientIp;
    }

    public void setCreateClientIp(String createClientIp) {
        this.createClientIp = createClientIp;
    }

    public String getCreateServerIp() {
        return createServerIp;
    }

    public void setCreateServerIp(String createServerIp) {
        this.createServerIp = createServerIp;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Held as text like the other amounts, so any subtraction from money to get a net amount is
     * done by the caller; this class stores the discount and its promotionId without relating
     * them.
     */
    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    /**
     * The class does not require authCode to be present or absent for any kind of payment; it is
     * stored exactly as given, including null.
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

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    /**
     * Elements are typed as Object, so the list can hold any item representation and readers must
     * cast each element; the getter returns the stored list itself, which is null until
     * setOrderItemList is called.
     */
    public List<Object> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<Object> orderItemList) {
        this.orderItemList = orderItemList;
    }
}
