/*
 * Insert-only access for ComCallLogPOWithBLOBs records, advised by DBAspect's insert pointcut.
 */
package com.calvatro.opay.business.mapper.log;

import com.calvatro.opay.model.po.log.ComCallLogPOWithBLOBs;

public interface ComCallLogMapper {

    int insert(ComCallLogPOWithBLOBs comCallLog);

}
