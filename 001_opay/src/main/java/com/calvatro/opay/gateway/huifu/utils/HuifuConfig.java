/*
 * Public static string constants naming entries read from a gateway configuration map and fields
 * of request and response data; HuifuUtil reads the product, sys and key entries when it builds a
 * merchant config.
 */
package com.calvatro.opay.gateway.huifu.utils;

public class HuifuConfig {
    public static String CONFIG_KEY_PRODUCT_ID = "product_id";
    public static String CONFIG_KEY_PROJECT_TITLE = "project_title";
    public static String CONFIG_KEY_PROJECT_ID = "project_id";
    public static String CONFIG_KEY_HUIFU_ID = "huifu_id";
    public static String CONFIG_KEY_SYS_ID = "sys_id";
    public static String CONFIG_KEY_PRIVATEKEY = "privatekey";
    public static String CONFIG_KEY_PUBLICKEY = "publickey";
    public static String STYLE_ID = "style_id";
    public static String SIGN = "sign";

    public static String RESP_DATA = "resp_data";
    public static String DATA = "data";
    public static String RECV_ORD_ID = "RECV_ORD_ID_";
}
