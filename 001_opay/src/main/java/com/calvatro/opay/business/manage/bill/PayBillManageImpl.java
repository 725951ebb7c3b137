/*
 * Stores each channel's payment statement records in the database and serves them back as pages of
 * PayAccountOutDTO. The insert methods walk the caller's list in pages of 1000 and decide for each
 * row whether it is new. The swiftpass variant decides this for the whole page in one query. New
 * rows and changed rows are then written with one batch call each per page. The search methods
 * call PageHelper.startPage right before a mapper's selectByCreateTime and convert each returned
 * row through the matching *BillTrans method, which sets the transaction type, amount and order
 * numbers from channel-specific fields. getAccountInfoByParams routes a request to one search by
 * its channel code, and the only state shared across calls is the four injected mappers.
 */
package com.calvatro.opay.business.manage.bill;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.common.utils.datastructure.CollectionUtil;
import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.common.utils.string.StringUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.mapper.bill.PayRecordsAlipayPOMapper;
import com.calvatro.opay.business.mapper.bill.PayRecordsSwiftpasspayPOMapper;
import com.calvatro.opay.business.mapper.bill.PayRecordsUnionpayPOMapper;
import com.calvatro.opay.business.mapper.bill.PayRecordsWxpayPOMapper;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.po.bill.PayRecordsAlipayPO;
import com.calvatro.opay.model.po.bill.PayRecordsSwiftpasspayPO;
import com.calvatro.opay.model.po.bill.PayRecordsUnionpayPO;
import com.calvatro.opay.model.po.bill.PayRecordsWxpayPO;
import com.calvatro.page.PageResult;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;
import com.calvatro.pay.model.dto.out.PayAccountOutDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 第三方对账
 */
@Service("payBillManage")
public class PayBillManageImpl implements PayBillManage {

    private static Logger logger = LoggerFactory.getLogger(PayBillManageImpl.class);

    /**
     * There is one mapper per channel table, and each insert and search method uses only its own
     * channel's mapper.
     */
    @Autowired
    private PayRecordsWxpayPOMapper payRecordsWxpayPoMapper;

    @Autowired
    private PayRecordsUnionpayPOMapper payRecordsUnionpayPoMapper;

    @Autowired
    private PayRecordsAlipayPOMapper payRecordsAlipayPoMapper;

    @Autowired
    private PayRecordsSwiftpasspayPOMapper payRecordsSwiftpasspayPoMapper;


    /**
     * Stores an imported alipay statement batch, returning at once on a null or empty list and
     * otherwise handling rows in pages of 1000, each looked up by selectByOrderInfo. A row not yet
     * stored is inserted, and a stored row whose bill date is still null gets its bill date
     * updated. A stored row that already has a bill date is left alone, so importing the same
     * statement twice writes nothing the second time.
     */
    @Override
    public void insertAlipayWithTx(List<PayRecordsAlipayPO> batchList) {
        if (CollectionUtils.isEmpty(batchList)) {
            return;
        }
        List<PayRecordsAlipayPO> insertList = new ArrayList<>();
        List<PayRecordsAlipayPO> updateList = new ArrayList<>();
        int itemsPerPage = 1000;
        int totalItems = batchList.size();
        // This is the ceiling of totalItems / 1000. For 2500 rows it gives 3 pages, covering
        // indices 0-999, 1000-1999 and 2000-2499.
        int pageCount = getPageCount(totalItems, itemsPerPage);
        PayRecordsAlipayPO alipayNow = null;
        PayRecordsAlipayPO alipayOld = null;
        for (int i = 0; i < pageCount; i++) {
            int startNum = i * itemsPerPage;
            int endNum = (i + 1) * itemsPerPage;
            // The kk < totalItems bound stops the last page early: in the 2500-row case page 2
            // runs kk from 2000 to 2499, although endNum is 3000.
            for (int kk = startNum; (kk < endNum) && (kk < totalItems); kk++) {
                alipayNow = batchList.get(kk);
                alipayOld = payRecordsAlipayPoMapper.selectByOrderInfo(alipayNow);
                // The lookup runs once per row, so each page costs up to 1000 selects before its
                // two batch writes.
                if (alipayOld != null && alipayOld.getBillDate() == null) {
                    updateList.add(alipayNow);
                } else if (alipayOld == null) {
                    insertList.add(alipayNow);
                }

            }
            if (CollectionUtils.isNotEmpty(insertList)) {
                payRecordsAlipayPoMapper.insertBatch(insertList);
            }
            if (CollectionUtils.isNotEmpty(updateList)) {
                payRecordsAlipayPoMapper.updateBillDateBatch(updateList);
            }
            // Clearing after each page keeps the next page's batch calls from writing these rows a
            // second time.
            insertList.clear();
            updateList.clear();
        }

        // The caller's list is emptied once all pages are written, so the caller cannot read those
        // rows from it afterwards.
        batchList.clear();
    }

