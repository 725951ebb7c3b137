/*
 * Holds one sub-order of a combined payment in a shape shared by the order request and the payment
 * notification. Merchant IDs, attach, amount, out_trade_no and description describe the sub-order
 * being placed. trade_state and transaction_id carry the result reported back. The unqualified
 * Amount type resolves to the top-level Amount in this package, not to the nested
 * RefundRequest.Amount.
 */
package com.calvatro.pay.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 合单子单（下单请求与支付通知共用）。
 * WeChat Pay v3 combine-transaction JSON, written and read with fastjson under the API's snake_case names.
 */
public class SubOrder implements Serializable {

    /**
     * Fixed stream version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 子单发起方商户号
     */
    @JSONField(name = "mchid")
    private String mchId;

    /**
     * 二级商户号
     */
    @JSONField(name = "sub_mchid")
    private String subMchId;

    /**
     * 附加数据
     */
    private String attach;

    /**
     * 订单金额
     */
    private Amount amount;

    /**
     * 子单商户订单号
     */
    @JSONField(name = "out_trade_no")
    private String outTradeNo;

    /**
     * 商品描述
     */
    private String description;

    /**
     * 交易状态（回调）
     */
    @JSONField(name = "trade_state")
    private String tradeState;

    /**
     * 微信支付订单号（回调）
     */
    @JSONField(name = "transaction_id")
    private String transactionId;

    public String getMchId() {
        return mchId;
    }

    /**
     * Goes out under the key mchid with no underscore, unlike sub_mchid below.
     */
    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public Amount getAmount() {
        return amount;
    }

    /**
     * Null leaves the amount key out under fastjson's default settings.
     */
    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTradeState() {
        return tradeState;
    }

    /**
     * Filled when a notification is parsed; on a freshly built request it stays null and is not
     * written.
     */
    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Also filled when parsing a notification; it can serve to match the sub-order to the payment
     * it reports.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
