/*
 * Lists each remote domain this service calls, with its service app name, default service version,
 * timeout and read timeout. RemoteSoaService builds one client configuration per constant. A
 * service entry with null version or timeouts falls back to these values.
 */
package com.calvatro.opay.business.facade.client;

public enum DomainEnum {


    /**
     * Argument order is domain name, service app name, version, timeout, read timeout.
     */
    opay("opayDomain", "opay-web", "0.1",5000l, 3000l),
    finance("financeDomain", "back-finance-web", "0.1", 5000l, 5000l),
    BasicsOrderDomain("basics-orderDomain", "basics-order-service", "0.1", 5000l, 5000l),
    /**
     * This domain uses the version "0.1-dev" and shorter timeouts than the others: 4000 and 2000
     * against 5000.
     */
    OuserDomain("ouserDomain","ouser-web","0.1-dev", 4000l, 2000l),
    ;

    /**
     * Combined with serviceAppName to form the client cache key in RemoteSoaService.
     */
    private String domainName;

    private String serviceAppName;

    private String serviceVersion;

    private Long timeout;

    private Long readTimeout;

    DomainEnum(String domainName, String serviceAppName, String serviceVersion, Long timeout, Long readTimeout){
        this.domainName = domainName;
        this.serviceAppName = serviceAppName;
        this.serviceVersion = serviceVersion;
        this.timeout = timeout;
        this.readTimeout = readTimeout;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getServiceAppName() {
        return serviceAppName;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public Long getTimeout() {
        return timeout;
    }

    public Long getReadTimeout() {
        return readTimeout;
    }
}
