/*
 * Non-final static retry settings for third-party queries, changeable at runtime.
 */
package com.calvatro.opay.local.model;

/**
 * 配置类
 *
 */
public class LocalPayConfig {

    /**
     * 查询三方的重试次数及重试间隔
     */
    public static int QUERY_RETRY_COUNT =60;
    public static int QUERY_RETRY_SLEEP_VAL =1000;

}
