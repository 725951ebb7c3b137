/*
 * Builds an SDK merchant config from a gateway configuration map and registers it under a merchant
 * id; getMerchantConfig produces the MerConfig that doInit takes.
 */
package com.calvatro.opay.gateway.huifu.utils;

import com.google.common.collect.Maps;
import com.huifu.bspay.sdk.opps.core.BasePay;
import com.huifu.bspay.sdk.opps.core.config.MerConfig;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.ObjectUtils;

public class HuifuUtil {
    public static MerConfig getMerchantConfig(Map<String, Object> gatewayConfig) {
        // These static flags belong to BasePay as a whole, so each call sets them for every later
        // SDK call in the process.
        BasePay.debug = false;
        BasePay.prodMode = "prod";
        //商户配置
        MerConfig merConfig = new MerConfig();
        //产品编号
        merConfig.setProcutId(ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_PRODUCT_ID)));
        // getDisplayString turns a missing entry into an empty string rather than null.
        merConfig.setSysId(ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_SYS_ID)));
        //商户私钥
        merConfig.setRsaPrivateKey(ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_PRIVATEKEY)));
        //商户公钥
        merConfig.setRsaPublicKey(ObjectUtils.getDisplayString(gatewayConfig.get(HuifuConfig.CONFIG_KEY_PUBLICKEY)));
        return merConfig;
    }

    public static void doInit(String huifuId,MerConfig merConfig) throws Exception {
        HashMap<String, MerConfig> configMap = Maps.newHashMap();
        configMap.put(huifuId, merConfig);
        //设置配置
        BasePay.initWithMerConfigs(configMap);
    }


}
