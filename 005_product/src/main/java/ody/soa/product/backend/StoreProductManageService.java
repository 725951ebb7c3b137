package ody.soa.product.backend;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.client.annotation.SoaServiceClient;

import ody.soa.product.backend.request.ModifyPriceRequest;
import ody.soa.product.backend.request.UpLowerShelvesRequest;
import ody.soa.product.backend.response.ModifyPriceResponse;
import ody.soa.product.backend.response.UpLowerShelvesResponse;

/**
 * 商家品管理 
 */
@SoaServiceClient(name="back-product-web",interfaceName="ody.soa.product.backend.StoreProductManageService")
public interface StoreProductManageService  {
	/**
	 * 商家品上下架
	 * @param request
	 * @return
	 */
    public OutputDTO<UpLowerShelvesResponse> upLowerShelves(InputDTO<UpLowerShelvesRequest> request);
    /**
	 * 中台商家品价格变更
	 * @param request
	 * @return
	 */
    public OutputDTO<ModifyPriceResponse> modifyPrice(InputDTO<ModifyPriceRequest> request);
}
