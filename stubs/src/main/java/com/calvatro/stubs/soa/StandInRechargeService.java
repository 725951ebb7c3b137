// Stand-in for the finance server's recharge service: logs each recharge result notice it
// receives and accepts it.
package com.calvatro.stubs.soa;

import com.alibaba.fastjson.JSON;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import ody.soa.finance.RechargeService;
import ody.soa.finance.request.RechargeRechargeNotifyRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandInRechargeService implements RechargeService {

    private static final Logger logger = LoggerFactory.getLogger(StandInRechargeService.class);

    @Override
    public OutputDTO<Object> rechargeNotify(InputDTO<RechargeRechargeNotifyRequest> inputDTO) {
        logger.info("finance stand-in RechargeService.rechargeNotify: {}", JSON.toJSONString(inputDTO.getData()));
        return SoaUtil.resultSucess(null);
    }
}
