/*
 * Serializable paging request for stored provider bills. It carries gateway selectors, a bill date
 * and a start/end range, merchant and configuration ids, key strings and page settings. Every
 * field is boxed or a reference, starts null and has no constraint annotation, so this class
 * checks neither range nor consistency between fields. It is a flat bag of optional filters whose
 * combination is up to the service.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayAccountService;
import ody.soa.opay.response.PayAccountGetPayAccountBillsResponse;
import ody.soa.util.IBaseModel;
import ody.soa.util.PageResponse;

/**
 * Request of PayAccountService.getPayAccountBills: the stored provider bills of one gateway.
 * gateway 1/2/3/5/6 stands for alipay/wxpay/unionpay/swiftpasspay/hhyicardpay when channelCode
 * is empty.
 */
public class PayAccountGetPayAccountBillsRequest implements SoaSdkRequest<PayAccountService, PageResponse<PayAccountGetPayAccountBillsResponse>>, IBaseModel<PayAccountGetPayAccountBillsRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returns the PayAccountService method name used for routing, which must stay equal to
     * getPayAccountBills.
     */
    @Override
    public String getClientMethod() {
        return "getPayAccountBills";
    }

    /**
     * billsSearchGateway, gateway, gatewayCode and gatewayId are four separate ways to name a
     * gateway, set independently. This class does not reconcile them when they disagree.
     */
    @ApiModelProperty(value = "账单查询网关")
    private Integer billsSearchGateway;

    /**
     * billDate and the startTime/endTime pair are independent Date fields. Nothing here checks
     * that startTime precedes endTime or that billDate falls between them.
     */
    @ApiModelProperty(value = "账单日期")
    private Date billDate;

    /**
     * publicKey and primaryKey are unrelated String fields. Nothing here checks that they belong
     * to the same gateway account.
     */
    @ApiModelProperty(value = "公钥")
    private String publicKey;

    @ApiModelProperty(value = "网关编码")
    private String gatewayCode;

    @ApiModelProperty(value = "商户号")
    private String partner;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    /**
     * configId, merchantId and partner each narrow the lookup differently, and any of them may be
     * left null.
     */
    @ApiModelProperty(value = "支付网关配置id")
    private Long configId;

    @ApiModelProperty(value = "开始时间")
    private Date startTime;

    @ApiModelProperty(value = "结束时间")
    private Date endTime;

    @ApiModelProperty(value = "网关")
    private Integer gateway;

    @ApiModelProperty(value = "网关id")
    private Long gatewayId;

    @ApiModelProperty(value = "渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "私钥")
    private String primaryKey;

    /**
     * The page number and page size are boxed and unchecked. Null, zero or negative values reach
     * the service unchanged, so any defaulting or bounds apply only there.
     */
    @ApiModelProperty(value = "当前页")
    private Integer currentPage;

    @ApiModelProperty(value = "每页条数")
    private Integer itemsPerPage;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public Integer getBillsSearchGateway() {
        return billsSearchGateway;
    }

    public void setBillsSearchGateway(Integer billsSearchGateway) {
        this.billsSearchGateway = billsSearchGateway;
    }

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    /**
     * Date is mutable and the getter returns the stored instance. Changing the returned object
     * changes this request, and the same holds for billDate and endTime.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getGateway() {
        return gateway;
    }

    public void setGateway(Integer gateway) {
        this.gateway = gateway;
    }

    public Long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
