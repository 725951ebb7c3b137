/*
 * Declares persistence operations on recharge records: creating and updating a record, bulk upload
 * from DTOs, setting the pay number and status, and queries by opay code, order code, user, page,
 * per-gateway summary and channel amount.
 */
package com.calvatro.opay.business.manage;

import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.model.dto.config.ChannelPayAmountDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.orderFlow.PayOrderFlowDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.page.PageResult;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.pay.model.dto.in.PayOrderInDTO;
import com.calvatro.pay.model.dto.out.PayOrderOutDTO;

import java.util.List;
import java.util.Map;

public interface PayRechargeManage {
    /**
     * Marked deprecated; returns a PayRechargeDetailPO given the payment input and the gateway
     * configuration.
     */
    @Deprecated
    public PayRechargeDetailPO createPayDetailWithTx(PayDtoInput payDtoInput,
                                                     PaymentGatewayDTO paymentGatewayDTO) throws Exception;

    public void updatePayRechargeDetailWithTx(PayRechargeDetailPO payRechargeDetailPO);

    public List<PayRechargeDetailPO> uploadOrderDetailWithTx(List<PayRechargeDetailDTO> list) throws Exception;


    /**
     * Two overloads set the pay number for an opay code, one with a string map of extra values and
     * one with a numeric pay status; both return an int.
     */
    public int updatePayNoWithTx(String opayCode, String payNo, Map<String,String> map);
    public int updatePayNoWithTx(String opayCode, String payNo, int payStatus);
    /**
     * 分页查询充值单
     */
    public PageResult<PayRechargeDetailDTO> queryPayOrderPage(PayRechargeDetailDTO query) throws PayException;

    /**
     * 查询充值单信息
     */
    public List<PayOrderOutDTO> queryPayOrderByOpayCode(PayOrderInDTO payOrderInDTO) throws PayException;

    /**
     * Overloads by argument: a PayOrderInDTO gives a list of output DTOs and may throw
     * PayException, while a bare opay code gives a single PO and may throw any Exception.
     */
    public PayRechargeDetailPO queryPayOrderByOpayCode(String opayCode) throws Exception;

    public PayRechargeDetailPO queryPayOrderByOpayCodeForUpdate(String opayCode) throws Exception;

    /**
     * Takes a whole DTO rather than a user id, so the id and any other filters come from that DTO.
     */
    public PayRechargeDetailPO queryLastPayByUserId(PayRechargeDetailDTO payRechargeDetailDTO);

    public PayRechargeDetailPO queryPayOrderByOrderCode(String orderCode) throws Exception;

    /**
     * Uses the PayOrderFlowDTO type both for the query filter and for each result row.
     */
    public List<PayOrderFlowDTO> queryPayOrderSummaryByGateway(PayOrderFlowDTO payOrderFlowDTO) throws Exception;

    /**
     * ChannelPayAmountDTO serves as both filter and result type, and no checked exception is
     * declared.
     */
    public List<ChannelPayAmountDTO> getChannelPayAmount(ChannelPayAmountDTO channelPayAmountDTO);
}
