/*
 * Runs a job every half hour during hours 11 and 12 that asks the pay business layer to download
 * gateway reconciliation bills for a short window of recent dates. The cron-triggered entry first
 * checks DispatchByZk under the shared "opay-group" name, then builds the date list and requests
 * one download per date.
 */
package com.calvatro.opay.schedule;

import com.calvatro.dispatch.client.tools.DispatchByZk;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.PayBusiness;
import com.calvatro.opay.business.utils.DateUtils;
import com.calvatro.opay.business.utils.PayException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * @Description: 下载支付系统对账单.<br>
 */
@Service("billsDownloadScheduler")
@EnableScheduling
@Lazy(false)
public class BillsDownloadScheduler {

    private static final Logger logger = LoggerFactory.getLogger(BillsDownloadScheduler.class);

    @Resource
    PayBusiness payDetailBusiness;

    /**
     * @Description: 下载支付系统对账单.<br> 
     */
    @Scheduled(cron = "0 0/30 11-12 * * ?")
    public void startPayBillsDownload() {
        try{
            // The download runs only when canRun returns true for this group and task name;
            // otherwise the run ends silently.
            boolean isRun = DispatchByZk.canRun(ScheduleManage.DISPATCH_NAME, "billDownload");
            if (isRun) {
                payBillsDownload();
            }
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("支付对账单下载出错",e);
        }
    }
    public void payBillsDownload() throws PayException {
        Date endDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDate);
        // startDate is the same time of day two calendar days earlier; DateUtils turns the range
        // into the date strings looped over below, with a step of 1.
        cal.add(Calendar.DATE, -2);
        Date startDate = cal.getTime();
        List<String> dateList = DateUtils.setDateSpaceStr(startDate,endDate,1);
        for(String strDate : dateList){
            // Each date is tried on its own, so a failing download is logged and the loop moves on
            // to the next date.
            try{
                payDetailBusiness.gatewayBillDownload(strDate, null);
            }catch (Exception e){
                OdyExceptionFactory.log(e);
                logger.error("billsDownloadScheduler payBillsDownload is exception>",e);
            }

        }




    }

}
