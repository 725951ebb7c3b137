// Stand-in for the finance server's refund service: logs each refund result notice it receives
// and accepts it.
package com.calvatro.stubs.soa;

import com.alibaba.fastjson.JSON;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import ody.soa.finance.RefundService;
import ody.soa.finance.request.RefundNotifyRefundResultRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandInRefundService implements RefundService {

    private static final Logger logger = LoggerFactory.getLogger(StandInRefundService.class);

    @Override
    public OutputDTO<Object> notifyRefundResult(InputDTO<RefundNotifyRefundResultRequest> inputDTO) {
        logger.info("finance stand-in RefundService.notifyRefundResult: {}", JSON.toJSONString(inputDTO.getData()));
        return SoaUtil.resultSucess(null);
    }
}