    /**
     * Uses the same paging and insert-or-update flow as insertAlipayWithTx, but rows are matched
     * by selectByTransactionInfo, and a stored row is also updated when its refund status changes.
     */
    @Override
    public void insertWxpayWithTx(List<PayRecordsWxpayPO> batchList) {

        if (CollectionUtils.isEmpty(batchList)) {
            return;
        }

        List<PayRecordsWxpayPO> insertList = new ArrayList<>();
        List<PayRecordsWxpayPO> updateList = new ArrayList<>();

        //分页进行批量插入
        int itemsPerPage = 1000;
        int totalItems = batchList.size();
        int pageCount = getPageCount(totalItems, itemsPerPage);
        PayRecordsWxpayPO wxpayNow = null;
        PayRecordsWxpayPO wxpayOld = null;
        for (int i = 0; i < pageCount; i++) {
            int startNum = i * itemsPerPage;
            int endNum = (i + 1) * itemsPerPage;
            for (int kk = startNum; (kk < endNum) && (kk < totalItems); kk++) {
                wxpayNow = batchList.get(kk);
                wxpayOld = payRecordsWxpayPoMapper.selectByTransactionInfo(wxpayNow);
                //如果数据库存记录不为空并且wxpay对象的对账文件日期为空，更新对账日期
                if (wxpayOld != null) {
                    if (wxpayOld.getBillDate() == null) {
                        updateList.add(wxpayNow);
                    }else if(!StringUtil.isBlank(wxpayNow.getRefundStatus())&&!wxpayNow.getRefundStatus().equals(wxpayOld.getRefundStatus())){
                        //退款状态有变化时也更新
                        updateList.add(wxpayNow);
                    }
                } else if (wxpayOld == null) { //如果数据库存记录为空并，插入
                    insertList.add(wxpayNow);
                }

            }
            // Clearing inside each branch is enough here, because an empty list skips its branch
            // and has nothing to clear.
            if (CollectionUtils.isNotEmpty(insertList)) {
                payRecordsWxpayPoMapper.insertBatch(insertList);
                insertList.clear();
            }
            if (CollectionUtils.isNotEmpty(updateList)) {
                payRecordsWxpayPoMapper.updateBillDateBatch(updateList);
                updateList.clear();
            }


        }

        // Empties the caller's list, as insertAlipayWithTx does.
        batchList.clear();
    }

    /**
     * Pages unionpay statement rows in groups of 1000, as insertAlipayWithTx does, and matches
     * each row by selectByOrderInfo. Missing rows are inserted. Stored rows are updated when their
     * bill date is still null or when the incoming txnTime differs from the stored one.
     */
    @Override
    public void insertUnionpayWithTx(List<PayRecordsUnionpayPO> batchList) {
        if (CollectionUtils.isEmpty(batchList)) {
            return;
        }

        List<PayRecordsUnionpayPO> insertList = new ArrayList<>();
        List<PayRecordsUnionpayPO> updateList = new ArrayList<>();
        //分页进行批量插入
        int itemsPerPage = 1000;
        int totalItems = batchList.size();
        int pageCount = getPageCount(totalItems, itemsPerPage);
        PayRecordsUnionpayPO unionNow = null;
        PayRecordsUnionpayPO unionOld = null;
        for (int i = 0; i < pageCount; i++) {
            int startNum = i * itemsPerPage;
            int endNum = (i + 1) * itemsPerPage;
            for (int kk = startNum; (kk < endNum) && (kk < totalItems); kk++) {
                unionNow = batchList.get(kk);
                unionOld = payRecordsUnionpayPoMapper.selectByOrderInfo(unionNow);
                if (unionOld == null) {
                    insertList.add(unionNow);
                } else if (unionOld != null && (unionOld.getBillDate() == null || !unionOld.getTxnTime().equals(unionNow.getTxnTime()))) {
                    //如果数据库存记录不为空并且对账文件日期为空或交易时间有变化，更新对账日期
                    updateList.add(unionNow);

                }
            }
            if (CollectionUtils.isNotEmpty(insertList)) {
                payRecordsUnionpayPoMapper.insertBatch(insertList);
                insertList.clear();
            }
            if (CollectionUtils.isNotEmpty(updateList)) {
                System.out.println(JSONObject.toJSONString(updateList));
                payRecordsUnionpayPoMapper.updateBillDateBatch(updateList);
                updateList.clear();
            }
        }
        batchList.clear();
    }

