package com.calvatro.opay.gateway.tools.local.gateway.alipay.model;

/**
 * Outcome of a trade; only SUCCESS and FAILED are definite results.
 */
public enum TradeStatus {
    /**
     * 交易成功
     */
    SUCCESS,

    /**
     * 交易失败
     */
    FAILED,

    /**
     * 未知 系统错误
     */
    UNKNOWN,

    /**
     * 等待类交易
     */
    PAYING
}
