/*
 * Holds one row of the com_call_log table. Each row is one logged interface call: the company,
 * calling system, direction, method, order code, result code and message, the full request and
 * response text, the server IP and the creation time. The class has no logic. Each field is
 * reached only through its getter and setter pair, and every field is null until its setter is
 * called.
 */
package com.calvatro.opay.model.po.log;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口调用日志（表 com_call_log），请求与应答报文为大字段。
 */
public class ComCallLogPOWithBLOBs implements Serializable {

    /**
     * Fixed version number for Java serialization. An object serialized under a different value
     * fails to deserialize into this class, so change it only when the stored form must stop
     * matching.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 调用系统 */
    private String callSystem;

    /** 调用方向：IN/OUT */
    private String callType;

    /** 调用方法 */
    private String callMethod;

    /** 订单号 */
    private String orderCode;

    /** 结果码 */
    private String resultCode;

    /** 结果信息 */
    private String resultMsg;

    /** 请求报文 */
    private String requestParam;

    /** 应答报文 */
    private String responseParam;

    /** 服务器IP */
    private String serverIp;

    /** 创建时间 */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getCallSystem() {
        return callSystem;
    }

    public void setCallSystem(String callSystem) {
        this.callSystem = callSystem;
    }

    public String getCallType() {
        return callType;
    }

    /**
     * Any string is accepted. Nothing here checks that the value is one of the IN/OUT directions,
     * and null is stored as given.
     */
    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallMethod() {
        return callMethod;
    }

    public void setCallMethod(String callMethod) {
        this.callMethod = callMethod;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getRequestParam() {
        return requestParam;
    }

    /**
     * Stores the request text whole, with no trimming or length check here. Any size limit comes
     * only from the column it is written to.
     */
    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getResponseParam() {
        return responseParam;
    }

    public void setResponseParam(String responseParam) {
        this.responseParam = responseParam;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date object itself, not a copy, so changing that Date afterwards also
     * changes this record's value.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