    /**
     * Ceiling division: 2500 rows at 1000 per page leave remainder 500, giving 2 + 1 = 3 pages,
     * while 2000 rows give exactly 2 and 0 rows give 0. itemsPerPage must not be 0, since the %
     * would throw ArithmeticException, and every caller here passes 1000.
     */
    private int getPageCount(int totalItems, int itemsPerPage) {
        int pageCount = 0;
        if ((totalItems % itemsPerPage) == 0) {
            pageCount = totalItems / itemsPerPage;
        } else {
            pageCount = (totalItems / itemsPerPage) + 1;
        }
        return pageCount;
    }

    /**
     * Checks each page of up to 1000 swiftpass rows with a single selectByTransactionInfo call
     * that takes the whole page, unlike the per-row lookups above. Only rows absent from that
     * result are inserted, and stored rows are never updated. The caller's list is read through
     * copies and is not cleared.
     */
    @Override
    public void insertSwiftpasspayWithTx(List<PayRecordsSwiftpasspayPO> batchList) {
        if (CollectionUtils.isEmpty(batchList)) {
            return;
        }
        List<PayRecordsSwiftpasspayPO> insertList = new ArrayList<>();
        List<PayRecordsSwiftpasspayPO> isExistList = new ArrayList<>();
        //分页进行批量插入
        int itemsPerPage = 1000;
        int totalItems = batchList.size();
        int pageCount = getPageCount(totalItems, itemsPerPage);
        for (int i = 0; i < pageCount; i++) {
            int startNum = i * itemsPerPage;
            int endNum = (i + 1) * itemsPerPage;
            //复制分页数据，避免clear/removeAll修改batchList
            if (batchList.size() - startNum <= itemsPerPage) {
                insertList = new ArrayList<>(batchList.subList(startNum, batchList.size()));
            } else {
                insertList = new ArrayList<>(batchList.subList(startNum, endNum));
            }
            //查询是否存在
            isExistList = payRecordsSwiftpasspayPoMapper.selectByTransactionInfo(insertList);
            // A null result means the mapper found none of the page's rows, so the whole copied
            // page is inserted.
            if (isExistList == null) { //不存在，直接批量插入
                payRecordsSwiftpasspayPoMapper.insertBatch(insertList);
                insertList.clear();
            } else {
                // removeAll drops rows by PayRecordsSwiftpasspayPO.equals, so an input row is
                // skipped only when that equals matches it against a row in the query result.
                insertList.removeAll(isExistList); //--去除insertList中已经存在的单号
                payRecordsSwiftpasspayPoMapper.insertBatch(insertList);
                insertList.clear();
                isExistList.clear();
            }
        }
    }

