/*
 * Holds the relative paths of the pay service endpoints as string constants. OpayClient.call adds
 * opayUrl directly in front of one of these paths, with no separator. Every path therefore starts
 * with a slash, and the base URL must supply the scheme and host without a trailing one.
 */
package com.calvatro.opay.sdk.constant;

public interface OpayConstant {
    /**
     * Fields of an interface are implicitly public, static and final. Each path is therefore a
     * compile-time constant, used as OpayConstant.ApiUrl.NAME, and it is inlined into the classes
     * that reference it. Editing a value requires recompiling those callers, not just this file.
     */
    interface ApiUrl{
        /**
         * 根据companyId，gatewayId查询支付宝信息
         */
        String PAY_ACCOUNT_GET_PAY_INFO_BY_PARAMS = "/opay-web/payAccout/getPayInfoByParams.do";

        /**
         * 下载支付宝账单
         */
        String PAY_ACCOUNT_GET_PAY_AVVOUNT_BILLS = "/opay-web/payAccout/getPayAccountBills.do";

        /**
         * 获取渠道列表，如微信，支付宝
         */
        String PAY_CHANNEL_SELECT_CHANNEL_BY_COMPANY = "/opay-web/payChannel/selectChannelByCompany.do";

        /**
         * Uses the same payChannel controller as the path above, but the selection is keyed by the
         * last paying user's ID instead of the company.
         */
        String PAY_CHANNEL_SELECT_CHANNEL_BY_LAST_PAY_USER_ID = "/opay-web/payChannel/selectChannelByLastPayUserId.do";

        /**
         * 查询支付配置信息
         */
        String PAY_CONFIG_GET_PAY_CONFIG = "/opay-web/payConfig/getPayConfig.do";

        /**
         * 根据渠道获取支持的支付方式
         */
        String PAY_CONFIG_QUERY_PAYMENT_METHOD_LIST = "/opay-web/payConfig/queryPaymentMethodList.do";

        /**
         * 查询支付网关列表
         */
        String PAY_CONFIG_QUERY_PAYMENT_GATEWAY_LIST = "/opay-web/payConfig/queryPaymentGatewayList.do";
        /**
         * 根据companyId获得可用的支付渠道列表，包括支付方式
         */
        String PAY_CONFIG_READ_SELECT_CHANNEL_BY_COMPANY = "/opay-web/payConfigRead/selectChannelByCompany.do";

        /**
         * 查询可用支付方式
         */
        String PAY_CONFIG_READ_FIND_GATEWAY_BY_PARAMS = "/opay-web/payConfigRead/findGatewayByParams.do";


        /**
         * 发起支付
         * paramsMap：
         * orderCode 订单号(infoCode) 必填字段
         * money 支付金额 必填字段
         * goodsName 商品名称 选填字段
         * paybackNo 支付提交方式 必填字段
         * returnUrl 支付成功页面跳转 选填字段
         * payConfigId 支付渠道ID 必填字段
         * returnObj 返回给前端的信息 选填字段
         */
        String PAY_CORE_CREATE_PAY = "/opay-web/payCore/createPay.do";

        /**
         * 支付退款
         */
        String PAY_CORE_PAY_REFUND = "/opay-web/payCore/payRefund.do";

        /**
         * 根据参数查询支付订单信息
         */
        String PAY_CORE_FIND_PAY_ORDER_INFO_BY_PARAMS = "/opay-web/payCore/findPayOrderInfoByParams.do";

        /**
         * 查询支付结果
         */
        String PAY_CORE_GET_PAY_ORDER_RESULT = "/opay-web/payCore/getPayOrderResult.do";

        /**
         * 查询退款信息
         */
        String PAY_CORE_GET_REFUND_RESULT = "/opay-web/payCore/getRefundResult.do";

        /**
         * 根据商家ID获取支付平台配置信息
         */
        String PAY_PLATFORM_READ_GET_PAY_PLATFORM_PO_BY_COMPANY_ID = "/opay-web/payPlatformRead/getPayPlatformPOByCompanyId.do";

        /**
         * 根据参数查询支付平台信息
         */
        String PAY_PLATFORM_READ_GET_PAY_PLATFORM_DTO_BY_PARAM = "/opay-web/payPlatformRead/getPayPlatformDTOByParam.do";
    }
}
