/*
 * Declares the single operation for storing one call log record.
 */
package com.calvatro.opay.business.manage.log;

import com.calvatro.opay.model.dto.log.ComCallLogDTO;

public interface ComCallLogManage {


	void insertComCallLogWithTx(ComCallLogDTO comCallLogDTO);
}
