package com.calvatro.pay.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 子单金额，单位为分。
 * WeChat Pay v3 combine-transaction JSON, written and read with fastjson under the API's snake_case names.
 */
public class Amount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 标价金额（分）
     */
    @JSONField(name = "total_amount")
    private BigDecimal totalAmount;

    /**
     * 标价币种
     */
    private String currency = "CNY";

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
