/*
 * Declares the single entry point that creates a combined payment from one request.
 */
package com.calvatro.opay.business;

import ody.soa.opay.request.CombineTransactionsCreatePayRequest;

/**
 * 统一下单
 */
public interface CombineTransactionsPayService {
    Object createCombineTransactionsPay(CombineTransactionsCreatePayRequest data) throws Exception;
}
