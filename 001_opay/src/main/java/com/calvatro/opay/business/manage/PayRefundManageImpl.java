/*
 * Manages a refund record in the refund-detail table from creation to its final status.
 * createRefundOrderWithTx rejects a request whose apply number and refundment code already have a
 * row, looks up the original payment flow, assigns a batch number and inserts the row.
 * refundToThirdSys, called directly or on a Spring async thread, sends the row to the channel
 * gateway chosen by the payment's config and writes back the returned status. Results arrive as
 * PayReturnPO objects matched by batch number, or are fetched by
 * dealRefundApplyOrderIsRefundSuccess for rows in APPLY_SUCCESS. Queries for pending work are
 * either limited to the current configuration namespace or capped at 100 rows.
 */
package com.calvatro.opay.business.manage;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.common.DateUtil;
import com.calvatro.common.utils.datastructure.CollectionUtil;
import com.calvatro.common.utils.object.ObjectUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.config.CommonConfig;
import com.calvatro.opay.business.facade.FinanceServiceFacade;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.business.mapper.PayRefundDetailPOMapper;
import com.calvatro.opay.business.utils.DBAspect;
import com.calvatro.opay.business.utils.ExceptionCode;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.gateway.ChannelEnum;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.pay.model.dto.PayRefundDetailDTO;
import com.calvatro.pay.model.dto.PayRefundOutDTO;
import com.calvatro.soa.BeanUtils;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service("payRefundManage")
public class PayRefundManageImpl implements PayRefundManage {


	private static final Log logger = LogFactory.getLog(PayRefundManageImpl.class);

	@Resource(name = "payRechargeManage")
	private PayRechargeManage payRechargeManage;
	@Resource
	private CommonConfig commonConfig;
	@Autowired
	private PayRefundDetailPOMapper payRefundDetailPoMapper;
	@Resource(name = "gatewayManage")
	private GatewayManage gatewayManage;
	@Autowired
	private FinanceServiceFacade financeServiceFacade;

	@Override
	public String getRefundBatchNo(Long paymentConfigId)throws Exception {
		// The gateway comes from the gateway cache; an unknown config id aborts with business
		// error 150032 before any number is built.
		PaymentGatewayDTO paymentGatewayDTO = gatewayManage.getPaymentGatewayCache(paymentConfigId);
		if (paymentGatewayDTO == null) {
			throw OdyExceptionFactory.businessException("150032");
		}

		String tag = ObjectUtils.defaultIfNull(paymentGatewayDTO.getTag(), "");
		String env = "";
		if (StringUtils.isNotEmpty(commonConfig.getEnv())) {
			env = "_" + commonConfig.getEnv();
		}

		// The result is the tag, then today's yyyyMMdd, then the DBAspect.getUUID() value, then
		// "_" plus the env if one is set; with tag "AL" and env "test" it reads "AL" + date + uuid
		// + "_test", and a null tag or empty env adds nothing.
		return tag + DateUtil.getCurrentDateString("yyyyMMdd") + DBAspect.getUUID() + env;
	}

