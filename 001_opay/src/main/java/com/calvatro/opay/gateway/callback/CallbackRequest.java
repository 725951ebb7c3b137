/*
 * Plain bean for the callback payload, written to and read from JSON with fastjson. The business
 * details exist twice: as an Info object in infoEntity, which fastjson skips in both directions,
 * and as JSON text in info, the only form that crosses the wire. A receiver therefore gets
 * infoEntity as null and must parse info into an Info itself. Info is a flat bean; no setter
 * checks its value, and any field may be null.
 */
package com.calvatro.opay.gateway.callback;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 回调请求体（加密前的明文JSON）；info为Info对象序列化后的JSON串
 */
public class CallbackRequest {

    /** 通知id，接收方须在响应中原样返回 */
    private String id;
    /** 创建时间 */
    private Date createTime;
    /** 通知类型：PAYMENT / RETURN */
    private String type;
    /** 通知状态：SUCCESS */
    private String status;
    /** 摘要 */
    private String summary;
    /** 业务信息（Info的JSON串） */
    private String info;
    /** 业务信息对象，不参与序列化（发送前写入info） */
    private Info infoEntity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * createTime is a Date, while Info.successTime is plain text, so the two follow different JSON
     * formats.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * type and status are free strings; nothing here restricts them to the listed values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Stored as text, so its JSON is embedded as an escaped string inside the outer JSON rather
     * than as a nested object.
     */
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * fastjson finds properties through these accessors, so the annotations on both keep
     * infoEntity out of the output and leave it unset when parsing.
     */
    @JSONField(serialize = false, deserialize = false)
    public Info getInfoEntity() {
        return infoEntity;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setInfoEntity(Info infoEntity) {
        this.infoEntity = infoEntity;
    }

    /**
     * 支付/退款信息
     */
    public static class Info {
        /** 交易类型 */
        private String tradeType;
        /** 业务订单号 */
        private String orderCode;
        /** 支付流水号（三方交易号） */
        private String paymentSeqCode;
        /** 支付单号（opay支付单号） */
        private String mchOrderCode;
        /** 手续费 */
        private BigDecimal feeAmt;
        /** 手续费扣款标志 */
        private Integer feeFlag;
        /** 汇付全局流水号 */
        private String hfSeqId;
        /** 用户账单上的交易订单号 */
        private String outTransId;
        /** 金额 */
        private String amount;
        /** 支付成功时间 */
        private String successTime;
        /** 商户号 */
        private String mchid;
        /** 备注 */
        private String remark;

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getPaymentSeqCode() {
            return paymentSeqCode;
        }

        public void setPaymentSeqCode(String paymentSeqCode) {
            this.paymentSeqCode = paymentSeqCode;
        }

        public String getMchOrderCode() {
            return mchOrderCode;
        }

        public void setMchOrderCode(String mchOrderCode) {
            this.mchOrderCode = mchOrderCode;
        }

        /**
         * The fee is a BigDecimal, while amount is text, so amount keeps whatever formatting the
         * sender gave it.
         */
        public BigDecimal getFeeAmt() {
            return feeAmt;
        }

        public void setFeeAmt(BigDecimal feeAmt) {
            this.feeAmt = feeAmt;
        }

        /**
         * An Integer, so an absent flag stays null rather than becoming 0.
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

        public String getOutTransId() {
            return outTransId;
        }

        public void setOutTransId(String outTransId) {
            this.outTransId = outTransId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSuccessTime() {
            return successTime;
        }

        public void setSuccessTime(String successTime) {
            this.successTime = successTime;
        }

        public String getMchid() {
            return mchid;
        }

        public void setMchid(String mchid) {
            this.mchid = mchid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
