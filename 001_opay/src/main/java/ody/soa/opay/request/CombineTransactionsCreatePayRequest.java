/*
 * Serializable request for a combined payment: one parent order code, a total amount and a
 * non-empty list of sub-orders, plus user, return-address, WeChat-code and extension data. Its
 * Bean Validation annotations mark which fields must be present. The two IP fields sit beside the
 * caller's data in the same object. Apart from the initialised expandMap, every field starts null.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayCoreService;
import ody.soa.opay.response.PayCoreCreatePayResponse;
import ody.soa.util.IBaseModel;

/**
 * Combined-payment request of PayCoreService.createCombineTransactionsPay: one parent order paid
 * with several sub-orders in one provider call. Copied (copyTo) into CreatePayDTO; the required
 * fields are checked by ValidUtil.fastFail through the constraint annotations.
 * createClientIp and createServerIp are filled by the service, not by the caller.
 */
public class CombineTransactionsCreatePayRequest implements SoaSdkRequest<PayCoreService, PayCoreCreatePayResponse>, IBaseModel<CombineTransactionsCreatePayRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returns the name of the PayCoreService method this request targets. It must stay equal to
     * createCombineTransactionsPay character for character, so renaming either side breaks the
     * link.
     */
    @Override
    public String getClientMethod() {
        return "createCombineTransactionsPay";
    }

    /**
     * NotBlank rejects null, the empty string and whitespace-only text. The field is spelled
     * parenOrderCode, and its accessors follow that spelling.
     */
    @ApiModelProperty(value = "父订单号")
    @NotBlank(message = "父订单号不能为空")
    private String parenOrderCode;

    /**
     * NotNull only checks presence. Zero, a negative amount or a total that differs from the sum
     * of sub-order money all pass these annotations.
     */
    @ApiModelProperty(value = "支付总金额")
    @NotNull(message = "支付总金额不能为空")
    private BigDecimal totalAmount;

    /**
     * NotEmpty rejects a null or zero-length list. Valid makes a validator also check each
     * CombineTransactionsOrderDTO's own constraints, so an element missing its order code or money
     * fails the whole request.
     */
    @ApiModelProperty(value = "子订单列表")
    @NotEmpty(message = "子订单列表不能为空")
    @Valid
    private List<CombineTransactionsOrderDTO> subOrderList;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "支付完成跳转地址")
    private String returnUrl;

    @ApiModelProperty(value = "微信授权code")
    private String wxCode;

    /**
     * The map starts as an empty HashMap, so NotNull holds by default. It fails only if
     * setExpandMap(null) is called, and an empty map still passes.
     */
    @ApiModelProperty(value = "扩展参数: openId, spOpenId")
    @NotNull(message = "扩展参数不能为空")
    private Map<String, Object> expandMap = new HashMap<>();

    /**
     * Plain strings with no format check. A value left here by the caller is carried like any
     * other field.
     */
    @ApiModelProperty(value = "客户端ip(服务端填写)")
    private String createClientIp;

    @ApiModelProperty(value = "服务端ip(服务端填写)")
    private String createServerIp;

    public String getParenOrderCode() {
        return parenOrderCode;
    }

    public void setParenOrderCode(String parenOrderCode) {
        this.parenOrderCode = parenOrderCode;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<CombineTransactionsOrderDTO> getSubOrderList() {
        return subOrderList;
    }

    public void setSubOrderList(List<CombineTransactionsOrderDTO> subOrderList) {
        this.subOrderList = subOrderList;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public Map<String, Object> getExpandMap() {
        return expandMap;
    }

    public void setExpandMap(Map<String, Object> expandMap) {
        this.expandMap = expandMap;
    }

    public String getCreateClientIp() {
        return createClientIp;
    }

    public void setCreateClientIp(String createClientIp) {
        this.createClientIp = createClientIp;
    }

    public String getCreateServerIp() {
        return createServerIp;
    }

    public void setCreateServerIp(String createServerIp) {
        this.createServerIp = createServerIp;
    }
}
