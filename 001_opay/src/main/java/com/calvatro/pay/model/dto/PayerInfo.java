package com.calvatro.pay.model.dto;

import java.io.Serializable;

/**
 * 合单支付者信息。
 * WeChat Pay v3 combine-transaction JSON, written and read with fastjson under the API's snake_case names.
 */
public class PayerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户在合单发起方appid下的openid
     */
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
