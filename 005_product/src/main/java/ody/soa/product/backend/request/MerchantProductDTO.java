/*
 * Holds four merchant-product settings, each marked @NotNull, so a Bean Validation pass rejects
 * the object if any one is null; the class itself only stores and returns values.
 */
package ody.soa.product.backend.request;

import javax.validation.constraints.NotNull;

public class MerchantProductDTO {

    /**
     * The constraint acts only when a validator runs on this object, and the setters accept null
     * without complaint.
     */
    @NotNull
    private Integer sourceType; //中台商品类型(必填 1:中台主数据导入)
    @NotNull
    private String sourceChannel;
    @NotNull
    private Integer typeOfProduct;
    @NotNull
    private Integer canSale; //商品可售状态(必填 )

	public Integer getSourceType() {
		return sourceType;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public String getSourceChannel() {
		return sourceChannel;
	}

	public void setSourceChannel(String sourceChannel) {
		this.sourceChannel = sourceChannel;
	}
	
	public Integer getTypeOfProduct() {
		return typeOfProduct;
	}

	public void setTypeOfProduct(Integer typeOfProduct) {
		this.typeOfProduct = typeOfProduct;
	}

	public Integer getCanSale() {
		return canSale;
	}

	public void setCanSale(Integer canSale) {
		this.canSale = canSale;
	}
}
