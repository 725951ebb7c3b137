package com.calvatro.pay.model.constant;

/**
 * Fund transfer status codes (pay_fund_transfer.transfer_status): 0 applied, 1 success, 2 failure.
 */
public class ConstantFundTransfer {

    /** 转账申请 */
    public static final Integer TRANSFER_STATUS_APPLY = 0;

    private ConstantFundTransfer() {
    }
}
