/*
 * Describes one fund transfer for PayFundTransferService.uniFundTransfer, which is typed to return
 * a PayUniFundTransferResponse. It holds a transfer serial number, an amount, a gateway
 * configuration id, the payee's account and name, a title, a remark and an apply time. All eight
 * properties are independent, are set through setters with no checks, and travel together as one
 * request.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayFundTransferService;
import ody.soa.opay.response.PayUniFundTransferResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayFundTransferService.uniFundTransfer: one transfer to a payee account through the
 * gateway paymentGatewayId. transferCode must be unique and transferAmount has two decimals.
 * Its properties are copied into PayFundTransferPO.
 */
public class PayUniFundTransferRequest implements SoaSdkRequest<PayFundTransferService, PayUniFundTransferResponse>, IBaseModel<PayUniFundTransferRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "uniFundTransfer";
    }

    /**
     * Transfer serial number. This class stores it as given and never checks it against other
     * transfers.
     */
    @ApiModelProperty(value = "转账流水号")
    private String transferCode;

    /**
     * The setter keeps whatever scale the caller passes and does no rounding: new
     * BigDecimal("10.5") stays at scale 1, and "10.505" stays at scale 3.
     */
    @ApiModelProperty(value = "转账金额(两位小数)")
    private BigDecimal transferAmount;

    /**
     * Id of the gateway configuration to use. It is a Long, so it may be null.
     */
    @ApiModelProperty(value = "支付网关配置id")
    private Long paymentGatewayId;

    @ApiModelProperty(value = "收款方账号")
    private String payeeAccount;

    @ApiModelProperty(value = "收款方姓名")
    private String payeeName;

    @ApiModelProperty(value = "转账标题")
    private String transferTitle;

    @ApiModelProperty(value = "转账备注")
    private String transferRemark;

    /**
     * The annotation says an empty apply time means the current time. This class itself stores
     * null as it is and never fills in a time.
     */
    @ApiModelProperty(value = "申请时间, 为空取当前时间")
    private Date applyTime;

    public String getTransferCode() {
        return transferCode;
    }

    public void setTransferCode(String transferCode) {
        this.transferCode = transferCode;
    }

    public BigDecimal getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(BigDecimal transferAmount) {
        this.transferAmount = transferAmount;
    }

    public Long getPaymentGatewayId() {
        return paymentGatewayId;
    }

    public void setPaymentGatewayId(Long paymentGatewayId) {
        this.paymentGatewayId = paymentGatewayId;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getTransferTitle() {
        return transferTitle;
    }

    public void setTransferTitle(String transferTitle) {
        this.transferTitle = transferTitle;
    }

    public String getTransferRemark() {
        return transferRemark;
    }

    public void setTransferRemark(String transferRemark) {
        this.transferRemark = transferRemark;
    }

    /**
     * Returns the stored Date object itself, so any change made through the returned reference
     * also changes this request.
     */
    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }
}
