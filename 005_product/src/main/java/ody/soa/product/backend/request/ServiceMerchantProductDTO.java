/*
 * Bundles one merchant product for a service call: the merchant id, product info, merchant
 * settings, prices, a media list and a combine group, each held as a separate object. The class
 * only stores the references given to its setters and returns them unchanged, and it checks none
 * of them.
 */
package ody.soa.product.backend.request;

import java.util.List;

public class ServiceMerchantProductDTO {

    private Long merchantId;
    /**
     * Only the comment marks this as required, and nothing in this class enforces it.
     */
    private ProductInfoDTO productInfoDTO; //商品信息(必填 )
    private MerchantProductDTO merchantProductDTO;
    private MerchantProductPricesDTO merchantProductPricesDTO;
	/**
	 * The list is stored by reference, so later changes to the caller's list show through the
	 * getter.
	 */
	private List<ProductMediaDTO> productMediaDTOList;
    private MpCombineGroupDTO combineGroupDTO;

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public ProductInfoDTO getProductInfoDTO() {
		return productInfoDTO;
	}

	public void setProductInfoDTO(ProductInfoDTO productInfoDTO) {
		this.productInfoDTO = productInfoDTO;
	}

	public MerchantProductDTO getMerchantProductDTO() {
		return merchantProductDTO;
	}

	public void setMerchantProductDTO(MerchantProductDTO merchantProductDTO) {
		this.merchantProductDTO = merchantProductDTO;
	}

	public MerchantProductPricesDTO getMerchantProductPricesDTO() {
		return merchantProductPricesDTO;
	}

	public void setMerchantProductPricesDTO(MerchantProductPricesDTO merchantProductPricesDTO) {
		this.merchantProductPricesDTO = merchantProductPricesDTO;
	}

	public List<ProductMediaDTO> getProductMediaDTOList() {
		return productMediaDTOList;
	}

	public void setProductMediaDTOList(List<ProductMediaDTO> productMediaDTOList) {
		this.productMediaDTOList = productMediaDTOList;
	}

	public MpCombineGroupDTO getCombineGroupDTO() {
		return combineGroupDTO;
	}

	public void setCombineGroupDTO(MpCombineGroupDTO combineGroupDTO) {
		this.combineGroupDTO = combineGroupDTO;
	}
}
