/*
 * Body of a WeChat Pay v3 combined-order request. It holds the initiator's appid and merchant
 * number, the combined out-trade number, the sub-orders and the notify URL. It also holds either
 * H5 scene info or payer info, depending on the payment type. fastjson writes each field under the
 * snake_case name in its @JSONField, so renaming a Java field leaves the JSON unchanged, but
 * editing an annotation changes the wire name.
 */
package com.calvatro.pay.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 合单下单请求（/v3/combine-transactions/*）。
 * WeChat Pay v3 combine-transaction JSON, written and read with fastjson under the API's snake_case names.
 */
public class CombinationRequest implements Serializable {

    /**
     * Fixed serialization version; a mismatch makes deserialization of stored or sent copies fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 合单发起方的appid
     */
    @JSONField(name = "combine_appid")
    private String combineAppId;

    /**
     * 合单发起方商户号
     */
    @JSONField(name = "combine_mchid")
    private String combineMchId;

    /**
     * 合单商户订单号
     */
    @JSONField(name = "combine_out_trade_no")
    private String combineOutTradeNo;

    /**
     * 场景信息（H5）
     */
    @JSONField(name = "scene_info")
    private SceneInfo sceneInfo;

    /**
     * 子单信息
     */
    @JSONField(name = "sub_orders")
    private List<SubOrder> subOrders;

    /**
     * 支付者（JSAPI/小程序）
     */
    @JSONField(name = "combine_payer_info")
    private PayerInfo combinePayerInfo;

    /**
     * 通知地址
     */
    @JSONField(name = "notify_url")
    private String notifyUrl;

    public String getCombineAppId() {
        return combineAppId;
    }

    public void setCombineAppId(String combineAppId) {
        this.combineAppId = combineAppId;
    }

    public String getCombineMchId() {
        return combineMchId;
    }

    public void setCombineMchId(String combineMchId) {
        this.combineMchId = combineMchId;
    }

    public String getCombineOutTradeNo() {
        return combineOutTradeNo;
    }

    public void setCombineOutTradeNo(String combineOutTradeNo) {
        this.combineOutTradeNo = combineOutTradeNo;
    }

    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    /**
     * Scene info and payer info are set independently, and nothing here stops both or neither from
     * being set. fastjson omits null fields by default, so an unset one is simply absent from the
     * JSON.
     */
    public void setSceneInfo(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public List<SubOrder> getSubOrders() {
        return subOrders;
    }

    /**
     * Keeps the caller's list itself, not a copy, so adding sub-orders after this call changes
     * what is serialized. A null list leaves sub_orders out of the JSON by fastjson's default.
     */
    public void setSubOrders(List<SubOrder> subOrders) {
        this.subOrders = subOrders;
    }

    public PayerInfo getCombinePayerInfo() {
        return combinePayerInfo;
    }

    /**
     * Payer info is the JSAPI/mini-program counterpart of sceneInfo; setting it does not clear
     * sceneInfo.
     */
    public void setCombinePayerInfo(PayerInfo combinePayerInfo) {
        this.combinePayerInfo = combinePayerInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * Stored as given, with no URL format check here.
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
