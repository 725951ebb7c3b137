/*
 * Lets a caller pick the API domain for a BaseWXPayConfig and report each domain's elapsed time
 * and any exception, with DomainInfo pairing a domain with a primary-domain flag.
 */
package com.calvatro.opay.gateway.tools.local.gateway.wxpay.api;

public interface IWXPayDomain {
    /**
     * 上报统计信息，domain: api.mch.weixin.qq.com
     */
    void report(final String domain, long elapsedTimeMillis, final Exception ex);

    /**
     * 获取domain，用于统计域名屏蔽情况
     */
    DomainInfo getDomain(final BaseWXPayConfig config);

    /**
     * The only constructor sets both fields, so their initial values never survive construction.
     */
    class DomainInfo {

        public String domain = "api.mch.weixin.qq.com";     // 域名
        public boolean primaryDomain = true;                // 该域名是否为主域名。例如:api.mch.weixin.qq.com为主域名

        /**
         * 构造
         */
        public DomainInfo(String domain, boolean primaryDomain) {
            this.domain = domain;
            this.primaryDomain = primaryDomain;
        }

        @Override
        public String toString() {
            return "DomainInfo{" +
                    "domain='" + domain + '\'' +
                    ", primaryDomain=" + primaryDomain +
                    '}';
        }
    }
}
