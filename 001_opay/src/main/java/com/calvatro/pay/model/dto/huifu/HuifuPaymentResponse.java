/*
 * Holds the business result of a Huifu hosting-payment order query and of a payment notification's
 * resp_data. fastjson binds each snake_case key to its camelCase field through @JSONField, and
 * fee_amt also binds from fee_amount through alternateNames. Amounts stay as strings in yuan, so
 * parsing never rounds them.
 */
package com.calvatro.pay.model.dto.huifu;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 汇付托管支付的交易查询应答与支付通知 resp_data，由 fastjson 按汇付的 snake_case 字段名解析。
 */
public class HuifuPaymentResponse implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 业务响应码
     */
    @JSONField(name = "resp_code")
    private String respCode;

    /**
     * 业务返回码（通知）
     */
    @JSONField(name = "sub_resp_code")
    private String subRespCode;

    /**
     * 请求流水号（支付内部单号）
     */
    @JSONField(name = "req_seq_id")
    private String reqSeqId;

    /**
     * 汇付全局流水号
     */
    @JSONField(name = "hf_seq_id")
    private String hfSeqId;

    /**
     * 用户账单上的商户订单号
     */
    @JSONField(name = "party_order_id")
    private String partyOrderId;

    /**
     * 用户账单上的交易订单号
     */
    @JSONField(name = "out_trans_id")
    private String outTransId;

    /**
     * 交易类型
     */
    @JSONField(name = "trans_type")
    private String transType;

    /**
     * 交易金额（元）
     */
    @JSONField(name = "trans_amt")
    private String transAmt;

    /**
     * 手续费金额（元）
     */
    @JSONField(name = "fee_amt", alternateNames = {"fee_amount"})
    private String feeAmt;

    /**
     * 手续费扣款标志：1 外扣 2 内扣
     */
    @JSONField(name = "fee_flag")
    private Integer feeFlag;

    /**
     * 订单状态
     */
    @JSONField(name = "order_stat")
    private String orderStat;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * Sits next to respCode and can carry a finer code than the top-level response code.
     */
    public String getSubRespCode() {
        return subRespCode;
    }

    public void setSubRespCode(String subRespCode) {
        this.subRespCode = subRespCode;
    }

    /**
     * Holds this system's own serial number, which is how a reply or notification is matched back
     * to the internal order.
     */
    public String getReqSeqId() {
        return reqSeqId;
    }

    public void setReqSeqId(String reqSeqId) {
        this.reqSeqId = reqSeqId;
    }

    /**
     * Huifu's own serial number, distinct from reqSeqId.
     */
    public String getHfSeqId() {
        return hfSeqId;
    }

    public void setHfSeqId(String hfSeqId) {
        this.hfSeqId = hfSeqId;
    }

    public String getPartyOrderId() {
        return partyOrderId;
    }

    public void setPartyOrderId(String partyOrderId) {
        this.partyOrderId = partyOrderId;
    }

    public String getOutTransId() {
        return outTransId;
    }

    public void setOutTransId(String outTransId) {
        this.outTransId = outTransId;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    /**
     * Yuan as text: "12.34" should go through new BigDecimal("12.34") to stay exact, which is 1234
     * fen.
     */
    public String getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    /**
     * Filled from either fee_amt or fee_amount, so both spellings of the key reach this one field.
     */
    public String getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    /**
     * Integer, so it stays null when the key is absent; check for null before comparing with 1 or
     * 2.
     */
    public Integer getFeeFlag() {
        return feeFlag;
    }

    public void setFeeFlag(Integer feeFlag) {
        this.feeFlag = feeFlag;
    }

    public String getOrderStat() {
        return orderStat;
    }

    /**
     * Kept as the raw string Huifu sends; no mapping to local statuses happens here.
     */
    public void setOrderStat(String orderStat) {
        this.orderStat = orderStat;
    }
}
