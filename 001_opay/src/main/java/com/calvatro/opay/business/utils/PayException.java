/*
 * Unchecked exception carrying only a message, thrown by the payment utilities to report failures.
 */
package com.calvatro.opay.business.utils;

/**
 * 支付异常（非受检）
 */
public class PayException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PayException(String message) {
        super(message);
    }
}
