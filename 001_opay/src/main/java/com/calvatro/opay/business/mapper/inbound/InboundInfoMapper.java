/*
 * Mapper for InboundInfoPO keyed by Long, adding no methods beyond its two generic bases.
 */
package com.calvatro.opay.business.mapper.inbound;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.opay.model.po.log.InboundInfoPO;

public interface InboundInfoMapper extends BaseJdbcMapper<InboundInfoPO, Long>, BaseMapper<InboundInfoPO, Long> {
}
