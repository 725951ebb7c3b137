/*
 * Handles at most one expired payment per call from a Redis sorted-set delay queue whose members
 * are pay order codes, scored by a due time in epoch milliseconds. It reads the head of the set.
 * Once that due time has passed, it loads the recharge record. If the record is still waiting for
 * payment, its gateway is resolved from its payment config and asked to check and cancel the pay,
 * and a false result marks the order failed. The finally block removes any entry that was read as
 * due.
 */
package com.calvatro.opay.schedule;

import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.gateway.GatewayEnum;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;

import java.util.Calendar;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Description: 支付超时处理定时调度.<br>
 */
@Service("payTimeOutDealScheduler")
@Lazy(false)
public class PayTimeOutDealScheduler {

    private static final Logger logger = LoggerFactory.getLogger(RefundScheduler.class);
    @Autowired
    private RedisCacheProxy cacheProxy;
    @Resource(name = "payRechargeManage")
    private PayRechargeManage payRechargeManage;
    @Resource(name = "gatewayManage")
    private GatewayManage gatewayManage;

    public static final String PAY_ORDER_SET_KEY ="payOrderCode" ;//延时任务缓存key


    /**
     * 支付超时处理
     */
    public void payTimeOutDeal() {
        logger.info("进入超时处理Schedule");
        String payOrderCode = null;
        try {
            // Indices 0 to 1 ask for up to two members with their scores; only the first key of
            // the returned map is used.
            Map<Double, Object> items = cacheProxy.zRANGEAndScore(PAY_ORDER_SET_KEY, 0, 1);
            if (items == null || items.isEmpty()) {
                logger.info("当前没有未处理的支付订单");
                return;
            }
            Double score = (Double) items.keySet().toArray()[0];
            Calendar cal = Calendar.getInstance();
            long nowMillis = cal.getTimeInMillis();
            // The long is widened to double for the compare. With a score of 1000.0 and now at 999
            // the entry is not yet due: nothing is removed, and the same entry is checked again on
            // the next call.
            if (nowMillis >= score) {
                payOrderCode = (String) items.get(score);
                logger.info("正在处理支付超时，支付订单号："+ payOrderCode);
                PayRechargeDetailPO resultRechargeDetailPo = payRechargeManage.queryPayOrderByOpayCode(payOrderCode);
                if(LocalPayConst.PayStatus.WAIT==resultRechargeDetailPo.getPayStatus()){
                    PaymentGatewayDTO paymentGatewayDTO = gatewayManage.getGatewayWithParam(resultRechargeDetailPo.getPaymentConfigId());
                    PayGateway payGateway = GatewayEnum.getPayGateway(paymentGatewayDTO.getGatewayCode());
                    logger.info("开始支付结果查询与撤回,payOrderCode:"+payOrderCode);
                    // A true result leaves the status as it is; only false writes FAIL with a null
                    // pay number.
                    boolean paySuccess = payGateway.checkAndCancelPay(payOrderCode, paymentGatewayDTO);
                    if (!paySuccess) {
                        logger.info("支付超时未支付，支付订单号："+ payOrderCode);
                        payRechargeManage.updatePayNoWithTx(payOrderCode,null,LocalPayConst.PayStatus.FAIL);
                    }
                }
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("支付超时处理失败",e);
        } finally {
            // payOrderCode is set only after an entry is found due, so an exception thrown past
            // that point still removes the entry and it is not retried. An entry that is not yet
            // due stays queued.
            if (StringUtils.isNotEmpty(payOrderCode)) {
                cacheProxy.zREM(PAY_ORDER_SET_KEY, payOrderCode);
                logger.error("redis订单延时队列消费支付订单,payOrderCode:"+ payOrderCode);
            }

        }
    }

}
