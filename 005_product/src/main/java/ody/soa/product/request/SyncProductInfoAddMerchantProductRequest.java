/*
 * Builds a bulk add-merchant-product call for SyncProductInfoService. A single merchant id and a
 * batch serial number wrap a list of per-SKU rows. Each row carries retail, cost and settlement
 * prices, sale status, retail and wholesale stock, an ERP code and dismount quantities. Through
 * SoaSdkRequest the class binds the service and the response type, and getClientMethod names the
 * target operation. The rows are instances of the nested static SyncProductDataDTO, which can be
 * created without an outer request.
 */
package ody.soa.product.request;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.product.SyncProductInfoService;
import ody.soa.product.response.SyncProductInfoAddMerchantProductResponse;
import ody.soa.util.IBaseModel;

/**
 * 请求参数对象
 */
public class SyncProductInfoAddMerchantProductRequest implements SoaSdkRequest<SyncProductInfoService, SyncProductInfoAddMerchantProductResponse>, IBaseModel<SyncProductInfoAddMerchantProductRequest> {
    /**
     * Returns the same constant for every instance, whatever the field values.
     */
    @Override
    public String getClientMethod() {
        return "addMerchantProduct";
    }

    @ApiModelProperty(value = "中台商家id")
    private Long merchantId;

    /**
     * The request-level serial number is a String, while each row's serialNo is a Long; they are
     * separate fields, and nothing here relates one to the other.
     */
    @ApiModelProperty(value = "流水号")
    private String serialNo;

    /**
     * Setter and getter pass the list through by reference; an empty or null list is stored as is.
     */
    @ApiModelProperty(value = "请求参数数据")
    private List<SyncProductDataDTO> dataList;


    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public List<SyncProductDataDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<SyncProductDataDTO> dataList) {
        this.dataList = dataList;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }


   /**
    * Static, so rows are built on their own and then placed in dataList; it shares its simple name
    * with the row class in the store-product request, so code that uses both must qualify one of
    * them.
    */
   public static class SyncProductDataDTO {
        @ApiModelProperty(value = "主数据标品ID")
        private String skuId;

       @ApiModelProperty(value = "批次号流水号")
       private Long serialNo;

       /**
        * Prices are BigDecimal so an amount such as 12.30 keeps its exact digits and scale, which
        * a double would not.
        */
       @ApiModelProperty(value = "商品零售价格")
       private BigDecimal price;

       @ApiModelProperty(value = "商品成本价")
       private BigDecimal costPrice;

       @ApiModelProperty(value = "商品结算价格")
       private BigDecimal referenceSettlementPrice;

       @ApiModelProperty(value = "商品可售状态 :0-不可售;1-可售")
       private Integer canSale;

       /**
        * Stock quantities are BigDecimal as well, so fractional amounts such as 0.5 can be sent.
        */
       @ApiModelProperty(value = "库存")
       private BigDecimal stock;

       @ApiModelProperty(value = "批发库存")
       private BigDecimal wholesaleStockNum;

       @ApiModelProperty(value = "连锁ERP商品编码")
       private String lsErpcode;

       /**
        * Starts at BigDecimal.ONE, so a row built without calling setSystemDismountNum reports 1.
        * Every other field in the row starts null, including manualDismountNum.
        */
       private BigDecimal systemDismountNum = BigDecimal.ONE;//拆零数量同步
       private BigDecimal manualDismountNum;//手工拆零减(PC订单)

       /**
        * A plain Integer: only the comment gives meaning to 0 and 1, and a null or any other value
        * is stored without a check.
        */
       private Integer operateType;//0:减 1:增

       public BigDecimal getStock() {
           return stock;
       }

       public BigDecimal getReferenceSettlementPrice() {
           return referenceSettlementPrice;
       }

       public void setReferenceSettlementPrice(BigDecimal referenceSettlementPrice) {
           this.referenceSettlementPrice = referenceSettlementPrice;
       }

       public void setStock(BigDecimal stock) {
           this.stock = stock;
       }

       public String getSkuId() {
           return skuId;
       }

       public void setSkuId(String skuId) {
           this.skuId = skuId;
       }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

       public Integer getCanSale() {
           return canSale;
       }

       public void setCanSale(Integer canSale) {
           this.canSale = canSale;
       }

        public Long getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(Long serialNo) {
            this.serialNo = serialNo;
        }

       public BigDecimal getCostPrice() {
           return costPrice;
       }

       public void setCostPrice(BigDecimal costPrice) {
           this.costPrice = costPrice;
       }

       public String getLsErpcode() {
           return lsErpcode;
       }

       public void setLsErpcode(String lsErpcode) {
           this.lsErpcode = lsErpcode;
       }

       public BigDecimal getWholesaleStockNum() {
           return wholesaleStockNum;
       }

       public void setWholesaleStockNum(BigDecimal wholesaleStockNum) {
           this.wholesaleStockNum = wholesaleStockNum;
       }

       public BigDecimal getManualDismountNum() {
           return manualDismountNum;
       }

       public void setManualDismountNum(BigDecimal manualDismountNum) {
           this.manualDismountNum = manualDismountNum;
       }

       public BigDecimal getSystemDismountNum() {
           return systemDismountNum;
       }

       public void setSystemDismountNum(BigDecimal systemDismountNum) {
           this.systemDismountNum = systemDismountNum;
       }

       public Integer getOperateType() {
           return operateType;
       }

       public void setOperateType(Integer operateType) {
           this.operateType = operateType;
       }
   }
}
