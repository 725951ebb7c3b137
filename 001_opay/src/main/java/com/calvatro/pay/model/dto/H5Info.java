package com.calvatro.pay.model.dto;

import java.io.Serializable;

/**
 * H5场景信息；type 为 API 必填的场景类型（Wap / iOS / Android），默认 Wap。
 * WeChat Pay v3 combine-transaction JSON, written and read with fastjson under the API's snake_case names.
 */
public class H5Info implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 场景类型
     */
    private String type = "Wap";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
