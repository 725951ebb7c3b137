/*
 * Maps one row of the payment detail table: the business, internal and parent order codes, the
 * amounts, the pay status, the gateway and configuration used, and the system, store, operator,
 * device and network details of where the payment started. It is a plain bean, so nothing here
 * ties the amount fields to each other, moves payStatus between states, or fills createTime and
 * updateTime; all of that is up to the code that writes the row. Every field is a wrapper or
 * reference type, so any of them can be null.
 */
package com.calvatro.opay.model.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付明细（表 pay_recharge_detail）：每次向支付网关发起的支付一行。
 * payStatus：1 支付中，2 支付成功，3 支付失败。
 */
public class PayRechargeDetailPO implements Serializable {

    /**
     * The fixed serialVersionUID stops Java from deriving one from the class shape. Adding or
     * removing a field therefore does not by itself make earlier serialized instances unreadable;
     * fields missing from the stream come back null.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 商家ID */
    private Long merchantId;

    /** 业务订单号 */
    private String orderCode;

    /** opay 内部支付单号 */
    private String orderCodeInner;

    /** 合单支付的父订单号 */
    private String parentOrderCode;

    /** 订单类型 */
    private Integer orderType;

    /** 交易批次号 */
    private String batchNo;

    /** 第三方支付流水号 */
    private String no;

    /** 支付金额 */
    private BigDecimal money;

    /** 实收金额 */
    private BigDecimal paidAmt;

    /** 找零金额 */
    private BigDecimal changeAmt;

    /** 应收金额 */
    private BigDecimal receivableAmt;

    /** 优惠金额 */
    private BigDecimal promotionAmount;

    /** 优惠券ID */
    private Long promotionId;

    /** 支付状态：1 支付中，2 成功，3 失败 */
    private Integer payStatus;

    /** 支付网关配置ID */
    private Long paymentConfigId;

    /** 支付网关编码 */
    private Integer paymentGateway;

    /** 支付类型（合单支付等） */
    private String paymentType;

    /** 第三方交易类型 */
    private String tradeType;

    /** 销售渠道编码 */
    private String saleChannelCode;

    /** 支付结果通知地址 */
    private String payNotifyUrl;

    /** 附加信息 */
    private String attach;

    /** 支付完成时间 */
    private Date rechargeTime;

    /** 来源系统ID */
    private Long systemId;

    /** 平台ID */
    private Long platformId;

    /** 省ID */
    private Long provinceId;

    /** 区域ID */
    private Long areaId;

    /** 会话ID */
    private String sessionId;

    /** 用户ID */
    private Long userId;

    /** 客户端IP */
    private String createClientIp;

    /** 服务端IP */
    private String createServerIp;

    /** 设备号 */
    private String deviceNo;

    /** 操作员ID */
    private Long operatorId;

    /** 门店ID */
    private Long storeId;

    /** 门店名称 */
    private String storeName;

    /** 环境（命名空间） */
    private String env;

    /** 是否删除：0 否，1 是 */
    private Integer isDeleted;

    /** 创建时间 */
    private Date createTime;

    /** 更新时间 */
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * IDs are Long wrappers; unboxing an unset one into a long throws NullPointerException.
     */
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
     * orderCode, orderCodeInner and parentOrderCode are three independent strings; the class
     * neither derives one from another nor checks that they are set together.
     */
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCodeInner() {
        return orderCodeInner;
    }

    public void setOrderCodeInner(String orderCodeInner) {
        this.orderCodeInner = orderCodeInner;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * Amounts are BigDecimal, whose equals also compares scale, so 10.0 and 10.00 are not equal.
     * Use compareTo, which returns 0 for them, when checking whether two amounts match.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    /**
     * No rule here links paidAmt, changeAmt, receivableAmt, money and promotionAmount; any sum
     * among them holds only if the writer keeps it.
     */
    public BigDecimal getPaidAmt() {
        return paidAmt;
    }

    public void setPaidAmt(BigDecimal paidAmt) {
        this.paidAmt = paidAmt;
    }

    public BigDecimal getChangeAmt() {
        return changeAmt;
    }

    public void setChangeAmt(BigDecimal changeAmt) {
        this.changeAmt = changeAmt;
    }

    public BigDecimal getReceivableAmt() {
        return receivableAmt;
    }

    public void setReceivableAmt(BigDecimal receivableAmt) {
        this.receivableAmt = receivableAmt;
    }

    public BigDecimal getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(BigDecimal promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Holds 1, 2 or 3 as documented, the same codes HuifuStateEnum.getStatus returns. Because it
     * is an Integer, comparing it with an int literal unboxes it and throws NullPointerException
     * when unset; a check written as Integer.valueOf(2).equals(status) avoids that.
     */
    public Integer getPayStatus() {
        return payStatus;
    }

    /**
     * Any Integer is accepted, including null and values outside 1 to 3; no move from one status
     * to another is checked.
     */
    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    /**
     * The gateway code is an Integer here, while PayOrderFlowDTO carries its gateway code as a
     * String, so matching the two needs a conversion.
     */
    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    /**
     * Stored as given text; nothing checks that it is a well-formed address.
     */
    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * Returns the stored Date itself, so changing it changes this record too; the same holds for
     * createTime and updateTime.
     */
    public Date getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(Date rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public Long getSystemId() {
        return systemId;
    }

    public void setSystemId(Long systemId) {
        this.systemId = systemId;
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Both IP fields are plain strings with no format check, so IPv4 and IPv6 text fit alike.
     */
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

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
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

    /**
     * env is free text; this class does not check it against any list of namespaces.
     */
    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    /**
     * A 0/1 flag held as an Integer, whereas PayReturnPO keeps its delete flag as a Byte, so code
     * handling both must convert between them.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Not filled in by this class; a new instance has a null createTime until someone sets it.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
