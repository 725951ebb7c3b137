/*
 * Declares the payment business contract: starting payments, including scan-code payment; handling
 * gateway callbacks for payments, combined payments, refunds and signing; forwarding results to
 * other systems; and reconciling with gateways through bill download, bill queries, order
 * compensation and order queries.
 */
package com.calvatro.opay.business;

import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.pay.model.dto.out.PayResultOutDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

public interface PayBusiness {
	public Object createPay(PayDtoInput payInput) throws Exception;
	/**
	 * 扫码支付，提供统一的接口
	 */
	public Object scanQRCodePay(PayDtoInput payDtoInput)throws Exception;
	/**
	 * Callback parameters arrive both as a map and as the raw request stream; payGateway is passed as
	 * it stands.
	 */
	public String payNotify(Map parameterMap, ServletInputStream inputStream, Integer payGateway) throws Exception;
	
	/**
	 * Takes a PayReturnPO rather than the raw parameter map and stream that payNotify receives.
	 */
	public void payNotifyDeal(PayReturnPO payReturnPO)throws Exception;

	/**
	 * Receives the whole HttpServletRequest instead of a parameter map and stream, and unlike
	 * payNotify returns nothing.
	 */
	public void combinePayNotify(Integer payGateway, HttpServletRequest request) throws Exception;

	public void dealCombinePayNotify(PayReturnPO payReturn) throws Exception;
	
	/**
	 * 退款单异步通知处理 
	 */
	public String refundNotify(Map parameterMap, ServletInputStream inputStream, Integer payGateway) throws Exception;
	
	/*
	 * 通知相关系统如订单系统
	 */
	public boolean notifyOtherSystem(String opayOrderCode,String opayNotifyContent) throws Exception;

	/**
	 * Declared without the public modifier, which changes nothing in an interface, where every
	 * method is public.
	 */
	boolean refundNotifyOtherSystem(PayRefundDetailPO payRefundDetailPO) throws Exception;

	public String opaySignNotify(Map parameterMap, ServletInputStream inputStream,
			Integer payGateway) throws Exception;

	public void gatewayBillDownload(String billDate, String gatewayCode) throws Exception;
	/**
	 * Takes a date range rather than the single billDate string used by gatewayBillDownload.
	 */
	public void queryPayBills(Date startDate, Date endDate, String gatewayCode, Integer pageCount) throws Exception;

	public void compensatePayOrder(List<PayRechargeDetailDTO> list) throws Exception;

	public void queryPayOrder(PayRechargeDetailPO detailPO) throws Exception;
	
	/**
	 * Takes a gateway code string and a PayResultOutDTO rather than the raw callback data that
	 * payNotify receives.
	 */
	public void f2fPayNotify(String gatewayCode ,PayResultOutDTO payResultOutDTO) throws Exception ;
}