	/**
	 * 创建退款订单
	 * 	
	 * 	校验是否已存在退款记录及原支付流水，然后保存退款记录明细
	 */
	@Override
	public PayRefundOutDTO createRefundOrderWithTx(PayRefundDetailDTO payRefundDetailInputDTO)throws Exception{
		logger.error("opay开始执行退款  >> 入参:" + JSONObject.toJSONString(payRefundDetailInputDTO));
		
		//是否已存在退款记录
		PayRefundDetailPO refundCondition = new PayRefundDetailPO();
		refundCondition.setRefundApplyNo(payRefundDetailInputDTO.getRefundApplyNo());
		refundCondition.setRefundmentCode(payRefundDetailInputDTO.getRefundmentCode());
		// Duplicate check: any existing row with the same apply number and refundment code rejects
		// the request with 150018, and the message names the status of the first row found.
		List<PayRefundDetailPO> refundList = payRefundDetailPoMapper.queryList(refundCondition);
		if (!CollectionUtil.isBlank(refundList)) {
			logger.error("查询到的已存在退款记录:" + JSONObject.toJSONString(refundList));
			PayRefundDetailPO po = refundList.get(0);
			String errorMsg = "";
			if (LocalPayConst.RefundStatus.APPLY_REFUND == po.getRefundStatus()) {
				errorMsg += "申请退款";
			} else if (LocalPayConst.RefundStatus.REFUND_SUCCESS == po.getRefundStatus()) {
				errorMsg += "退款成功";
			} else if (LocalPayConst.RefundStatus.APPLY_SUCCESS == po.getRefundStatus()) {
				errorMsg += "申请成功";
			} else if (LocalPayConst.RefundStatus.REFUND_FAIL == po.getRefundStatus()) {
				errorMsg += "退款失败";
			} else if (LocalPayConst.RefundStatus.APPLY_FAIL == po.getRefundStatus()) {
				errorMsg += "退款申请失败";
			} else {
				errorMsg += "退款状态不明";
			}
			throw OdyExceptionFactory.businessException("150018",errorMsg);
		}

		//校验退款原支付流水号是否存在
        PayRechargeDetailPO payRechargeDetailPo = payRechargeManage.queryPayOrderByOpayCode(payRefundDetailInputDTO.getOrderCodeInner());

        // The payment flow is found by the inner order code; without it no refund is created and
        // 150019 is thrown.
        if (ObjectUtil.isBlank(payRechargeDetailPo)) {
        	logger.error(ExceptionCode.PAY_DETAIL_NOT_EXSIST + "|orderCode = " + payRefundDetailInputDTO.getOrderCode()
                    + "|orderCodeInner=" + payRefundDetailInputDTO.getOrderCodeInner());
            throw OdyExceptionFactory.businessException("150019");
        }

        // The batch number uses the tag of the paying config's gateway, and the transaction number
        // is the payment flow's number.
        payRefundDetailInputDTO.setRefundBatchNo(getRefundBatchNo(payRechargeDetailPo.getPaymentConfigId()));
        payRefundDetailInputDTO.setTransactionNo(payRechargeDetailPo.getNo());
        PayRefundDetailPO payRefundDetailPo = new PayRefundDetailPO();
        BeanUtils.copyProperties(payRefundDetailInputDTO, payRefundDetailPo);
        payRefundDetailInputDTO.setCompanyId(payRechargeDetailPo.getCompanyId());
        // 默认初始化退款状态
        if (payRefundDetailInputDTO.getRefundStatus() == null) {
        	payRefundDetailInputDTO.setRefundStatus(LocalPayConst.RefundStatus.APPLY_REFUND);
        }
        payRefundDetailInputDTO.setRefundResultDesc("申请退款");
        // 保存退款记录
        PayRefundDetailPO resultPo = this.addPayRefundDetailWithTx(payRefundDetailInputDTO, payRechargeDetailPo);
        PayRefundDetailDTO resultDTO = new PayRefundDetailDTO();
        resultDTO.setId(resultPo.getId());
        resultDTO.setPaymentGateway(payRechargeDetailPo.getPaymentGateway());
        PayRefundOutDTO refundOutDTO = new PayRefundOutDTO();
        // The output status is always APPLY_REFUND, even when the stored row was given another
        // status during insertion.
        refundOutDTO.setResultStatus(LocalPayConst.RefundStatus.APPLY_REFUND);
        refundOutDTO.setRefundBatchNo(payRefundDetailInputDTO.getRefundBatchNo());
        refundOutDTO.setRefundApplyNo(payRefundDetailInputDTO.getRefundApplyNo());
        refundOutDTO.setPayRefundDetailDTO(resultDTO);
        return refundOutDTO;
	}
	
