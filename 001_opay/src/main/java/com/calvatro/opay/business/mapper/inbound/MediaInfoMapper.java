/*
 * Mapper for MediaInfoPO keyed by Long, adding no methods beyond its two generic bases.
 */
package com.calvatro.opay.business.mapper.inbound;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.opay.model.po.log.MediaInfoPO;

public interface MediaInfoMapper extends BaseJdbcMapper<MediaInfoPO, Long>, BaseMapper<MediaInfoPO, Long> {
}
