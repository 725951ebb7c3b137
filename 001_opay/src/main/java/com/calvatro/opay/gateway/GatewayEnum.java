/*
 * Resolves a gateway code string to a payment gateway bean by scanning the constants below, then
 * letting the optional payGatewayExtend bean override the match. Each constant pairs a code with a
 * gateway fetched from Spring by bean name when the enum class is first initialized; codes 2101
 * and 1 share the aliPayPC bean. A null or empty code, or one that ends with no gateway, raises
 * business exception 150068 carrying the code.
 */
package com.calvatro.opay.gateway;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.PayGatewayExtend;
import com.calvatro.opay.business.utils.SpringUtils;

public enum GatewayEnum {

    ALIPAY_FUND_TRANS_UNI_TRANSFER("2101", (PayGateway) SpringUtils.getBean("aliPayPC")),
    alipay_mini_program("1204", (PayGateway) SpringUtils.getBean("aliPayMiniProgram")),
    alipay_app("11", (PayGateway) SpringUtils.getBean("aliPayAPP")),
    alipay_pc("1", (PayGateway) SpringUtils.getBean("aliPayPC")),
    alipay_h5("18", (PayGateway) SpringUtils.getBean("aliPayH5")),
    alipay_f2f_b2c("12", (PayGateway) SpringUtils.getBean("aliPayF2F")),
    wxpay_app("8", (PayGateway) SpringUtils.getBean("wxPayAPP")),
    wxpay_h5("9", (PayGateway) SpringUtils.getBean("wxPayH5")),
    wxpay_miniprogram("21", (PayGateway) SpringUtils.getBean("wxPayMiniprogram")),
    wxpay_f2f_b2c("22", (PayGateway) SpringUtils.getBean("wxPayF2F")),
    chinapay_b2c("6", (PayGateway) SpringUtils.getBean("chinaPayPC")),
    chinapay_wap("57", (PayGateway) SpringUtils.getBean("chinaPayH5")),
    chinapay_app("56", (PayGateway) SpringUtils.getBean("chinaPayAPP")),
    swiftpasspay_h5("130",(PayGateway) SpringUtils.getBean("swiftPayH5")),
    cashpay("100", (PayGateway) SpringUtils.getBean("cashpay")),
    HUIFU("31", (PayGateway)SpringUtils.getBean("huifuPay"));

    private String gatewayCode;
    private PayGateway payGateway;

    public static PayGateway getPayGateway(String gatewayCode) throws Exception {
        PayGateway resultGateway = null;
        // A null or empty code is rejected before the scan.
        if (StringUtils.isBlank(gatewayCode)) throw OdyExceptionFactory.businessException("150068",gatewayCode);
        // Codes in the table are all distinct, so the first match is the only one; for example 57
        // yields the chinaPayH5 bean.
        for (GatewayEnum gateway : GatewayEnum.values()) {
            if (gateway.getGatewayCode().equals(gatewayCode)) {
                resultGateway = gateway.getPayGateway();
                break;
            }
        }
        // When the extension bean exists, its answer replaces the enum match even if it is null,
        // so code 57 then fails unless the extension returns a gateway for it; an exception from
        // the extension is printed and dropped, which keeps the enum match.
        if (SpringUtils.containsBean("payGatewayExtend")) {
            try {
                resultGateway = SpringUtils.getBean(PayGatewayExtend.class).getPayGateway(gatewayCode);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        if (resultGateway == null) throw OdyExceptionFactory.businessException("150068",gatewayCode);
        return resultGateway;
    }



    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public PayGateway getPayGateway() {
        return payGateway;
    }

    /**
     * Replaces the gateway on the shared constant, so the change is visible to every later lookup.
     */
    public void setPayGateway(PayGateway payGateway) {
        this.payGateway = payGateway;
    }

    private GatewayEnum(String gatewayCode, PayGateway payGateway) {
        this.gatewayCode = gatewayCode;
        this.payGateway = payGateway;
    }
}
