/*
 * Carries one business order number to PayDetailService.getPayInfo, and its SoaSdkRequest type
 * parameters bind that call to a PayRechargeDetailDTO result. getClientMethod supplies the method
 * name, and orderNo is the only field.
 */
package ody.soa.opay.request;

import com.calvatro.pay.model.dto.PayRechargeDetailDTO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayDetailService;
import ody.soa.util.IBaseModel;

/**
 * Request of PayDetailService.getPayInfo: the payment record of a business order.
 */
public class PayDetailGetPayInfoRequest implements SoaSdkRequest<PayDetailService, PayRechargeDetailDTO>, IBaseModel<PayDetailGetPayInfoRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClientMethod() {
        return "getPayInfo";
    }

    /**
     * orderNo starts as null, and the setter stores any String unchecked, blank or empty included.
     */
    @ApiModelProperty(value = "业务订单号")
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
