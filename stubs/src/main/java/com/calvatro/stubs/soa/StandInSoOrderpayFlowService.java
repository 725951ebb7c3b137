// Stand-in for the order server's pay-flow service: logs each order payment record it receives
// and accepts it.
package com.calvatro.stubs.soa;

import com.alibaba.fastjson.JSON;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import ody.soa.oms.SoOrderpayFlowService;
import ody.soa.oms.request.SoOrderpayFlowSaveOrderpayFllowRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandInSoOrderpayFlowService implements SoOrderpayFlowService {

    private static final Logger logger = LoggerFactory.getLogger(StandInSoOrderpayFlowService.class);

    @Override
    public OutputDTO<Object> saveOrderpayFllow(InputDTO<SoOrderpayFlowSaveOrderpayFllowRequest> inputDTO) {
        logger.info("order stand-in SoOrderpayFlowService.saveOrderpayFllow: {}", JSON.toJSONString(inputDTO.getData()));
        return SoaUtil.resultSucess(null);
    }
}
