/*
 * Reports the result of a fund transfer as a serializable bean: a success flag, a message, the
 * third-party transaction number and the third party's raw response text.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * Result of a fund transfer (PayFundTransferService.uniFundTransfer), also used for the risk-rule
 * check: status false means refused, with the reason in msg.
 */
public class PayUniFundTransferResponse implements IBaseModel<PayUniFundTransferResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The Boolean can be true, false or null; if (getStatus()) throws NullPointerException on
     * null, so Boolean.TRUE.equals(getStatus()) is the form that tolerates an unset flag.
     */
    @ApiModelProperty(value = "是否成功")
    private Boolean status;

    @ApiModelProperty(value = "结果信息")
    private String msg;

    /**
     * The third-party transaction number is separate from the raw response, so callers get it
     * without parsing.
     */
    @ApiModelProperty(value = "第三方转账单号")
    private String thirdTransactionNo;

    /**
     * The third party's raw response is kept as an unparsed String; any field needed from it must
     * be parsed by the caller.
     */
    @ApiModelProperty(value = "第三方返回报文")
    private String thirdTransferResponse;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThirdTransactionNo() {
        return thirdTransactionNo;
    }

    public void setThirdTransactionNo(String thirdTransactionNo) {
        this.thirdTransactionNo = thirdTransactionNo;
    }

    public String getThirdTransferResponse() {
        return thirdTransferResponse;
    }

    public void setThirdTransferResponse(String thirdTransferResponse) {
        this.thirdTransferResponse = thirdTransferResponse;
    }
}
