/*
 * Serializable description of one sub-order inside a combined payment: its order code, the gateway
 * configuration id to pay through, and its amount. All three fields are required by Bean
 * Validation annotations, which are enforced only when the parent request's list is validated in
 * cascade.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * One sub-order of a combined payment (CombineTransactionsCreatePayRequest.subOrderList): each
 * sub-order is paid through the gateway configuration gatewayConfigId.
 */
public class CombineTransactionsOrderDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "子订单号")
    @NotBlank(message = "子订单号不能为空")
    private String orderCode;

    @ApiModelProperty(value = "支付网关配置id")
    @NotNull(message = "子订单支付网关配置id不能为空")
    private Long gatewayConfigId;

    /**
     * NotNull checks presence only. A zero or negative amount, or any scale of BigDecimal, passes.
     */
    @ApiModelProperty(value = "子订单支付金额")
    @NotNull(message = "子订单支付金额不能为空")
    private BigDecimal money;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getGatewayConfigId() {
        return gatewayConfigId;
    }

    public void setGatewayConfigId(Long gatewayConfigId) {
        this.gatewayConfigId = gatewayConfigId;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
