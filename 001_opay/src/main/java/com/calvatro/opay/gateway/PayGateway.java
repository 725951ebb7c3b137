package com.calvatro.opay.gateway;

import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;

import java.util.Map;

/**
 * Implementations are looked up by Spring bean name from ChannelEnum and GatewayEnum. A bean
 * registered under one of those names must implement this interface, or the cast fails with
 * ClassCastException during enum initialization.
 */
public interface PayGateway {

	/**
	 * (支付接口)
	 * 根据相应参数后业务类型
	 * @param dto
	 * @param gatewayConfig
	 * @throws Exception
	 */
	Object pay(PayOrderDTO dto, Map<String,Object> gatewayConfig) throws Exception;

	/**
	 * 
	 * Description:(退款申请接口)
	 *
	 * @param refundPO
	 * @param paymentGatewayDTO
	 * @param rechargeDetail
	 */
	PayRefundOutDTO refund(PayRefundDetailPO refundPO, PaymentGatewayDTO paymentGatewayDTO, PayRechargeDetailPO rechargeDetail)throws Exception;

	
	/**
	 * Description:(根据通知信息获取相应参数)
	 * @param order
	 * @param type
	 */
	PayReturnDTO getNotifyValue(PayOrderDTO order,int type);
		
	/***
	 *
	 * Description:(验签接口)
	 *
	 * @param params
	 * @param extParams
	 * @throws PayException
	 */
	Boolean validateNotifySign(Map<String, String> params, Map<String,Object> extParams) throws PayException;

	/**
	 *  
	 * Description:(支付查询)
	 *
	 * @param payOrder
	 * @param extParams
	 * @throws Exception
	 */
	Object payQuery(PayOrderDTO payOrder, Map<String,Object> extParams) throws Exception;
	
	/**
	 * 
	 * Description:(退款查询)
	 * 
	 * @param refundDetail
	 * @param foundPayGateway
	 * @throws Exception
	 */
	PayRefundDetailPO refundQuery(PayRefundDetailPO refundDetail, PaymentGatewayDTO foundPayGateway) throws Exception;
	
	/**
	 * 
	 * Description:(对账文件下载)
	 *
	 * @param parameter
	 * @param payAccountInDTO
	 * @throws Exception
	 */
	Object billDownload(Map<String, Object> parameter, PayAccountInDTO payAccountInDTO) throws Exception;

	/**
	 * Returns the same Map<String, String> shape that validateNotifySign accepts as params.
	 */
	Map<String, String> parseNotifyValue(PayOrderDTO payOrderDto);

	/**
	 * 检测订单状态，若是未支付则终止支付
	 * @param payOrderNo
	 * @param paymentGateway
	 * @throws Exception
	 */
    boolean checkAndCancelPay(String payOrderNo,PaymentGatewayDTO paymentGateway) throws Exception;

	/**
	 *
	 * 统一转账接口 对内
	 * @param fundTransferPO
	 * @param gatewayConfig 例如 云闪付需要商户号等信息
	 */
	UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO, Map<String, Object> gatewayConfig);

	 /** 
	 * 
	 * Description:(组合支付接口)
	 * @param dto
	 * @param gateways
	 * @throws Exception
	 */

    Object combinePay(PayOrderDTO dto, Map<Long, PaymentGatewayDTO> gateways) throws Exception;
}
