/*
 * Holds one parsed payment or refund callback and serves as both the query filter and the row
 * object for callback records. Payment and refund outcomes sit side by side in payStatus and
 * refundStatus, with notifyType recording which kind the callback was, and the processing state
 * appears twice: status for a single value and inStatusList for an any-of filter. Every property
 * is a plain field behind a getter and setter with no defaults or checks.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 支付/退款回调解析结果；也是 pay_return 的查询条件与批量写入对象（PayReturnPOMapper）。
 */
public class PayReturnDTO implements Serializable {

    /**
     * Fixed at 1L so serialized callback records still deserialize after fields are added;
     * changing it breaks reading of data written with this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 支付内部单号
     */
    private String opayOrderCode;

    /**
     * 第三方流水号
     */
    private String transactionNo;

    /**
     * 金额
     */
    private BigDecimal money;

    /**
     * 回调内容
     */
    private String content;

    /**
     * 返回给第三方的应答
     */
    private String returnData;

    /**
     * 用于验签的回调参数
     */
    private Map<String, String> notifyValidateValue;

    /**
     * 通知ID
     */
    private String notifyId;

    /**
     * 第三方通知状态
     */
    private String notifyStatus;

    /**
     * 通知类型：1 支付 2 退款
     */
    private Integer notifyType;

    /**
     * 支付状态：1 支付中 2 成功 3 失败
     */
    private Integer payStatus;

    /**
     * 退款状态：2 成功
     */
    private Integer refundStatus;

    /**
     * 处理状态
     */
    private Integer status;

    /**
     * 查询条件：处理状态列表
     */
    private List<Integer> inStatusList;

    /**
     * 支付网关
     */
    private Integer paymentGateway;

    /**
     * 支付类型
     */
    private String paymentType;

    /**
     * 交易类型
     */
    private String tradeType;

    /**
     * 环境
     */
    private String env;

    /**
     * 手续费金额
     */
    private BigDecimal feeAmt;

    /**
     * 手续费扣款标志
     */
    private Integer feeFlag;

    /**
     * 汇付全局流水号
     */
    private String hfSeqId;

    /**
     * 用户账单上的交易订单号
     */
    private String outTransId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOpayOrderCode() {
        return opayOrderCode;
    }

    public void setOpayOrderCode(String opayOrderCode) {
        this.opayOrderCode = opayOrderCode;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    /**
     * money and feeAmt are BigDecimal; equals also compares scale, so 0.60 and 0.6 differ by
     * equals but compareTo returns 0.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    /**
     * Returns the live map, so entries added through it are visible to every holder; the field
     * starts null, so a caller must set a map before adding entries.
     */
    public Map<String, String> getNotifyValidateValue() {
        return notifyValidateValue;
    }

    public void setNotifyValidateValue(Map<String, String> notifyValidateValue) {
        this.notifyValidateValue = notifyValidateValue;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    /**
     * Null until set; unboxing it into int throws NullPointerException, so check it, or compare
     * with Integer.valueOf(1).equals(...), before treating the callback as 1 or 2.
     */
    public Integer getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(Integer notifyType) {
        this.notifyType = notifyType;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * status holds one value while inStatusList holds several; setting one does not fill the
     * other, and an empty list and a null list are distinct values here.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so adding statuses through it changes this object's filter.
     */
    public List<Integer> getInStatusList() {
        return inStatusList;
    }

    public void setInStatusList(List<Integer> inStatusList) {
        this.inStatusList = inStatusList;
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

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public BigDecimal getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(BigDecimal feeAmt) {
        this.feeAmt = feeAmt;
    }

    /**
     * feeFlag is stored apart from feeAmt; nothing here checks that a fee amount goes with a set
     * flag.
     */
    public Integer getFeeFlag() {
        return feeFlag;
    }

    public void setFeeFlag(Integer feeFlag) {
        this.feeFlag = feeFlag;
    }

    public String getHfSeqId() {
        return hfSeqId;
    }

    public void setHfSeqId(String hfSeqId) {
        this.hfSeqId = hfSeqId;
    }

    /**
     * hfSeqId and outTransId are extra identifiers beside transactionNo; the class keeps no link
     * among the three.
     */
    public String getOutTransId() {
        return outTransId;
    }

    public void setOutTransId(String outTransId) {
        this.outTransId = outTransId;
    }
}
