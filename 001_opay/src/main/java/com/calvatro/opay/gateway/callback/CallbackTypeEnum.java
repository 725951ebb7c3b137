/*
 * Names the two callback kinds, sent as the request's type text.
 */
package com.calvatro.opay.gateway.callback;

public enum CallbackTypeEnum {
    PAYMENT,
    RETURN
}
