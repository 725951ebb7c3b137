package com.calvatro.opay.local.model.opay;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Request envelope written into OpenAPIInputDTO.data. The opay OpenAPI routes parse that string
 * as the flat request object, so data is written unwrapped: its properties sit beside companyId
 * and merchantId instead of under a "data" key.
 */
public class InputDTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long companyId;

    private Long merchantId;

    @JSONField(unwrapped = true)
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