    /**
     * Returns one page of alipay rows created between startTime and endTime for the company.
     * PageHelper.startPage must come directly before the mapper query, because it pages the next
     * query on the same thread. That is also why the result can be cast to Page, which carries the
     * total match count.
     */
    @Override
    public PageResult<PayAccountOutDTO> alipayBillSearch(PayAccountInDTO payAccountInDTO) {
        // 从逻辑库查询对应时间范围的已同步到对账表的数据
        PageHelper.startPage(payAccountInDTO.getCurrentPage(), payAccountInDTO.getItemsPerPage());
        Page<PayRecordsAlipayPO> page = (Page<PayRecordsAlipayPO>) payRecordsAlipayPoMapper.selectByCreateTime(payAccountInDTO.getStartTime(), payAccountInDTO.getEndTime(), payAccountInDTO.getCompanyId());
        List<PayRecordsAlipayPO> alipayList = page.getResult();
        PageResult<PayAccountOutDTO> pageResult = new PageResult<PayAccountOutDTO>();
        // An empty page yields total 0 and a null list rather than an empty list.
        if (!CollectionUtil.isBlank(alipayList)) {
            List<PayAccountOutDTO> accountOutList = new ArrayList<>();
            for (PayRecordsAlipayPO record : alipayList) {
                accountOutList.add(alipayBillTrans(record));
            }
            // getTotal counts every matching row, not just the rows on this page, and is narrowed
            // to int here.
            pageResult.setTotal((int) page.getTotal());
            pageResult.setListObj(accountOutList);
        } else {
            pageResult.setTotal(0);
            pageResult.setListObj(null);
        }
        return pageResult;
    }

    /**
     * Uses the same paging and conversion as alipayBillSearch, applied to wxpay rows through
     * wxpayBillTrans.
     */
    @Override
    public PageResult<PayAccountOutDTO> wxpayBillSearch(PayAccountInDTO payAccountInDTO) {
        // 逻辑库查询该时段下的微信账务-使用PageHelper方式
        PageHelper.startPage(payAccountInDTO.getCurrentPage(), payAccountInDTO.getItemsPerPage());
        Page<PayRecordsWxpayPO> page = (Page<PayRecordsWxpayPO>) payRecordsWxpayPoMapper.selectByCreateTime(payAccountInDTO.getStartTime(), payAccountInDTO.getEndTime(), payAccountInDTO.getCompanyId());
        List<PayRecordsWxpayPO> recordsList = page.getResult();
        PageResult<PayAccountOutDTO> pageResult = new PageResult<>();
        if (!CollectionUtil.isBlank(recordsList)) {
            List<PayAccountOutDTO> accountOutList = new ArrayList<>();
            for (PayRecordsWxpayPO record : recordsList) {
                accountOutList.add(wxpayBillTrans(record));
            }
            pageResult.setTotal((int) page.getTotal());
            pageResult.setListObj(accountOutList);
        } else {
            pageResult.setTotal(0);
            pageResult.setListObj(null);
        }
        return pageResult;
    }

    /**
     * Uses the same flow as alipayBillSearch for swiftpass rows, converted by swiftBillTrans.
     */
    @Override
    public PageResult<PayAccountOutDTO> swiftBillSearch(PayAccountInDTO payAccountInDTO) {
        // 逻辑库查询该时段下的swiftpass账务-使用PageHelper方式
        PageHelper.startPage(payAccountInDTO.getCurrentPage(), payAccountInDTO.getItemsPerPage());
        Page<PayRecordsSwiftpasspayPO> page = (Page<PayRecordsSwiftpasspayPO>) payRecordsSwiftpasspayPoMapper.selectByCreateTime(payAccountInDTO.getStartTime(), payAccountInDTO.getEndTime(), payAccountInDTO.getCompanyId());
        List<PayRecordsSwiftpasspayPO> recordsList = page.getResult();
        PageResult<PayAccountOutDTO> pageResult = new PageResult<>();
        if (!CollectionUtil.isBlank(recordsList)) {
            List<PayAccountOutDTO> accountOutList = new ArrayList<>();
            for (PayRecordsSwiftpasspayPO record : recordsList) {
                accountOutList.add(swiftBillTrans(record));
            }
            pageResult.setTotal((int) page.getTotal());
            pageResult.setListObj(accountOutList);
        } else {
            pageResult.setTotal(0);
            pageResult.setListObj(null);
        }
        return pageResult;
    }

