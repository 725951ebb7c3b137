/*
 * Models one payment record in a response. It covers the business, opay, batch, third-party and
 * parent order numbers, the paid amount and status, the gateway and its configuration, and the
 * payment type. It also holds the pay and creation times, the company, merchant and user ids, a
 * promotion id with its amount, and attached data. It only carries data: each field has a plain
 * getter and setter, and no value is derived from another.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import ody.soa.util.IBaseModel;

/**
 * One payment record of PayAccountService.getPayInfoByParams (from PayRechargeDetailDTO).
 */
public class PayAccountGetPayInfoByParamsResponse implements IBaseModel<PayAccountGetPayInfoByParamsResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    /**
     * Holds the opay payment number, kept apart from orderCode above, which holds the business
     * order number.
     */
    @ApiModelProperty(value = "opay 支付单号")
    private String orderCodeInner;

    @ApiModelProperty(value = "支付批次号")
    private String batchNo;

    /**
     * Third-party payment number, as given in the annotation.
     */
    @ApiModelProperty(value = "第三方支付单号")
    private String no;

    /**
     * Paid amount. promotionAmount below is a separate field and is not added to or subtracted
     * from this one here.
     */
    @ApiModelProperty(value = "支付金额")
    private BigDecimal money;

    /**
     * The annotation gives 1 paying, 2 succeeded and 3 failed. The value is null when unset, and
     * unboxing null into an int throws NullPointerException.
     */
    @ApiModelProperty(value = "支付状态 1 支付中 2 成功 3 失败")
    private Integer payStatus;

    /**
     * The gateway code is an Integer, while paymentConfigId below is the Long id of that gateway's
     * configuration.
     */
    @ApiModelProperty(value = "支付网关编码")
    private Integer paymentGateway;

    @ApiModelProperty(value = "支付网关配置id")
    private Long paymentConfigId;

    /**
     * Payment type as free text.
     */
    @ApiModelProperty(value = "支付类型")
    private String paymentType;

    /**
     * Time of payment, as opposed to createTime, which is when the record was created.
     */
    @ApiModelProperty(value = "支付时间")
    private Date rechargeTime;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "公司id")
    private Long companyId;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    /**
     * Parent order number, a plain String that may be null.
     */
    @ApiModelProperty(value = "父订单号")
    private String parentOrderCode;

    /**
     * The promotion id and promotionAmount below are set independently, and nothing ties a null id
     * to a null or zero amount.
     */
    @ApiModelProperty(value = "促销id")
    private Long promotionId;

    @ApiModelProperty(value = "促销金额")
    private BigDecimal promotionAmount;

    /**
     * Attached data, stored as an opaque String and never parsed here.
     */
    @ApiModelProperty(value = "附加数据")
    private String attach;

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

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Returns the stored Date object, not a copy.
     */
    public Date getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(Date rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public BigDecimal getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(BigDecimal promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
