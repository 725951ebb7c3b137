/*
 * Holds the lookup keys for PayOrderService.findPayOrderInfoByParams, which the type parameters
 * bind to a List of PayOrderFindPayOrderInfoByParamsResponse. All three keys are Strings set
 * through plain setters, and nothing here checks which of them are filled in before the request is
 * sent.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayOrderService;
import ody.soa.opay.response.PayOrderFindPayOrderInfoByParamsResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayOrderService.findPayOrderInfoByParams: the paid records of an order (orderCode or
 * payNo required; payNo is the opay or the provider's payment number). Copied into PayOrderInDTO.
 */
public class PayOrderFindPayOrderInfoByParamsRequest implements SoaSdkRequest<PayOrderService, List<PayOrderFindPayOrderInfoByParamsResponse>>, IBaseModel<PayOrderFindPayOrderInfoByParamsRequest>, Serializable {
    /**
     * Fixed at 1L. Changing it would make instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "findPayOrderInfoByParams";
    }

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    @ApiModelProperty(value = "支付单号(opay 或第三方)")
    private String payNo;

    /**
     * batchNo is a third, optional key that holds the payment batch number given in its
     * annotation. It stays null when unset.
     */
    @ApiModelProperty(value = "支付批次号")
    private String batchNo;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