	/**
	 * 添加退款记录
	 */
	private PayRefundDetailPO addPayRefundDetailWithTx(PayRefundDetailDTO payRefundDetailDTO, PayRechargeDetailPO payRechargeDetailPo) throws PayException{
		// Order code, transaction number and gateway are copied from the payment flow so the
		// refund row carries the payment's identifiers.
		payRefundDetailDTO.setOrderCode(payRechargeDetailPo.getOrderCode());
		// 支付流水号
		payRefundDetailDTO.setTransactionNo(payRechargeDetailPo.getNo());
		payRefundDetailDTO.setPaymentGateway(payRechargeDetailPo.getPaymentGateway());
		/*
			网关为 100 时，直接标记为退款成功
		 */
		if("100".equals(payRechargeDetailPo.getPaymentGateway()+"")){
			payRefundDetailDTO.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
		}

		// 异步类型为 2 时，标记为状态 5
		if(payRefundDetailDTO.getRefundAsyncType()!=null&&payRefundDetailDTO.getRefundAsyncType()==2){
			payRefundDetailDTO.setRefundStatus(5);
		}
        PayRefundDetailPO payRefundDetailPo = new PayRefundDetailPO();
        BeanUtils.copyProperties(payRefundDetailDTO,payRefundDetailPo);
        payRefundDetailPo.setPaymentType(payRechargeDetailPo.getPaymentType());
        // The row is stamped with the configuration namespace, the same value that
        // selectNoNotifiedRefund filters on.
        String env = OccPropertiesLoaderUtils.getNamespace();
        payRefundDetailPo.setEnv(env);
		payRefundDetailPoMapper.insert(payRefundDetailPo);
		return payRefundDetailPo;
	}
	
	/**
	 * 按主键更新退款明细
	 */
	@Override
	public int updateRefundDetailWithTx(PayRefundDetailPO po) throws Exception {
		// Unlike the selective updates elsewhere in this class, this uses the mapper's full
		// updateByPrimaryKey; refundToThirdSys passes it the whole record it was given.
		return payRefundDetailPoMapper.updateByPrimaryKey(po);
	}
   
	@Override
	public List<PayRefundDetailPO> selectNoNotifiedRefund(){		
		return payRefundDetailPoMapper.selectNoNotifiedRefund(OccPropertiesLoaderUtils.getNamespace());		
	}
	
	@Override
	public List<PayRefundDetailPO> queryUnRefundOrder(PayRefundDetailPO refundCondition){
		// PageHelper applies offset 0 and limit 100 to the next mapper query only, so this call
		// must stay directly before queryList, and the cast to Page depends on that interception;
		// the caller's condition is also changed to status APPLY_REFUND.
		PageHelper.offsetPage(0, 100);
		refundCondition.setRefundStatus(LocalPayConst.RefundStatus.APPLY_REFUND);
		Page<PayRefundDetailPO> page = (Page<PayRefundDetailPO>)payRefundDetailPoMapper.queryList(refundCondition);
		return page.getResult();
	}
	
	@Override
	public int updateRefundOrderSuccessWithTx(PayReturnPO payReturn){
			
		// The opay order code in the result is looked up as a batch number; if no row matches, the
		// method returns 0 and nothing is sent.
		PayRefundDetailPO po = payRefundDetailPoMapper.selectByBatchNo(payReturn.getOpayOrderCode());	

		if(po == null){
			return 0;
		}

		// Finance is notified before the status check, so a repeated success result notifies it
		// again; a notification failure is only logged and does not stop the update.
		try {
			PayRefundDetailPO refundDetailPo = new PayRefundDetailPO();
			refundDetailPo.setRefundApplyNo(po.getRefundApplyNo());
			refundDetailPo.setRefundResultDesc(payReturn.getContent());
			refundDetailPo.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
			refundDetailPo.setCompanyId(po.getCompanyId());
			financeServiceFacade.notifyRefundResult(refundDetailPo);
		} catch(Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("保存第三方退款成功信息时通知财务失败" ,e);
		}

		// A row that is already REFUND_SUCCESS returns 1 without being written again.
		if(po.getRefundStatus() == LocalPayConst.RefundStatus.REFUND_SUCCESS){
			return 1;
		}
		
		po.setRefundStatus(LocalPayConst.RefundStatus.REFUND_SUCCESS);
		po.setRefundResultDesc(payReturn.getContent());
		po.setRefundTime(new Date());
		// The loaded row is written back with the new status, description and refund time.
		return payRefundDetailPoMapper.updateByPrimaryKeySelective(po);			
	}
	
