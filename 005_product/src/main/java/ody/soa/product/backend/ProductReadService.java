package ody.soa.product.backend;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.client.annotation.SoaServiceClient;

import java.util.List;

import ody.soa.SoaSdkBind;
import ody.soa.product.backend.request.ProductDetailRequest;
import ody.soa.product.backend.request.StandardProductQueryRequest;
import ody.soa.product.backend.request.StoreProductCountRequest;
import ody.soa.product.backend.request.StoreProductQueryCodeRequest;
import ody.soa.product.backend.request.StoreProductQueryRequest;
import ody.soa.product.backend.response.ProductDetailResponse;
import ody.soa.product.backend.response.StandardProductResponse;
import ody.soa.product.backend.response.StoreProductCountResponse;
import ody.soa.product.backend.response.StoreProductResponse;
import ody.soa.util.PageResult;

/**
 * 商品-对外开发-读服务 
 */
@SoaServiceClient(name="back-product-web",interfaceName="ody.soa.product.backend.ProductReadService")
public interface ProductReadService  {
	
	/**
	 * 标准品分页查询
	 * @param request
	 * @return
	 */
	@SoaSdkBind(StandardProductQueryRequest.class)
	public OutputDTO<PageResult<StandardProductResponse>> standardProductPage(InputDTO<StandardProductQueryRequest> request);
	
	/**
	 * 商家品分页查询
	 * @param request
	 * @return
	 */
	@SoaSdkBind(StoreProductQueryRequest.class)
	public OutputDTO<PageResult<StoreProductResponse>> storeProductPage(InputDTO<StoreProductQueryRequest> request);
	
	/**
	 * 商家品查询
	 * @param request
	 * @return
	 */
	@SoaSdkBind(StoreProductQueryCodeRequest.class)
	public OutputDTO<List<StoreProductResponse>> storeProductList(InputDTO<StoreProductQueryCodeRequest> request);
	
	/**
	 * 中台商品总数量
	 * @param request
	 * @return
	 */
	@SoaSdkBind(StoreProductCountRequest.class)
	public OutputDTO<StoreProductCountResponse> storeProductCount(InputDTO<StoreProductCountRequest> request);
	
	/**
	 * 获取商品详情
	 * @param request
	 * @return
	 */
	@SoaSdkBind(ProductDetailRequest.class)
	public OutputDTO<ProductDetailResponse> getProductDetail(InputDTO<ProductDetailRequest> request);
}
