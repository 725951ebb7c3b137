/*
 * Loads unhandled payment-type callback records from payReturnManage and passes each to
 * payDetailBusiness, picking the combined-payment handler or the ordinary one by payment type,
 * then logs the count and the elapsed time.
 */
package com.calvatro.opay.schedule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.PayBusiness;
import com.calvatro.opay.business.manage.PayReturnManage;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.pay.model.constant.ConstantPay;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service(value ="notifyScheduler")
@Lazy(value=false)
public class NotifyScheduler {

  private static final Logger logger = LoggerFactory.getLogger(NotifyScheduler.class);
  
	
	@Resource(name="payDetailBusiness")
	private PayBusiness payDetailBusiness;
	
	@Resource(name="payReturnManage")
	private PayReturnManage payReturnManage;
	

	
	/**
	 * 处理尚未处理的支付回调通知，合并支付与普通支付分别处理
	 */
	public void handleNotify() {
		List<PayReturnPO> list = payReturnManage.selectNotHandleNotify(LocalPayConst.NotifyType.PAY);
    	long startTime = System.currentTimeMillis();
    	logger.error("查询到待处理条数为："+list.size());
    	for(PayReturnPO po : list){
    		try {
    			// Calling equals on the constant means a record whose payment type is null takes
    			// the ordinary payNotifyDeal branch instead of throwing.
    			if(ConstantPay.COMBINE.equals(po.getPaymentType())){
    				payDetailBusiness.dealCombinePayNotify(po);
				 }else{
					 payDetailBusiness.payNotifyDeal(po);
				 }
    		}catch(Exception e) {
    		    OdyExceptionFactory.log(e);
    			logger.error("handleNotify"+e.getMessage() +"opayOrderCode="+JSONObject.toJSONString(po.getOpayOrderCode()),e);
    		}
    	}
		long endTime = System.currentTimeMillis();
		// Elapsed milliseconds are divided by 1000.0 to give seconds with a fraction, e.g. 2500 ms
		// is logged as 2.5.
		logger.error("处理耗时:" + (endTime - startTime) / 1000.0 + "秒");
	}
	
	public void handleRefundNotify() {
	}
	
}
