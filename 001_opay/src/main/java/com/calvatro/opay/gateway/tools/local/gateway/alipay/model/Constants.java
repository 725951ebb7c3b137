/*
 * Holds gateway result-code strings as constants; the private constructor blocks instantiation.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.model;

public class Constants {
    private Constants(){}
    public final static String SUCCESS = "10000";
    public final static String PAYING = "10003";
    public final static String FAILED = "40004";
    public final static String ERROR = "20000";
}
