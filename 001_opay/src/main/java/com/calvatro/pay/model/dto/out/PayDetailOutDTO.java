/*
 * Declares no fields, so an instance holds no data beyond its type.
 */
package com.calvatro.pay.model.dto.out;

import java.io.Serializable;

/**
 * 支付明细分页查询结果行。
 */
public class PayDetailOutDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
