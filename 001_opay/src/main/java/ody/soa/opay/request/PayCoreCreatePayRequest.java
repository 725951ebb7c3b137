/*
 * Gathers what is needed to start one payment in a serializable bean: order references, amounts,
 * the chosen gateway config, shopper, store and device details, and a free-form extension map.
 * getClientMethod returns a fixed name, and the SoaSdkRequest type arguments pair it with
 * PayCoreService and PayCoreCreatePayResponse. Amounts travel as Strings and orderType as a
 * PayOrderType constant. storeId and operatorId also accept alternate JSON keys through fastjson's
 * JSONField. Every field starts null except expandMap, which starts as an empty HashMap.
 */
package ody.soa.opay.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calvatro.pay.model.constant.PayOrderType;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayCoreService;
import ody.soa.opay.response.PayCoreCreatePayResponse;
import ody.soa.util.IBaseModel;

/**
 * Create-payment request of PayCoreService.createPay; it is copied (copyTo) into
 * com.calvatro.pay.model.dto.CreatePayDTO, so its properties carry the same names and types.
 * expandMap holds the optional keys openId, spOpenId, clientIp, remark and timeExpire.
 */
public class PayCoreCreatePayRequest implements SoaSdkRequest<PayCoreService, PayCoreCreatePayResponse>, IBaseModel<PayCoreCreatePayRequest>, Serializable {
    /**
     * Fixed serialization version; changing it breaks reading instances serialized with the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "createPay";
    }

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    @ApiModelProperty(value = "支付批次号")
    private String paybachNo;

    /**
     * The amount fields money, paidAmt, changeAmt, promotionAmount, payableAmount and paidAmount
     * are Strings, so this class does no arithmetic or rounding. "12.50" stays "12.50", and a
     * value such as "abc" is not rejected here.
     */
    @ApiModelProperty(value = "支付金额")
    private String money;

    @ApiModelProperty(value = "实收金额")
    private String paidAmt;

    @ApiModelProperty(value = "找零金额")
    private String changeAmt;

    @ApiModelProperty(value = "支付完成跳转地址")
    private String returnUrl;

    @ApiModelProperty(value = "支付网关配置id")
    private Long payConfigId;

    @ApiModelProperty(value = "商品名称")
    private String goodsName;

    /**
     * Held as the PayOrderType enum, so Java code can set only its constants or null. A null value
     * stays null here; the account-recharge default named in the annotation is not applied by this
     * class.
     */
    @ApiModelProperty(value = "订单类型(枚举名): ORDER_RECHARGE, ACCOUNT_RECHARGE, QR_CODE; 为空按账户充值")
    private PayOrderType orderType;

    @ApiModelProperty(value = "促销id")
    private Long promotionId;

    @ApiModelProperty(value = "促销金额")
    private String promotionAmount;

    @ApiModelProperty(value = "手机号")
    private String mobile;

    /**
     * java.util.Date is mutable and the setter keeps the caller's object, so changing that Date
     * afterwards also changes this request.
     */
    @ApiModelProperty(value = "订单创建时间")
    private Date orderCreateTime;

    @ApiModelProperty(value = "终端号")
    private String terminalNo;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    /**
     * thirdUserId is a Long, while thirdMerchantId and thirdOrderCode are Strings, so only the
     * latter two can hold identifiers containing letters.
     */
    @ApiModelProperty(value = "第三方用户id")
    private Long thirdUserId;

    @ApiModelProperty(value = "应付金额")
    private String payableAmount;

    @ApiModelProperty(value = "实付金额")
    private String paidAmount;

    @ApiModelProperty(value = "第三方商家id")
    private String thirdMerchantId;

    @ApiModelProperty(value = "第三方订单号")
    private String thirdOrderCode;

    @ApiModelProperty(value = "来源系统id")
    private Long systemId;

    @ApiModelProperty(value = "支付结果通知地址")
    private String notifyUrl;

    @ApiModelProperty(value = "微信授权code")
    private String wxCode;

    @ApiModelProperty(value = "UserAgent")
    private String userAgent;

    @ApiModelProperty(value = "付款码")
    private String authCode;

    /**
     * With alternateNames, fastjson fills this field from either a storeId or a storeCode key when
     * reading JSON. The value must still convert to a Long, because that is the field type.
     */
    @ApiModelProperty(value = "店铺id")
    // the POS client (002_local) sends it as storeCode
    @JSONField(alternateNames = "storeCode")
    private Long storeId;

    @ApiModelProperty(value = "店铺名称")
    private String storeName;

    /**
     * Same aliasing as storeId: an operatorCode key in incoming JSON lands here, and its value
     * must convert to a Long.
     */
    @ApiModelProperty(value = "操作员id")
    // the POS client (002_local) sends it as operatorCode
    @JSONField(alternateNames = "operatorCode")
    private Long operatorId;

    @ApiModelProperty(value = "设备号")
    private String deviceNo;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "支付宝用户id")
    private String alipayUserId;

    /**
     * Typed as a List of Object, so items of any shape are accepted and carried unchanged; the
     * setter keeps the caller's list rather than a copy.
     */
    @ApiModelProperty(value = "订单商品明细")
    private List<Object> orderItemList;

    /**
     * Initialised to an empty HashMap, so getExpandMap().put works on a new request without a
     * prior setter call. Values are Objects, so a key such as timeExpire may hold any type.
     */
    @ApiModelProperty(value = "扩展参数: openId, spOpenId, clientIp, remark, timeExpire")
    private Map<String, Object> expandMap = new HashMap<>();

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

    public void setMoney(String money) {
        this.money = money;
    }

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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public PayOrderType getOrderType() {
        return orderType;
    }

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

    public String getWxCode() {
        return wxCode;
    }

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

    public void setOrderItemList(List<Object> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * Returns the live map, so a put through the returned reference changes this request directly.
     */
    public Map<String, Object> getExpandMap() {
        return expandMap;
    }

    /**
     * Replaces the whole map. Passing null discards the initial empty map, after which
     * getExpandMap returns null and a put on it throws NullPointerException.
     */
    public void setExpandMap(Map<String, Object> expandMap) {
        this.expandMap = expandMap;
    }
}
