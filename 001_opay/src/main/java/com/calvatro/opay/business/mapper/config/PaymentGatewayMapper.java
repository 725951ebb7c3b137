/*
 * Gateway data access. The write methods take persistence objects, while every read takes a DTO
 * filter and returns DTOs: several named list queries plus a single lookup by id. All names start
 * with insert, update, delete or query, so DBAspect advises each one.
 */
package com.calvatro.opay.business.mapper.config;

import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.po.config.PaymentGatewayPO;

import java.util.List;

public interface PaymentGatewayMapper {

    int insert(PaymentGatewayPO po);

    int updateByPrimaryKey(PaymentGatewayPO po);

    int deleteByPrimaryKey(Long id);

    List<PaymentGatewayDTO> queryGatewayList(PaymentGatewayDTO gateway);

    List<PaymentGatewayDTO> queryGatewayChannelList(PaymentGatewayDTO gateway);

    /**
     * The id is a primitive long, so callers must unbox a non-null id before calling.
     */
    PaymentGatewayDTO queryGatewayByParamKey(long id);

	List<PaymentGatewayDTO> queryCashierGatewayList(PaymentGatewayDTO dto);

	List<PaymentGatewayDTO> queryChkGatewayList(PaymentGatewayDTO gateway);
}
