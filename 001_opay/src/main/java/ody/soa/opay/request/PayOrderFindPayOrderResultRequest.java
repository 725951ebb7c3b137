package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayOrderService;
import ody.soa.opay.response.PayOrderFindPayOrderResultResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayOrderService.findPayOrderResult: the result of one payment, looked up by the opay
 * payment number when given, else by the business order code.
 */
public class PayOrderFindPayOrderResultRequest implements SoaSdkRequest<PayOrderService, PayOrderFindPayOrderResultResponse>, IBaseModel<PayOrderFindPayOrderResultRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "findPayOrderResult";
    }

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    @ApiModelProperty(value = "opay 支付单号")
    private String opayOrderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOpayOrderCode() {
        return opayOrderCode;
    }

    public void setOpayOrderCode(String opayOrderCode) {
        this.opayOrderCode = opayOrderCode;
    }
}
