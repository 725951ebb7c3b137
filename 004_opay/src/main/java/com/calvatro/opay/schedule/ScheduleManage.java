/*
 * Holds the Spring cron triggers for the pay service's recurring jobs and hands each run to the
 * matching scheduler bean. Every trigger first asks DispatchByZk.canRun with the shared
 * DISPATCH_NAME and its own task name, and calls the work method only on true. Any exception is
 * logged through OdyExceptionFactory and the logger and not rethrown, so nothing propagates to the
 * Spring scheduler.
 */
package com.calvatro.opay.schedule;

import com.calvatro.dispatch.client.tools.DispatchByZk;
import com.calvatro.exception.factory.OdyExceptionFactory;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * Description: 任务进行调度管理类.<br>
 */
@Service("scheduleManage")
@Lazy(false)
public class ScheduleManage {

    private static final Logger logger = LoggerFactory.getLogger(ScheduleManage.class);
    @Resource(name = "notifyScheduler")
    private NotifyScheduler notifyScheduler;
    @Resource(name = "refundScheduler")
    private RefundScheduler refundScheduler;
    @Resource(name = "payTimeOutDealScheduler")
    private PayTimeOutDealScheduler payTimeOutDealScheduler;

    /**
     * BillsDownloadScheduler also passes this value, so every job shown here is gated under the
     * same dispatch group.
     */
    public static final String DISPATCH_NAME = "opay-group";//dispatch分组名称
    public static final String JOB_OPEN = "job.open";//job远程标识
    public static final String JOB_COMPANYID = "job.companyId";//job远程公司id
    
    /**
     * 处理支付定时调度
     * 每分钟执行一次
     */
	@Scheduled(cron = "0 0/1 * * * ?")
    public void startPayNotify() {
        try{
            // Each task name string is the key canRun checks for this job; changing it moves the
            // job to a different dispatch key.
            boolean isRun = DispatchByZk.canRun(DISPATCH_NAME, "handleNotify");
            if (isRun) {
            	notifyScheduler.handleNotify();
            }
        }catch (Exception e){
        	OdyExceptionFactory.log(e);
        	logger.error("支付通知订单失败补偿", e);
        }
    }

    /**
     * 自动退款定时器
     * 每分钟执行一次
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void startRefundApply() {
        try{
            boolean isRun = DispatchByZk.canRun(DISPATCH_NAME, "refundApply");
            if (isRun) {
                refundScheduler.refundApply();
            }
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("自动退款异常", e);
        }
    }
    /**
     * 退款状态变更通知调用系统定时器
     * 每20秒执行一次
     */
    @Scheduled(cron = "0/20 * * * * ?")
    public void startRefundResultNotify() {
        try{
            boolean isRun = DispatchByZk.canRun(DISPATCH_NAME, "refundNotifySourceSystem");
            // The gate result is logged on every trigger, including false, so this writes a log
            // line every 20 seconds.
            logger.info("执行退款状态变更通知" + isRun);
            if (isRun) {
                refundScheduler.refundNotifyCallerSystem();
            }
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("退款状态变更通知调用系统失败", e);
        }
    }

    /**
     * 支付超时处理调度
     * 每秒执行一次
     */
    @Scheduled(cron = "0/1 * * * * ? ")
    public void startPayTimeOutDeal() {
        try {
            boolean isRun = DispatchByZk.canRun(DISPATCH_NAME, "payTimeOutDeal");
            // Logged every second whether or not the job runs.
            logger.info("是否自动运行补偿:{}", isRun);
            if (isRun) {
                // payTimeOutDeal handles at most one due order per call, so this trigger clears at
                // most one expired payment per permitted one-second run.
                payTimeOutDealScheduler.payTimeOutDeal();
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("支付通知订单失败补偿", e);
        }
    }

    /**
     * 退款申请成功结果查询定时器
     * 每五分钟查询一次
     */
    @Scheduled(cron = "0 0/5 * * * ?")
    public void startQueryRefundApply() {
        try{
            boolean isRun = DispatchByZk.canRun(DISPATCH_NAME, "startQueryRefundAppy");
            if (isRun) {
                refundScheduler.refundApplySuccessDeal();
            }
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("自动退款异常", e);
        }
    }

}
