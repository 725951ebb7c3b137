/*
 * Stores a call log by copying the DTO field by field into the blob-carrying persistence object
 * and inserting it through the mapper. Nothing is returned, so the insert's row count goes unused
 * and only an exception from the mapper reaches the caller.
 */
package com.calvatro.opay.business.manage.log;

import com.calvatro.opay.business.mapper.log.ComCallLogMapper;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.model.dto.log.ComCallLogDTO;
import com.calvatro.opay.model.po.log.ComCallLogPOWithBLOBs;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("comCallLogManage")
public class ComCallLogManageImpl implements ComCallLogManage {

	@Resource
	private ComCallLogMapper comCallLogMapper;

	@Override
	public void insertComCallLogWithTx(ComCallLogDTO comCallLogDTO) {
		ComCallLogPOWithBLOBs comCallLogPoWithBlobs = ObjectMapper.transferObject(comCallLogDTO,ComCallLogPOWithBLOBs.class);
		comCallLogMapper.insert(comCallLogPoWithBlobs);
	}

}
