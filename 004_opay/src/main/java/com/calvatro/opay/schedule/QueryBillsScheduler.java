/*
 * Every three minutes, when the dispatch check allows this job, asks payDetailBusiness to query
 * third-party pay bills for the hour ending now; failures are logged and the batch simply waits
 * for the next tick.
 */
package com.calvatro.opay.schedule;

import com.calvatro.dispatch.client.tools.DispatchByZk;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.PayBusiness;
import com.calvatro.opay.business.utils.PayException;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service("queryBillsScheduler")
@EnableScheduling
@Lazy(false)
public class QueryBillsScheduler {
	
	private static final Logger logger = LoggerFactory.getLogger(QueryBillsScheduler.class);
	
	@Resource
	PayBusiness payDetailBusiness;
	
	/**
	 * Spring cron with seconds first: fires at second 0 of every third minute, e.g. 10:00:00,
	 * 10:03:00, 10:06:00.
	 */
	@Scheduled(cron = "0 0/3 * * * ?")
	public void startQueryPayBills() {
		try {
			// The bill pull runs only when canRun returns true for this dispatch name and job
			// name; otherwise this tick does nothing.
			boolean isRun = DispatchByZk.canRun(ScheduleManage.DISPATCH_NAME, "queryPayBills");
			if (isRun) {
				queryPayBills();//每3分钟拉取一下第三方的账单
			}
		} catch (Exception e) {
		    OdyExceptionFactory.log(e);
			logger.error("查单补偿异常", e);
		}
	}
	
	public void queryPayBills() throws PayException {
		Date endDate=new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(endDate);
		// The window reaches one hour back from now, so with a three-minute schedule successive
		// windows overlap and a bill falls inside about 20 runs (60 / 3).
		cal.add(Calendar.HOUR, -1);
		Date startDate=cal.getTime();
		try {
			payDetailBusiness.queryPayBills(startDate, endDate,"31",null);
		} catch (Exception e) {
		    OdyExceptionFactory.log(e);
			logger.error("QueryBillsScheduler startQueryPayBills is exception"+e.getMessage(),e);
		}
	
	}

}