	@Override
	public int updateRefundOrderFailWithTx(PayReturnPO payReturn){
		
		PayRefundDetailPO po = payRefundDetailPoMapper.selectByBatchNo(payReturn.getOpayOrderCode());	
		if(po == null){
			return 0;
		}
		// Failure is accepted only from APPLY_SUCCESS; any other status throws 150020 carrying
		// that status.
		if(po.getRefundStatus() != LocalPayConst.RefundStatus.APPLY_SUCCESS){
			throw OdyExceptionFactory.businessException("150020",po.getRefundStatus());	
		}
		
		po.setRefundStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
		po.setRefundResultDesc(payReturn.getContent());
		po.setRefundTime(new Date());
		return payRefundDetailPoMapper.updateByPrimaryKeySelective(po);		
	}

	@Override
	public List<PayRefundDetailPO> queryRefundOrderByParam(PayRefundDetailPO refundCondition) {
		if(refundCondition == null){
			throw OdyExceptionFactory.businessException("150021");
		}		
		return payRefundDetailPoMapper.queryList(refundCondition);
	}

	@Override
	@Async
	public void asyncRefundToThirdSys(PayRefundDetailPO payRefundDetailpo) throws Exception {
		this.refundToThirdSys(payRefundDetailpo);
	}

	@Override
	public void refundToThirdSys(PayRefundDetailPO refundOrder) throws Exception {
		try {
			PayRefundDetailDTO dto = new PayRefundDetailDTO();
			
			// The money is rounded by NumberUtils.to2Scale before it is copied and before the
			// gateway sees it.
			refundOrder.setRefundMoney(NumberUtils.to2Scale(refundOrder.getRefundMoney()));
			org.springframework.beans.BeanUtils.copyProperties(refundOrder, dto);
			PayRechargeDetailPO payRechargeDetailPo = payRechargeManage
					.queryPayOrderByOpayCode(refundOrder.getOrderCodeInner());
			logger.info("向第三方发起退款获取支付流水" + JSONObject.toJSONString(payRechargeDetailPo));
			// With no payment flow the method returns quietly and leaves the row's status
			// untouched.
			if (payRechargeDetailPo == null) {
				return;
			}

			PaymentGatewayDTO paymentGatewayDTO = gatewayManage.getGatewayWithParam(payRechargeDetailPo.getPaymentConfigId());
			logger.info("向第三方发起退款获取网关" + JSONObject.toJSONString(paymentGatewayDTO));

			// 特殊处理，支付宝退款时 refundBatchNo 需为当天日期
			if ("alipay".equals(paymentGatewayDTO.getChannelCode())) {
				// 23:50 之后不发起退款
				if (!isBefore23H50M()) {
					// From 23:50 onwards, alipay refunds are skipped entirely and the row is left
					// unchanged.
					return;
				}
				// A blank batch number, or one that does not start with today's yyyyMMdd, is
				// replaced by a fresh one that is saved before the gateway call.
				if (!isValidBatchNo(refundOrder.getRefundBatchNo())) {
					refundOrder.setRefundBatchNo(getRefundBatchNo(payRechargeDetailPo.getPaymentConfigId()));
					this.updateRefundDetailWithTx(refundOrder);
				}
			}

			// The gateway implementation is picked by gateway code; the status and HTML text it
			// returns replace the row's values, and isNotified is reset to 0.
			PayRefundOutDTO payRefundOutDTO = ChannelEnum.getChannelGateway(paymentGatewayDTO.getGatewayCode()).refund(
					refundOrder, paymentGatewayDTO, payRechargeDetailPo);
			refundOrder.setRefundStatus(payRefundOutDTO.getResultStatus());
			refundOrder.setRefundResultDesc(payRefundOutDTO.getReusltHtml());
			refundOrder.setIsNotified(0);
			logger.info("向第三方发起退款更新退款明细信息" + JSONObject.toJSONString(refundOrder));

			this.updateRefundDetailWithTx(refundOrder);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			// Any exception, including one from the alipay batch update or a missing gateway,
			// marks the row REFUND_FAIL with the exception message; if that final update throws as
			// well, the exception reaches the caller.
			refundOrder.setRefundStatus(LocalPayConst.RefundStatus.REFUND_FAIL);
			refundOrder.setRefundResultDesc(e.getMessage());
			refundOrder.setIsNotified(0);
			this.updateRefundDetailWithTx(refundOrder);
			logger.error("退款出错" + refundOrder.getId(), e);
		}
	}