    /**
     * Uses the same flow as alipayBillSearch for unionpay rows, except that rows whose trade code
     * gives no transaction type are dropped.
     */
    @Override
    public PageResult<PayAccountOutDTO> unionpayBillSearch(PayAccountInDTO payAccountInDTO) {
        // 逻辑库查询该时段下的unionpay账务-使用PageHelper方式
        PageHelper.startPage(payAccountInDTO.getCurrentPage(), payAccountInDTO.getItemsPerPage());
        Page<PayRecordsUnionpayPO> page = (Page<PayRecordsUnionpayPO>) payRecordsUnionpayPoMapper.selectByCreateTime(payAccountInDTO.getStartTime(), payAccountInDTO.getEndTime(), payAccountInDTO.getCompanyId());
        List<PayRecordsUnionpayPO> accountList = page.getResult();
        PageResult<PayAccountOutDTO> pageResult = new PageResult<>();
        if (!CollectionUtil.isBlank(accountList)) {
            List<PayAccountOutDTO> accountOutList = new ArrayList<>();
            for (PayRecordsUnionpayPO record : accountList) {
                PayAccountOutDTO payAccountOutDTO = unionpayBillTrans(record);
                // unionpayBillTrans leaves the type null for any trade code other than S30, S22,
                // S56 and S13. Such rows are left out of the list, but the total from
                // page.getTotal still counts them, so the list can be shorter than the page size.
                if (payAccountOutDTO.getTransactionType() != null) {
                    accountOutList.add(payAccountOutDTO);
                }
            }
            pageResult.setTotal((int) page.getTotal());
            pageResult.setListObj(accountOutList);
        } else {
            pageResult.setTotal(0);
            pageResult.setListObj(null);
        }
        return pageResult;
    }

