/*
 * Fills four gateway URLs (payUrl, returnUrl, notifyUrl, refundNotifyUrl) into a caller-owned map,
 * in place. A key is touched only when it is absent or blank; then the gateway DTO's own value
 * wins if not blank, otherwise the OCC property is used. Existing non-blank entries are never
 * overwritten.
 */
package com.calvatro.opay.business.utils;

import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * occ相关工具类
 *
 * @Deprecated 已废弃禁止使用
 */

@Deprecated
public class OccUtils {
    /**
     * 获取支付相关配置
     *
     * @param gatewayConfigMap
     * @param gatewayCode      这个用于分配异步通知地址
     */
    public static void addPayConfig(Map<String, Object> gatewayConfigMap, String gatewayCode, PaymentGatewayDTO paymentGatewayDTO) {
        // All four properties are read up front on every call, even when the map already has every
        // key.
        String payUrl = OccPropertiesLoaderUtils.getStringValue("pay_url");
        String returnUrl = OccPropertiesLoaderUtils.getStringValue("return_url");
        // The gateway code is appended as a path segment with a .do suffix: a notify_url of
        // "base/notify" and code "gw1" give "base/notify/gw1.do".
        String notifyUrl = OccPropertiesLoaderUtils.getStringValue("notify_url") + "/" + gatewayCode + ".do";   //异步通知地址
        String refundNotifyUrl = OccPropertiesLoaderUtils.getStringValue("refund_notify_url") + "/" + gatewayCode + ".do";   //异步退款通知地址

        //添加支付网关地址
        if (!gatewayConfigMap.containsKey("payUrl") || StringUtils.isBlank((String) gatewayConfigMap.get("payUrl"))) {
            if (StringUtils.isNotBlank(paymentGatewayDTO.getPayUrl())) {
                gatewayConfigMap.put("payUrl", paymentGatewayDTO.getPayUrl());
            } else {
                gatewayConfigMap.put("payUrl", payUrl);
            }
        }

        //添加同步通知地址
        if (!gatewayConfigMap.containsKey("returnUrl") || StringUtils.isBlank((String) gatewayConfigMap.get("returnUrl"))) {
            if (StringUtils.isNotBlank(paymentGatewayDTO.getReturnUrl())) {
                gatewayConfigMap.put("returnUrl", paymentGatewayDTO.getReturnUrl());
            } else {
                gatewayConfigMap.put("returnUrl", returnUrl);
            }
        }

        //添加异步通知地址
        if (!gatewayConfigMap.containsKey("notifyUrl") || StringUtils.isBlank((String) gatewayConfigMap.get("notifyUrl"))) {
            if (StringUtils.isNotBlank(paymentGatewayDTO.getNotifyUrl())) {
                gatewayConfigMap.put("notifyUrl", paymentGatewayDTO.getNotifyUrl());
            } else {
                gatewayConfigMap.put("notifyUrl", notifyUrl);
            }
        }

        //添加异步退款通知地址
        if (!gatewayConfigMap.containsKey("refundNotifyUrl") || StringUtils.isBlank((String) gatewayConfigMap.get("refundNotifyUrl"))) {
            if (StringUtils.isNotBlank(paymentGatewayDTO.getRefundNotifyUrl())) {
               gatewayConfigMap.put("refundNotifyUrl", paymentGatewayDTO.getRefundNotifyUrl());
            } else {
               gatewayConfigMap.put("refundNotifyUrl", refundNotifyUrl);
            }
        }
    }
}
