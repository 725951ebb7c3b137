// Stand-in for the order server's SOA API: an order's payment record
// (SoOrderpayFlowService.saveOrderpayFllow).
package ody.soa.oms.request;

import java.math.BigDecimal;

import ody.soa.SoaSdkRequest;
import ody.soa.oms.SoOrderpayFlowService;

public class SoOrderpayFlowSaveOrderpayFllowRequest implements SoaSdkRequest<SoOrderpayFlowService, Object> {

    @Override
    public String getClientMethod() {
        return "saveOrderpayFllow";
    }

    private String orderCode;
    private Integer paymentChannel;
    private String paymentNo;
    private BigDecimal amount;
    private String attach;
    private Long promotionId;
    private BigDecimal promotionAmount;
    private Integer orderPaymentSource;
    private Long installmentId;
    private Integer type;
    private String opayNotifyContent;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(Integer paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public BigDecimal getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(BigDecimal promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public Integer getOrderPaymentSource() {
        return orderPaymentSource;
    }

    public void setOrderPaymentSource(Integer orderPaymentSource) {
        this.orderPaymentSource = orderPaymentSource;
    }

    public Long getInstallmentId() {
        return installmentId;
    }

    public void setInstallmentId(Long installmentId) {
        this.installmentId = installmentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOpayNotifyContent() {
        return opayNotifyContent;
    }

    public void setOpayNotifyContent(String opayNotifyContent) {
        this.opayNotifyContent = opayNotifyContent;
    }
}
