/*
 * Lets callers ask any result whether its trade succeeded.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.model.result;

public interface Result {
    public boolean isTradeSuccess();

}
