/*
 * Runs refund batch jobs, each called on its own: refundApply sends refunds in apply status to the
 * third party, refundApplySuccessDeal checks refunds whose application succeeded within the last
 * day for a final result, and refundNotifyCallerSystem tells the calling system about refunds not
 * yet notified. Each job loads its list from payRefundManage and handles records one by one,
 * catching and logging per record so one failure does not stop the batch.
 */
package com.calvatro.opay.schedule;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.PayBusiness;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.PayRefundManage;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.pay.model.dto.PayRefundDetailDTO;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 退款相关业务处理类
 */
@Service(value = "refundScheduler")
@Lazy(value=false)
public class RefundScheduler {

	private static final Logger logger = LoggerFactory
			.getLogger(RefundScheduler.class);

	@Resource
	private PayRefundManage payRefundManage;
	@Resource
	private PayRechargeManage payRechargeManage;
	
	@Resource
	private PayBusiness payDetailBusiness;
	
	/**
	 *  发起向第三方发起退款申请
	 * @throws Exception
	 */
	public void refundApply() throws Exception {
		// When a company id is configured it is put into SystemContext before querying; a blank
		// value leaves the context untouched, and a non-numeric value makes Long.valueOf throw out
		// of this method before any refund is read.
		String jobCompanyId = OccPropertiesLoaderUtils.getStringValue(ScheduleManage.JOB_COMPANYID);
		logger.info("向第三方发起退款申请companyId"+jobCompanyId);
		if(StringUtils.isNotBlank(jobCompanyId)){
			Long companyId = Long.valueOf(jobCompanyId);
			SystemContext.setCompanyId(companyId);
		}
		// The query condition selects refunds in APPLY_REFUND status for the current configuration
		// namespace only.
		PayRefundDetailPO po = new PayRefundDetailPO();
		po.setRefundStatus(LocalPayConst.RefundStatus.APPLY_REFUND);
        po.setEnv(OccPropertiesLoaderUtils.getNamespace());
		List<PayRefundDetailPO> refundList = payRefundManage.queryUnRefundOrder(po);
		logger.info("向第三方发起退款申请数据refundList"+JSONObject.toJSONString(refundList));
		if(CollectionUtils.isNotEmpty(refundList)){
			// Each refund has its own try block, so an exception from one refund is logged and the
			// remaining ones are still sent.
			for(PayRefundDetailPO refundOrder:refundList){
				logger.info("向第三方发起退款申请明细"+JSONObject.toJSONString(refundOrder));
				try {
					payRefundManage.refundToThirdSys(refundOrder);
				} catch (Exception e) {
					OdyExceptionFactory.log(e);
					logger.error("向第三方发起退款申请出错"+refundOrder.getId(),e);
				}
			}
			
		}
	}

	/**
	  *  处理退款完成或者失败状态从而进行回调通知调用方
	 * @throws Exception
	 */
	public void refundNotifyCallerSystem() throws Exception {
		List<PayRefundDetailPO> refundList = payRefundManage.selectNoNotifiedRefund();
		logger.info("执行退款成功或者失败状态的订单通知"+JSONObject.toJSONString(refundList));
		if(CollectionUtils.isNotEmpty(refundList)){
			for(PayRefundDetailPO detail:refundList){
				try {
					// The flag is set to 1 and saved only when the notification call returns true;
					// a false result logs the id and saves nothing.
					boolean notified = payDetailBusiness.refundNotifyOtherSystem(detail);
					logger.info("通知结果"+JSONObject.toJSONString(detail));
					if(!notified){
						logger.error("通知失败！"+detail.getId());
					}else{
						detail.setIsNotified(1);
						payRefundManage.updateRefundDetailWithTx(detail);
					}
				} catch (Exception e) {
				    OdyExceptionFactory.log(e);
					logger.error("退款回调出错"+detail.getId(),e);
					logger.info("执行退款成功或者失败状态的订单通知异常"+e);
				}
			}
		}
	}
	
	/**
	 *  处理申请退款已经成功但是没有退款成功的订单
	 * @throws Exception
	 */
	public void refundApplySuccessDeal() throws Exception{
		Date endDate=new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(endDate);
		// Subtracting one from DATE relies on Calendar's lenient default, so on the 1st of a month
		// day 0 rolls back to the last day of the previous month; the window is the 24 hours
		// ending now.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE)-1);
		Date startDate=cal.getTime();
		PayRefundDetailDTO refundCondition = new PayRefundDetailDTO();
		refundCondition.setEndDate(endDate);
		refundCondition.setStartDate(startDate);
		// The condition combines that window, APPLY_SUCCESS status and the current namespace; each
		// match is then checked for refund success one at a time.
		refundCondition.setRefundStatus(LocalPayConst.RefundStatus.APPLY_SUCCESS);
		refundCondition.setEnv(OccPropertiesLoaderUtils.getNamespace());
		List<PayRefundDetailPO> refundList = payRefundManage.queryRefundApplySuccessOrder(refundCondition);
		logger.info("执行退款申请成功但是没有退款的订单"+JSONObject.toJSONString(refundList));
		if(CollectionUtils.isNotEmpty(refundList)){
			for(PayRefundDetailPO detail:refundList){
				try { 
					payRefundManage.dealRefundApplyOrderIsRefundSuccess(detail);
				} catch (Exception e) {
				    OdyExceptionFactory.log(e);
					logger.error("执执行退款申请成功但是查询退款是否成功失败"+detail.getId(),e);
				}
				
			}
		}
	}
	
}
