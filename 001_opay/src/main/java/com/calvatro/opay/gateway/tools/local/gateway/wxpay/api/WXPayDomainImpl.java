/*
 * Fixed domain choice: report discards every report, and getDomain returns a new primary
 * DomainInfo for api.mch.weixin.qq.com whatever config is given.
 */
package com.calvatro.opay.gateway.tools.local.gateway.wxpay.api;

public class WXPayDomainImpl implements IWXPayDomain {

    public WXPayDomainImpl() {

    }

    @Override
    public void report(final String domain, long elapsedTimeMillis, final Exception ex) {

    }

    @Override
    public IWXPayDomain.DomainInfo getDomain(final BaseWXPayConfig config) {
        return new IWXPayDomain.DomainInfo("api.mch.weixin.qq.com", true);
    }

}