    @Override
    public List<PayRefundDetailPO> queryRefundApplySuccessOrder(PayRefundDetailDTO refundCondition) {
        // Uses the same one-query paging as queryUnRefundOrder and sets the condition's status to
        // APPLY_SUCCESS.
        PageHelper.offsetPage(0, 100);
        refundCondition.setRefundStatus(LocalPayConst.RefundStatus.APPLY_SUCCESS);
        Page<PayRefundDetailPO> page = (Page<PayRefundDetailPO>)payRefundDetailPoMapper.queryRefundApplySuccessList(refundCondition);
        return page.getResult();
    }

	@Override
	public void dealRefundApplyOrderIsRefundSuccess(PayRefundDetailPO refundCondition) {
		try {
			PayRechargeDetailPO payRechargeDetailPo = payRechargeManage
					.queryPayOrderByOpayCode(refundCondition.getOrderCodeInner());
			logger.info("向第三方发起退款获取支付流水" + JSONObject.toJSONString(payRechargeDetailPo));
			// Without a payment flow the row is left as it is.
			if (payRechargeDetailPo == null) {
				return;
			}

			PaymentGatewayDTO paymentGatewayDTO = gatewayManage.getGatewayWithParam(payRechargeDetailPo.getPaymentConfigId());
			logger.info("向第三方发起退款获取网关" + JSONObject.toJSONString(paymentGatewayDTO));

			// The channel is asked about the refund; only a REFUND_SUCCESS answer is written, and
			// any other result leaves the row unchanged.
			PayRefundDetailPO payRefundDetailPO = ChannelEnum.getChannelGateway(paymentGatewayDTO.getGatewayCode()).refundQuery(
					refundCondition, paymentGatewayDTO);
			//  退款成功，修改状态成功
			if (Objects.equals(Integer.valueOf(LocalPayConst.RefundStatus.REFUND_SUCCESS), payRefundDetailPO.getRefundStatus())) {
				// A fresh PO holding only the id, status and update time is passed to the
				// selective update.
				PayRefundDetailPO refundDetailPo = new PayRefundDetailPO();
				refundDetailPo.setId(payRefundDetailPO.getId());
				refundDetailPo.setRefundStatus(payRefundDetailPO.getRefundStatus());
				refundDetailPo.setUpdateTime(new Date());

				updateRefundDetailRefundSuccessWithTx(refundDetailPo);
			}
		} catch (Exception e) {
			// Errors are logged at info level and swallowed, so a failing row never raises an
			// exception to the caller.
			OdyExceptionFactory.log(e);
			logger.info("查询退款是否成功出错" + refundCondition.getId(), e);
		}
	}

	@Override
	public int updateRefundDetailRefundSuccessWithTx(PayRefundDetailPO po) throws Exception {
		return payRefundDetailPoMapper.updateByPrimaryKeySelective(po);
	}

	/**
	 * 当前时间早于当天 23:50 时返回 true
	 */
	private boolean isBefore23H50M() {
		// Builds today's 23:50:00 in the default time zone, keeping the current milliseconds, and
		// compares it with DateUtil.getDateObj(); at 23:49 the result is true and at 23:55 it is
		// false.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 50);
		calendar.set(Calendar.SECOND, 0);
		if (DateUtil.getDateObj().before(calendar.getTime())) {
			return true;
		}
		return false;
	}

	private Boolean isValidBatchNo(String batchNo) {
		boolean validateResult = true;
		// A blank number is invalid; any other number is valid only if it begins with today's
		// yyyyMMdd, so a number made yesterday fails.
		if (StringUtils.isBlank(batchNo)) {
			validateResult = false;
		} else if (!batchNo.startsWith(DateUtil.getCurrentDateString("yyyyMMdd"))) {
			validateResult = false;
		}
		return validateResult;
	}
}
