package com.calvatro.opay.gateway.tools.local.gateway.alipay.api;

/**
 * A failed call to Alipay: signing, network or response parsing.
 */
public class AlipayApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public AlipayApiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
