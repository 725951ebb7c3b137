/*
 * Collects the data for one refund sent through PayRefundService.payRefund, which is typed to
 * return a PayRefundPayRefundResponse. It names the business order, the opay payment, the refund
 * application and the refund, and adds two BigDecimal amounts, a reason and a dispatch mode. Each
 * property is a nullable wrapper or String with a plain getter and setter, so no field depends on
 * another and they can be set in any order.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayRefundService;
import ody.soa.opay.response.PayRefundPayRefundResponse;
import ody.soa.util.IBaseModel;

/**
 * Refund request of PayRefundService.payRefund. The refunded amount is refundMoney plus
 * payCouponAmount; the request is then copied into com.calvatro.pay.model.dto.PayRefundDetailDTO.
 * refundAsyncType 2 sends the refund to the provider at once.
 */
public class PayRefundPayRefundRequest implements SoaSdkRequest<PayRefundService, PayRefundPayRefundResponse>, IBaseModel<PayRefundPayRefundRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "payRefund";
    }

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    /**
     * orderCodeInner holds the opay payment number, while orderCode above holds the business order
     * number.
     */
    @ApiModelProperty(value = "opay 支付单号")
    private String orderCodeInner;

    @ApiModelProperty(value = "退款申请单号")
    private String refundApplyNo;

    @ApiModelProperty(value = "退款单号")
    private String refundmentCode;

    /**
     * BigDecimal keeps the scale it was given, so 5.0 and 5.00 count as different under equals
     * even though compareTo reports them as equal.
     */
    @ApiModelProperty(value = "退款金额")
    private BigDecimal refundMoney;

    /**
     * The coupon part of the refund is held apart from refundMoney, and this class neither adds
     * nor compares the two.
     */
    @ApiModelProperty(value = "退款券金额")
    private BigDecimal payCouponAmount;

    @ApiModelProperty(value = "退款原因")
    private String refundDesc;

    /**
     * The annotation says only that 2 starts the refund at once. The setter accepts any Integer,
     * null included.
     */
    @ApiModelProperty(value = "退款方式, 2 立即发起")
    private Integer refundAsyncType;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCodeInner() {
        return orderCodeInner;
    }

    public void setOrderCodeInner(String orderCodeInner) {
        this.orderCodeInner = orderCodeInner;
    }

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }

    public String getRefundmentCode() {
        return refundmentCode;
    }

    public void setRefundmentCode(String refundmentCode) {
        this.refundmentCode = refundmentCode;
    }

    public BigDecimal getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(BigDecimal refundMoney) {
        this.refundMoney = refundMoney;
    }

    public BigDecimal getPayCouponAmount() {
        return payCouponAmount;
    }

    public void setPayCouponAmount(BigDecimal payCouponAmount) {
        this.payCouponAmount = payCouponAmount;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public Integer getRefundAsyncType() {
        return refundAsyncType;
    }

    public void setRefundAsyncType(Integer refundAsyncType) {
        this.refundAsyncType = refundAsyncType;
    }
}
