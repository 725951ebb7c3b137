// Stand-in for the finance server's SOA API: the recharge result notice
// (RechargeService.rechargeNotify).
package ody.soa.finance.request;

import java.math.BigDecimal;

import ody.soa.SoaSdkRequest;
import ody.soa.finance.RechargeService;

public class RechargeRechargeNotifyRequest implements SoaSdkRequest<RechargeService, Object> {

    @Override
    public String getClientMethod() {
        return "rechargeNotify";
    }

    private String rechargeCode;
    private BigDecimal rechargeAmount;
    private Integer rechargeStatus;
    private String paySerial;
    private Integer payType;

    public String getRechargeCode() {
        return rechargeCode;
    }

    public void setRechargeCode(String rechargeCode) {
        this.rechargeCode = rechargeCode;
    }

    public BigDecimal getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(BigDecimal rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public Integer getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(Integer rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public String getPaySerial() {
        return paySerial;
    }

    public void setPaySerial(String paySerial) {
        this.paySerial = paySerial;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
