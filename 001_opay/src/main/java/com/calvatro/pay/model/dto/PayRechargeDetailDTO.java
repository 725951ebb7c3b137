/*
 * Carries one payment-detail record and, in the same object, the criteria to find such records:
 * the record fields, the createTimeStart/createTimeEnd range and the currentPage/itemsPerPage
 * paging pair. Every property is a private field behind a plain getter and setter with no
 * defaults, so a query object carries only what it sets and the rest stays null. Money and
 * discounts are BigDecimal here, unlike the text amounts of PayDtoInput.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付明细：pay_recharge_detail 的查询条件与查询结果，也用于通知订单/财务。
 */
public class PayRechargeDetailDTO implements Serializable {

    /**
     * Kept at 1L so serialized records still deserialize after fields are added; a different value
     * breaks reading of data written with this one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司ID
     */
    private Long companyId;

    /**
     * 商家ID
     */
    private Long merchantId;

    /**
     * 业务订单号
     */
    private String orderCode;

    /**
     * 支付内部单号
     */
    private String orderCodeInner;

    /**
     * 合单父订单号
     */
    private String parentOrderCode;

    /**
     * 支付批次号
     */
    private String batchNo;

    /**
     * 第三方支付流水号
     */
    private String no;

    /**
     * 支付金额
     */
    private BigDecimal money;

    /**
     * 支付状态：1 支付中 2 成功 3 失败
     */
    private Integer payStatus;

    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 支付网关配置ID
     */
    private Long paymentConfigId;

    /**
     * 支付网关
     */
    private Integer paymentGateway;

    /**
     * 支付类型
     */
    private String paymentType;

    /**
     * 渠道类型
     */
    private String channelType;

    /**
     * 交易类型
     */
    private String tradeType;

    /**
     * 附加数据
     */
    private String attach;

    /**
     * 优惠券ID
     */
    private Long promotionId;

    /**
     * 优惠金额
     */
    private BigDecimal promotionAmount;

    /**
     * 机具编号
     */
    private String deviceNo;

    /**
     * 销售渠道编码
     */
    private String saleChannelCode;

    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 支付完成时间
     */
    private Date rechargeTime;

    /**
     * 交易日期
     */
    private Date transDate;

    /**
     * 查询条件：创建时间起
     */
    private Date createTimeStart;

    /**
     * 查询条件：创建时间止
     */
    private Date createTimeEnd;

    /**
     * 当前页
     */
    private Integer currentPage;

    /**
     * 每页条数
     */
    private Integer itemsPerPage;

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
     * BigDecimal.equals also compares scale, so 10.0 and 10.00 are unequal by equals while
     * compareTo returns 0; compare amounts with compareTo.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    /**
     * Returns null when no status was set; unboxing that into int throws NullPointerException, so
     * check for null before reading it as 1, 2 or 3.
     */
    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * paymentConfigId (a Long) and paymentGateway (an Integer) are independent fields; setting one
     * does not look up or fill in the other.
     */
    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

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

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * attach is free text passed through unchanged; no length or format rule is enforced here.
     */
    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * The discount is stored apart from money; this class neither subtracts nor checks it, so with
     * money 100.00 and promotionAmount 5.00 both values are returned exactly as set.
     */
    public BigDecimal getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(BigDecimal promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * createTime, rechargeTime and transDate hand out the stored Date instance itself, so mutating
     * a returned Date changes this record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(Date rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    /**
     * The two range bounds are set independently: either may be null, and no check stops
     * createTimeStart from being later than createTimeEnd.
     */
    public Date getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(Date createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public Date getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    /**
     * Paging values are Integer and null by default; this class applies no minimum or default page
     * size, so a caller that unboxes them must set both first.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
