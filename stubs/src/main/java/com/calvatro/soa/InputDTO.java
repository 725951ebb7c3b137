// Stand-in for the platform framework's SOA DTO: the request envelope of an SOA call
// (payload plus the caller's company, merchant, user and client IP).
package com.calvatro.soa;

import java.io.Serializable;

public class InputDTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private T data;
    private Long companyId;
    private Long merchantId;
    private String clientIp;
    private Long userId;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
