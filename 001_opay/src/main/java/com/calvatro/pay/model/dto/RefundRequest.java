/*
 * Carries the body of an e-commerce refund application. It names the sub-merchant, the platform
 * app ID, the original merchant order number and a new merchant refund number, plus a nested
 * Amount in fen. fastjson writes the annotated fields under their snake_case names. It writes the
 * amount as an object holding refund, total and currency keys.
 */
package com.calvatro.pay.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 电商收付通退款申请请求（/v3/ecommerce/refunds/apply）。
 * WeChat Pay v3 JSON, written with fastjson under the API's snake_case names.
 */
public class RefundRequest implements Serializable {

    /**
     * Java serialization compares this value when reading a stream, so leaving it at 1L keeps
     * older streams readable after fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 二级商户号
     */
    @JSONField(name = "sub_mchid")
    private String subMchId;

    /**
     * 电商平台APPID
     */
    @JSONField(name = "sp_appid")
    private String spAppId;

    /**
     * 商户订单号
     */
    @JSONField(name = "out_trade_no")
    private String outTradeNo;

    /**
     * 商户退款单号
     */
    @JSONField(name = "out_refund_no")
    private String outRefundNo;

    /**
     * 订单金额
     */
    private Amount amount;

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    public String getSpAppId() {
        return spAppId;
    }

    public void setSpAppId(String spAppId) {
        this.spAppId = spAppId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

    public Amount getAmount() {
        return amount;
    }

    /**
     * fastjson omits null fields by default, so a request built without an Amount is sent with no
     * amount key at all.
     */
    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    /**
     * 退款金额，单位为分。
     */
    public static class Amount implements Serializable {

        /**
         * Same fixed stream version as the outer class; the nested class is serialized on its own
         * terms.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 退款金额
         */
        private Integer refund;

        /**
         * 原订单金额
         */
        private Integer total;

        /**
         * 退款币种
         */
        private String currency = "CNY";

        public Integer getRefund() {
            return refund;
        }

        /**
         * Whole fen, not yuan: refunding 12.50 yuan means passing 1250. Null leaves the key out of
         * the JSON.
         */
        public void setRefund(Integer refund) {
            this.refund = refund;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * The field starts as "CNY", so callers only set this for another currency; setting null
         * drops the currency key when fastjson writes the object.
         */
        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
