package com.calvatro.pay.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 合单支付通知解密后的 resource 数据。
 * WeChat Pay v3 combine-transaction JSON, written and read with fastjson under the API's snake_case names.
 */
public class CombineNoticeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 合单商户订单号
     */
    @JSONField(name = "combine_out_trade_no")
    private String combineOutTradeNo;

    /**
     * 子单信息
     */
    @JSONField(name = "sub_orders")
    private List<SubOrder> subOrders;

    public String getCombineOutTradeNo() {
        return combineOutTradeNo;
    }

    public void setCombineOutTradeNo(String combineOutTradeNo) {
        this.combineOutTradeNo = combineOutTradeNo;
    }

    public List<SubOrder> getSubOrders() {
        return subOrders;
    }

    public void setSubOrders(List<SubOrder> subOrders) {
        this.subOrders = subOrders;
    }
}
