/*
 * Fills biz_content for a barcode payment through chained setters, each of which returns this, and
 * a null argument removes the field. validate passes only when out_trade_no, subject,
 * total_amount, auth_code and scene are all non-blank. notifyUrl is kept outside the map and is
 * set on the SDK request separately. tradePay reads getOutTradeNo to build its follow-up queries.
 */
package com.calvatro.opay.gateway.tools.local.gateway.alipay.model.request;

/**
 * alipay.trade.pay (barcode payment). notifyUrl is a request parameter, not part of biz_content.
 */
public class AlipayTradePayRequestBuilder extends BaseRequestBuilder {

    private String notifyUrl;

    @Override
    public boolean validate() {
        // A value of only whitespace counts as missing, so subject " " fails validation.
        return !isEmpty("out_trade_no") && !isEmpty("subject") && !isEmpty("total_amount")
                && !isEmpty("auth_code") && !isEmpty("scene");
    }

    public String getOutTradeNo() {
        return get("out_trade_no");
    }

    public AlipayTradePayRequestBuilder setOutTradeNo(String outTradeNo) {
        put("out_trade_no", outTradeNo);
        return this;
    }

    public AlipayTradePayRequestBuilder setSubject(String subject) {
        put("subject", subject);
        return this;
    }

    public AlipayTradePayRequestBuilder setAuthCode(String authCode) {
        put("auth_code", authCode);
        return this;
    }

    /**
     * The amount is passed on as a string, so its format (such as "0.01") reaches Alipay
     * unchanged.
     */
    public AlipayTradePayRequestBuilder setTotalAmount(String totalAmount) {
        put("total_amount", totalAmount);
        return this;
    }

    public AlipayTradePayRequestBuilder setDiscountableAmount(String discountableAmount) {
        put("discountable_amount", discountableAmount);
        return this;
    }

    public AlipayTradePayRequestBuilder setStoreId(String storeId) {
        put("store_id", storeId);
        return this;
    }

    public AlipayTradePayRequestBuilder setBody(String body) {
        put("body", body);
        return this;
    }

    public AlipayTradePayRequestBuilder setOperatorId(String operatorId) {
        put("operator_id", operatorId);
        return this;
    }

    /**
     * The value is stored as given; separately, the service polls a payment that is waiting on the
     * buyer for up to about 15 seconds (5 × 3000 ms).
     */
    public AlipayTradePayRequestBuilder setTimeoutExpress(String timeoutExpress) {
        put("timeout_express", timeoutExpress);
        return this;
    }

    public AlipayTradePayRequestBuilder setTerminalId(String terminalId) {
        put("terminal_id", terminalId);
        return this;
    }

    public AlipayTradePayRequestBuilder setScene(String scene) {
        put("scene", scene);
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public AlipayTradePayRequestBuilder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }
}
