package com.calvatro.pay.model.dto.huifu;

import com.huifu.bspay.sdk.opps.core.enums.FunctionCodeEnum;
import com.huifu.bspay.sdk.opps.core.request.BaseRequest;

/**
 * 汇付托管交易查询请求（v2/trade/hosting/payment/queryorderinfo）。
 * The SDK sends every declared field of this class under its snake_case name (reqDate goes out as
 * req_date), so the class declares only the request fields.
 */
public class TradeQueryRequest extends BaseRequest {

    /**
     * 请求日期 yyyyMMdd
     */
    private String reqDate;

    /**
     * 请求流水号
     */
    private String reqSeqId;

    /**
     * 商户号
     */
    private String huifuId;

    /**
     * 原交易请求日期 yyyyMMdd
     */
    private String orgReqDate;

    /**
     * 原交易请求流水号
     */
    private String orgReqSeqId;

    /**
     * The SDK's FunctionCodeEnum (opps-bspay-java-sdk 3.0.1) has no entry for the hosting order
     * query, so there is no code to return; HuifuPay passes the function code
     * "v2/trade/hosting/payment/queryorderinfo" to BasePayClient.request itself.
     */
    @Override
    public FunctionCodeEnum getFunctionCode() {
        return null;
    }

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public String getReqSeqId() {
        return reqSeqId;
    }

    public void setReqSeqId(String reqSeqId) {
        this.reqSeqId = reqSeqId;
    }

    public String getHuifuId() {
        return huifuId;
    }

    public void setHuifuId(String huifuId) {
        this.huifuId = huifuId;
    }

    public String getOrgReqDate() {
        return orgReqDate;
    }

    public void setOrgReqDate(String orgReqDate) {
        this.orgReqDate = orgReqDate;
    }

    public String getOrgReqSeqId() {
        return orgReqSeqId;
    }

    public void setOrgReqSeqId(String orgReqSeqId) {
        this.orgReqSeqId = orgReqSeqId;
    }
}
