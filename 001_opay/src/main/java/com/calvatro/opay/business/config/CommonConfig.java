/*
 * Exposes the opay.env property as a Spring bean, defaulting to an empty string when unset.
 */
package com.calvatro.opay.business.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 公共配置：env为环境标识，拼在支付内部单号和退款批次号之后（如 WX_xxx_TEST）
 */
@Component
public class CommonConfig {

    @Value("${opay.env:}")
    private String env;

    public String getEnv() {
        return env;
    }
}