    /**
     * Maps one alipay row to the common DTO, with income and outcome choosing the type. Income
     * 10.00 and outcome 0 give PAY with amount 10.00. Income 0 and outcome 5.00 give REFUND with
     * amount 5.00 and the IwAccountLogId as refund number. With both at zero, neither type nor
     * amount is set.
     */
    private PayAccountOutDTO alipayBillTrans(PayRecordsAlipayPO payRecordsAlipayPo) {
        PayAccountOutDTO payAccountOutDTO = new PayAccountOutDTO();
        payAccountOutDTO.setCompanyId(payRecordsAlipayPo.getCompanyId());
        payAccountOutDTO.setCurrency(payRecordsAlipayPo.getCurrency());
        payAccountOutDTO.setDepositBankNo(payRecordsAlipayPo.getDepositBankNo());
        payAccountOutDTO.setServiceFee(payRecordsAlipayPo.getServiceFee());
        payAccountOutDTO.setServiceFeeRatio(payRecordsAlipayPo.getServiceFeeRatio());
        payAccountOutDTO.setMerchantOutOrderNo(payRecordsAlipayPo.getMerchantOutOrderNo());
        payAccountOutDTO.setTransOutOrderNo(payRecordsAlipayPo.getTransOutOrderNo());
        payAccountOutDTO.setTradeNo(payRecordsAlipayPo.getTradeNo());
        payAccountOutDTO.setCreateTime(payRecordsAlipayPo.getCreateTime());
        payAccountOutDTO.setMerchantId(payRecordsAlipayPo.getMerchantId());
        // A transDate that is not in yyyy-MM-dd HH:mm:ss form is logged and leaves the DTO's
        // transDate unset, instead of failing the whole page.
        try {
            payAccountOutDTO.setTransDate(DateUtils.parseDate(payRecordsAlipayPo.getTransDate(), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("parse transDate exception>" + JSONObject.toJSONString(payAccountOutDTO), e);
        }
        // These constructors sit outside the try, so a null or non-numeric income or outcome
        // throws out of the search.
        BigDecimal income = new BigDecimal(payRecordsAlipayPo.getIncome());
        BigDecimal outcome = new BigDecimal(payRecordsAlipayPo.getOutcome());
        // compareTo returns 1 only when income is greater than zero, so a zero or negative income
        // falls through to the outcome check.
        if (income.compareTo(BigDecimal.ZERO) == 1) {
            payAccountOutDTO.setTransactionType(LocalPayConst.TransType.PAY);
            payAccountOutDTO.setAmount(income);
        } else if (outcome.compareTo(BigDecimal.ZERO) == 1) {
            payAccountOutDTO.setTransactionType(LocalPayConst.TransType.REFUND);
            payAccountOutDTO.setAmount(outcome);
            payAccountOutDTO.setRefundNo(payRecordsAlipayPo.getIwAccountLogId());
        }
        return payAccountOutDTO;
    }


    /**
     * Maps one wxpay row. Trade state SUCCESS gives PAY with the cashFee amount, and REFUND gives
     * REFUND with the refundFee amount and outTradeRefundNo. Any other state leaves type and
     * amount unset, while the order numbers, fees and dates are still copied. Amounts are taken as
     * stored, with no scaling.
     */
    private PayAccountOutDTO wxpayBillTrans(PayRecordsWxpayPO payRecordsWxpayPo) {
        PayAccountOutDTO payAccountOutDTO = new PayAccountOutDTO();
        String tradeState = payRecordsWxpayPo.getTradeState();
        if ("SUCCESS".equals(tradeState)) {
            payAccountOutDTO.setTransactionType(LocalPayConst.TransType.PAY);
            payAccountOutDTO.setAmount(new BigDecimal(payRecordsWxpayPo.getCashFee()));
        } else if ("REFUND".equals(tradeState)) {
            payAccountOutDTO.setTransactionType(LocalPayConst.TransType.REFUND);
            payAccountOutDTO.setAmount(new BigDecimal(payRecordsWxpayPo.getRefundFee()));
            payAccountOutDTO.setRefundNo(payRecordsWxpayPo.getOutTradeRefundNo());
        }
        payAccountOutDTO.setMerchantOutOrderNo(payRecordsWxpayPo.getOutTradeNo());
        payAccountOutDTO.setTradeNo(payRecordsWxpayPo.getTransactionId());
        payAccountOutDTO.setCompanyId(payRecordsWxpayPo.getCompanyId());
        payAccountOutDTO.setCurrency(payRecordsWxpayPo.getFeeType());
        payAccountOutDTO.setServiceFee(payRecordsWxpayPo.getServiceFee());
        payAccountOutDTO.setServiceFeeRatio(payRecordsWxpayPo.getRate());
        try {
            payAccountOutDTO.setTransDate(DateUtils.parseDate(payRecordsWxpayPo.getTransDate(), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("parse transDate exception>" + JSONObject.toJSONString(payAccountOutDTO), e);
        }

        payAccountOutDTO.setBillDate(payRecordsWxpayPo.getBillDate());
        payAccountOutDTO.setCreateTime(payRecordsWxpayPo.getCreateTime());
        payAccountOutDTO.setMerchantId(payRecordsWxpayPo.getMerchantId());
        return payAccountOutDTO;
    }

    /**
     * Maps one swiftpass row the same way as wxpayBillTrans, with three differences. The trade
     * states matched are the Chinese strings for payment success and refund. The PAY amount comes
     * from totalFee. transDate is copied as an already typed value rather than parsed from text.
     */
    private PayAccountOutDTO swiftBillTrans(PayRecordsSwiftpasspayPO payRecordsSwiftpasspayPo) {
        PayAccountOutDTO payAccountOutDTO = new PayAccountOutDTO();
        String tradeState = payRecordsSwiftpasspayPo.getTradeState();
        if ("支付成功".equals(tradeState)) {
            payAccountOutDTO.setTransactionType(LocalPayConst.TransType.PAY);
            payAccountOutDTO.setAmount(new BigDecimal(payRecordsSwiftpasspayPo.getTotalFee()));
        } else if ("转入退款".equals(tradeState)) {
            payAccountOutDTO.setTransactionType(LocalPayConst.TransType.REFUND);
            payAccountOutDTO.setAmount(new BigDecimal(payRecordsSwiftpasspayPo.getRefundFee()));
            payAccountOutDTO.setRefundNo(payRecordsSwiftpasspayPo.getOutTradeRefundNo());
        }
        payAccountOutDTO.setMerchantOutOrderNo(payRecordsSwiftpasspayPo.getOutTradeNo());
        payAccountOutDTO.setTradeNo(payRecordsSwiftpasspayPo.getTransactionId());
        payAccountOutDTO.setCompanyId(payRecordsSwiftpasspayPo.getCompanyId());
        payAccountOutDTO.setCurrency(payRecordsSwiftpasspayPo.getFeeType());
        payAccountOutDTO.setServiceFee(payRecordsSwiftpasspayPo.getServiceFee());
        payAccountOutDTO.setServiceFeeRatio(payRecordsSwiftpasspayPo.getRate());
        try {
            payAccountOutDTO.setTransDate(payRecordsSwiftpasspayPo.getTransDate());
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("parse transDate exception>" + JSONObject.toJSONString(payAccountOutDTO), e);
        }

        payAccountOutDTO.setBillDate(payRecordsSwiftpasspayPo.getBillDate());
        payAccountOutDTO.setCreateTime(payRecordsSwiftpasspayPo.getCreateTime());
        return payAccountOutDTO;
    }

    /**
     * Maps one unionpay row, dividing txnAmt by 100 to two decimals with half-up rounding, so
     * 12345 becomes 123.45 and 5 becomes 0.05. Trade code S30 is a refund: its refund number is
     * orderId, its merchant order number is the remark and its trade number is origQryid. S22, S56
     * and S13 are payments that use orderId and queryId. Any other code sets no type and no order
     * numbers.
     */
    private PayAccountOutDTO unionpayBillTrans(PayRecordsUnionpayPO payRecordsUnionpayPo) {
        PayAccountOutDTO payAccountOutDTO = new PayAccountOutDTO();
        payAccountOutDTO.setCompanyId(payRecordsUnionpayPo.getCompanyId());
        payAccountOutDTO.setAmount(new BigDecimal(payRecordsUnionpayPo.getTxnAmt()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP));
        if ("S30".equals(payRecordsUnionpayPo.getTradeCode())) { //退货
            payAccountOutDTO.setTransactionType(LocalPayConst.TransType.REFUND);  //2-退款
            payAccountOutDTO.setRefundNo(payRecordsUnionpayPo.getOrderId());
            payAccountOutDTO.setMerchantOutOrderNo(payRecordsUnionpayPo.getRemark());
            payAccountOutDTO.setTradeNo(payRecordsUnionpayPo.getOrigQryid());
        } else if ("S22".equals(payRecordsUnionpayPo.getTradeCode()) || "S56".equals(payRecordsUnionpayPo.getTradeCode()) || "S13".equals(payRecordsUnionpayPo.getTradeCode())) { //消费和其它
            payAccountOutDTO.setTransactionType(LocalPayConst.TransType.PAY);  //1-收款
            payAccountOutDTO.setMerchantOutOrderNo(payRecordsUnionpayPo.getOrderId());
            payAccountOutDTO.setTradeNo(payRecordsUnionpayPo.getQueryId());
        }
        try {
            // txnTime is read as a 14-digit yyyyMMddHHmmss value, and a parse failure is logged
            // and leaves transDate unset.
            payAccountOutDTO.setTransDate(DateUtils.parseDate(payRecordsUnionpayPo.getTxnTime(), "yyyyMMddHHmmss"));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("parse transDate exception>" + JSONObject.toJSONString(payAccountOutDTO), e);
        }
        payAccountOutDTO.setCreateTime(payRecordsUnionpayPo.getCreateTime());
        payAccountOutDTO.setBillDate(payRecordsUnionpayPo.getBillDate());
        payAccountOutDTO.setMerchantId(payRecordsUnionpayPo.getMerchantId());
        return payAccountOutDTO;
    }

    @Override
    public void insertHhyicardpayWithTx(List<PayRecordsSwiftpasspayPO> batchList) {
    }

    @Override
    public PageResult<PayAccountOutDTO> hhyiCardSearch(PayAccountInDTO payAccountInDTO) {
        return null;
    }

    /**
     * Picks the search by channelCode: alipay, wxpay, unionpay or swiftpasspay. Any other code
     * returns a fresh PageResult with no total or list set. A null code makes the String switch
     * throw NullPointerException.
     */
    @Override
    public PageResult<PayAccountOutDTO> getAccountInfoByParams(PayAccountInDTO payAccountInDTO) throws PayException {
        PageResult<PayAccountOutDTO> result = new PageResult();
        switch (payAccountInDTO.getChannelCode()) {
            case "alipay":
                result = alipayBillSearch(payAccountInDTO);
                break;
            case "wxpay":
                result = wxpayBillSearch(payAccountInDTO);
                break;
            case "unionpay":
                result = unionpayBillSearch(payAccountInDTO);
                break;
            case "swiftpasspay":
                result = swiftBillSearch(payAccountInDTO);
                break;
            default:
                break;
        }
        return result;
    }
}
