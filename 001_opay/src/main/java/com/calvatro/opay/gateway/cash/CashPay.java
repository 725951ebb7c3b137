/*
 * Settles payments and refunds at once without contacting any remote service. pay reports success
 * for the given order, refund always reports a completed refund, and notification signatures
 * always pass. The remaining PayGateway operations return null or false, so callers get no
 * notification data, query result, bill, transfer result or combined payment from this gateway.
 */
package com.calvatro.opay.gateway.cash;

import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.config.PayFundTransferPO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.UniFundTransferResDTO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;
import com.calvatro.pay.model.dto.out.PayResultOutDTO;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service("cashpay")
public class CashPay implements PayGateway {
	private static final Log logger = LogFactory.getLog(CashPay.class);

	// 新建支付单
	@Override
	public Object pay(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) throws Exception {
		PayResultOutDTO payResultOutDTO=new PayResultOutDTO();
	    // A null order yields an empty result with no status and no order code.
	    if(payOrder!=null){
	        payResultOutDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
	        payResultOutDTO.setOPayOrderCode(payOrder.getPayOrderCode());
	    }
		return payResultOutDTO;
	}
	
	// 退款
	@Override
	public PayRefundOutDTO refund(PayRefundDetailPO payRefundDetailPo, PaymentGatewayDTO paymentGatewayDTO,
			PayRechargeDetailPO payRechargeDetailPo) throws Exception {
		PayRefundOutDTO refundOutDTO = new PayRefundOutDTO();
		// The refund is reported as finished, not merely applied for, whatever the refund record
		// or the original payment holds.
		refundOutDTO.setResultStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
		refundOutDTO.setReusltHtml("退款成功");
		return refundOutDTO;
	}
	
	// 支付回调
	@Override
	public PayReturnDTO getNotifyValue(PayOrderDTO payOrderDto, int notifyType) {
		// No notification values are produced; callers receive null.
		return null;
	}
	
	// 获取回调参数
	@Override
	public Map<String, String> parseNotifyValue(PayOrderDTO payOrderDto) {
		// No notification parameters are parsed; callers receive null.
		return null;
	}

	@Override
	public Boolean validateNotifySign(Map<String, String> requestMap, Map<String, Object> gatewayConfig)
			throws PayException {
		// Every notification passes signature checking, because nothing is checked.
		return true;
	}

	// 支付结果查询
	@Override
	public Object payQuery(PayOrderDTO payOrder, Map<String, Object> gatewayConfig) {
		// There is no query result; null is returned for every order.
		return null;
	}

	// 退款结果查询
	@Override
	public PayRefundDetailPO refundQuery(PayRefundDetailPO payRefundDetailPo,
			PaymentGatewayDTO paymentGatewayDTO) {
		// Refund status is never looked up; null is returned.
		return null;
	}

    @Override
    public Object billDownload(Map<String, Object> gatewayConfig,PayAccountInDTO payAccountInDTO) throws Exception {
        // No bill is produced; null is returned.
        return null;
    }

	@Override
	public boolean checkAndCancelPay(String opayOrderCode,PaymentGatewayDTO paymentGatewayDTO) {
		// Reports that nothing was cancelled.
		return false;
	}

	@Override
	public UniFundTransferResDTO uniFundTransfer(PayFundTransferPO fundTransferPO,Map<String, Object> gatewayConfig) {
		// Fund transfer is not handled; null is returned.
		return null;
	}


	@Override
    public Object combinePay(PayOrderDTO payOrderDTO,Map<Long, PaymentGatewayDTO> gatewayDTOMap) throws Exception{
		// Combined payment is not handled; null is returned.
		return null;
	}
}
