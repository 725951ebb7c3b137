/*
 * Builds the query for PayOrderService.queryPayOrderInfo, which its type parameters bind to a List
 * of PayOrderQueryPayOrderInfoResponse. orderCode names the business order and payStatus can
 * narrow the records by status. Both are set through plain setters that store each value
 * unchanged.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayOrderService;
import ody.soa.opay.response.PayOrderQueryPayOrderInfoResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayOrderService.queryPayOrderInfo: the payment records of an order (orderCode
 * required). Copied into PayRechargeDetailDTO.
 */
public class PayOrderQueryPayOrderInfoRequest implements SoaSdkRequest<PayOrderService, List<PayOrderQueryPayOrderInfoResponse>>, IBaseModel<PayOrderQueryPayOrderInfoRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "queryPayOrderInfo";
    }

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    /**
     * The annotation gives the codes as 1 paying, 2 succeeded and 3 failed. The setter accepts any
     * Integer, and null leaves the status unset.
     */
    @ApiModelProperty(value = "支付状态 1 支付中 2 成功 3 失败")
    private Integer payStatus;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
}
