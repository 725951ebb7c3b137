/*
 * Declares the reconciliation-bill operations for several payment channels. One group stores a
 * batch of statement records for a channel. Another reads the stored records for a time range back
 * as a page of one common account DTO. getAccountInfoByParams picks the search to run by channel.
 * Callers of the insert methods should expect their list to be consumed, because PayBillManageImpl
 * clears it for the alipay, wxpay and unionpay variants.
 */
package com.calvatro.opay.business.manage.bill;

import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.model.po.bill.PayRecordsAlipayPO;
import com.calvatro.opay.model.po.bill.PayRecordsSwiftpasspayPO;
import com.calvatro.opay.model.po.bill.PayRecordsUnionpayPO;
import com.calvatro.opay.model.po.bill.PayRecordsWxpayPO;
import com.calvatro.page.PageResult;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;
import com.calvatro.pay.model.dto.out.PayAccountOutDTO;

import java.util.List;

public interface PayBillManage {

	public void insertAlipayWithTx(List<PayRecordsAlipayPO> list);

	public void insertWxpayWithTx(List<PayRecordsWxpayPO> list);

	public void insertUnionpayWithTx(List<PayRecordsUnionpayPO> list);

	public void insertSwiftpasspayWithTx(List<PayRecordsSwiftpasspayPO> list);

	public void insertHhyicardpayWithTx(List<PayRecordsSwiftpasspayPO> list);

	public PageResult<PayAccountOutDTO> alipayBillSearch(PayAccountInDTO payAccountInDTO);

	public PageResult<PayAccountOutDTO> wxpayBillSearch(PayAccountInDTO payAccountInDTO);

	public PageResult<PayAccountOutDTO> unionpayBillSearch(PayAccountInDTO payAccountInDTO);

	public PageResult<PayAccountOutDTO> swiftBillSearch(PayAccountInDTO payAccountInDTO);

	public PageResult<PayAccountOutDTO> hhyiCardSearch(PayAccountInDTO payAccountInDTO);

	public PageResult<PayAccountOutDTO> getAccountInfoByParams(PayAccountInDTO payAccountInDTO) throws PayException;

}
