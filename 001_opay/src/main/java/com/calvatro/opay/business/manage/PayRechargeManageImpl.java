/*
 * Keeps the payment detail records that are written before a payment and updated afterwards: it
 * creates or reuses pending records, settles them from payment notifications or status updates,
 * and answers paged, per-order and per-gateway summary queries. Every path reads or writes through
 * the recharge-detail mapper. The static cache records which gateway a user last paid through
 * whenever a new record is inserted. Both settle paths reload the row by inner order code through
 * the mapper's for-update select before changing it. When a row is already in a final status, they
 * return 1 without writing.
 */
package com.calvatro.opay.business.manage;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.datastructure.CollectionUtil;
import com.calvatro.common.utils.string.StringUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.config.CommonConfig;
import com.calvatro.opay.business.manage.bill.PayBillManage;
import com.calvatro.opay.business.mapper.PayRechargeDetailPOMapper;
import com.calvatro.opay.business.mapper.PayReturnPOMapper;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.DBAspect;
import com.calvatro.opay.business.utils.ExceptionCode;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.business.utils.PayUtils;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.ChannelPayAmountDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.orderFlow.PayOrderFlowDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.page.PageResult;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.in.PayOrderInDTO;
import com.calvatro.pay.model.dto.out.PayOrderOutDTO;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;
import com.calvatro.soa.BeanUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * recharge details management before payment
 */
@Service("payRechargeManage")
public class PayRechargeManageImpl implements PayRechargeManage {
	
	private static final Logger logger = LoggerFactory.getLogger(PayRechargeManageImpl.class);

	@Autowired
	private PayRechargeDetailPOMapper payRechargeDetailPoMapper;
	
	@Resource(name="payBillManage")
	private PayBillManage payBillManage;
	
	@Autowired
	private PayReturnPOMapper payReturnPoMapper;
	
	@Autowired
	private CommonConfig commonConfig;
	
	/**
	 * Static, so every instance of this service writes to the same cache builder. It is used only
	 * to store user id to gateway id in the "pay_user_channel_hash" hash.
	 */
	private static final GeneralCacheBuilder generalCache = GeneralCacheBuilder.newBuilder();

	@Override
	public PayRechargeDetailPO createPayDetailWithTx(PayDtoInput payDtoInput,PaymentGatewayDTO gatewayDTO) throws Exception{
		boolean isCreate=true;
		PayRechargeDetailPO insertPo=null;
		// The reuse lookup runs for any non-POS terminal, or for POS when a batch number is
		// supplied.
		if(!StringUtils.equals("POS", gatewayDTO.getTerminalType()) || payDtoInput.getBatchNo()!=null ) {
			//check whether the payment detail record for the order_code has already been existed
			insertPo=getExistRechargeDetail(payDtoInput);
			isCreate = insertPo == null;
		}
		// Gateway code "130" forces a new record even when the lookup found a reusable one.
		if(gatewayDTO!=null && "130".equals(gatewayDTO.getGatewayCode()) ){
			isCreate=true;
		}
		if(isCreate) {
			insertPo = insertPayDetailWithTx(payDtoInput, gatewayDTO);
			// The user-to-gateway entry is written only when a record was inserted, so reusing a
			// record leaves the cache untouched.
			generalCache.hSet("pay_user_channel_hash", payDtoInput.getUserId(), gatewayDTO.getId());
		}
		return  insertPo;
	}
	
	@Override
	public void updatePayRechargeDetailWithTx(PayRechargeDetailPO po) {
		payRechargeDetailPoMapper.updateByPrimaryKeySelective(po);
	}
	
	@Override
	public List<PayRechargeDetailPO> uploadOrderDetailWithTx(List<PayRechargeDetailDTO> list) throws Exception {

		if(CollectionUtil.isBlank(list)){
			throw OdyExceptionFactory.businessException("150012");
		}
		List<PayRechargeDetailPO> poList = new ArrayList<>();

		for(PayRechargeDetailDTO dto:list){
			PayRechargeDetailPO po = ObjectMapper.transferObject(dto,PayRechargeDetailPO.class);
			po.setId(DBAspect.getUUID());
			if(po.getPayStatus() == null){
				po.setPayStatus(LocalPayConst.PayStatus.WAIT);
			}
			poList.add(po);
		}
		payRechargeDetailPoMapper.insertBatch(poList);
		return poList;
	}
	
	@Override
	public int updatePayNoWithTx(String opayOrderCode, String orderCode, Map<String, String> notifyResultMap) {
		PayRechargeDetailPO payRechargeDetailPo = payRechargeDetailPoMapper.selectByOpayOrderCodeForUpdate(opayOrderCode);
		if(payRechargeDetailPo == null){
			return 0;
		}
		if(payRechargeDetailPo.getPayStatus() == LocalPayConst.PayStatus.SUCCESS){
			return 1;
		}
		payRechargeDetailPo.setNo(orderCode);
		payRechargeDetailPo.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
		payRechargeDetailPo.setRechargeTime(new Date());
		// This runs after the status change and before the single update, so the amounts are saved
		// in the same write.
		this.handleAmount(payRechargeDetailPo,notifyResultMap);
		
		return payRechargeDetailPoMapper.updateByPrimaryKeySelective(payRechargeDetailPo);
	}
	
	
	/**
	 * Acts only for gateway codes 11, 18, 1 and 1204. A non-blank buyer_pay_amount replaces the
	 * paid amount. voucher_detail_list is parsed as a JSON array, and the amounts of entries typed
	 * ALIPAY_BIZ_VOUCHER or ALIPAY_COMMON_ITEM_VOUCHER are added up. For example,
	 * [{"type":"ALIPAY_BIZ_VOUCHER","amount":"2.00"},{"type":"OTHER","amount":"1"}] gives a
	 * promotion amount of 2.00. A list with no matching entry sets the promotion amount to zero.
	 */
	private void handleAmount(PayRechargeDetailPO payRechargeDetailPo, Map<String, String> notifyResultMap) {
		String gatewayCode = payRechargeDetailPo.getPaymentGateway().toString();
		if("11".equals(gatewayCode) ||
				"18".equals(gatewayCode) ||
				"1".equals(gatewayCode) ||
				"1204".equals(gatewayCode)){
			if(notifyResultMap.containsKey("buyer_pay_amount") && StringUtils.isNotBlank(notifyResultMap.get("buyer_pay_amount"))) {
				payRechargeDetailPo.setPaidAmt(new BigDecimal(notifyResultMap.get("buyer_pay_amount")));
			}
			if(notifyResultMap.containsKey("voucher_detail_list") && StringUtils.isNotBlank(notifyResultMap.get("voucher_detail_list"))) {
				JSONArray jsonArray = JSONArray.parseArray(notifyResultMap.get("voucher_detail_list"));
				BigDecimal promotionAmount = BigDecimal.ZERO;
				JSONObject jsonObject = null;
				for(int i=0;i<jsonArray.size();i++){
					jsonObject = jsonArray.getJSONObject(i);
					if(jsonObject.containsKey("type") && (jsonObject.getString("type").equals("ALIPAY_BIZ_VOUCHER") ||
							jsonObject.getString("type").equals("ALIPAY_COMMON_ITEM_VOUCHER"))) {
						promotionAmount = promotionAmount.add(new BigDecimal(jsonObject.getString("amount")));
					}
				}
				payRechargeDetailPo.setPromotionAmount(promotionAmount);
			}
		}
		
	}
	
	@Override
	public int updatePayNoWithTx(String opayOrderCode, String thirdOrderCode, int payStatus) {
		PayRechargeDetailPO payRechargeDetailPo = payRechargeDetailPoMapper.selectByOpayOrderCodeForUpdate(opayOrderCode);
		if(payRechargeDetailPo == null){
			return 0;
		}
		Integer dbPayStatus = payRechargeDetailPo.getPayStatus();
		if(dbPayStatus == LocalPayConst.PayStatus.SUCCESS || dbPayStatus == LocalPayConst.PayStatus.FAIL){
			logger.info("The pay order is final status,don't need to update.opayOrderCode:{},payStatus:{},dbPayStatus:{}",opayOrderCode,payStatus,dbPayStatus);
			return 1;
		}
		payRechargeDetailPo.setNo(thirdOrderCode);
		payRechargeDetailPo.setPayStatus(payStatus);
		payRechargeDetailPo.setRechargeTime(new Date());
		return payRechargeDetailPoMapper.updateByPrimaryKeySelective(payRechargeDetailPo);
	}

	@Override
	public PageResult<PayRechargeDetailDTO> queryPayOrderPage(PayRechargeDetailDTO payDetailInDTO) throws PayException {
		PageResult<PayRechargeDetailDTO> pageResult = new PageResult<>();
		List<PayRechargeDetailDTO> outList=null;
		PageHelper.startPage(payDetailInDTO.getCurrentPage(), payDetailInDTO.getItemsPerPage());
		PayRechargeDetailDTO paramDTO = ObjectMapper.transferObject(payDetailInDTO, PayRechargeDetailDTO.class);
		Page< PayRechargeDetailPO> page = (Page<PayRechargeDetailPO>) payRechargeDetailPoMapper.selectListByParams(paramDTO);
		List<PayRechargeDetailPO> payDetailList = page.getResult();
		if(!CollectionUtil.isBlank(payDetailList)){
			outList = new ArrayList<PayRechargeDetailDTO>();
			for(PayRechargeDetailPO detailPo:payDetailList){
				PayRechargeDetailDTO outDTO= new PayRechargeDetailDTO();
				BeanUtils.copyProperties(detailPo, outDTO);
				outList.add(outDTO);
			}	
			pageResult.setTotal((int)page.getTotal());
			pageResult.setListObj(outList);
		}else{
			pageResult.setTotal(0);
			pageResult.setListObj(null);
		}	
		return pageResult;
	}
	
	/**
	 * Returns an existing recharge detail of the same order and payment config if the amount is unchanged
	 * @param payDtoInput
	 * @return
	 * @throws Exception
	 */
	private PayRechargeDetailPO getExistRechargeDetail(PayDtoInput payDtoInput) throws Exception{
		PayRechargeDetailDTO dto=new PayRechargeDetailDTO();
		dto.setOrderCode(payDtoInput.getOrderNo());
		dto.setPaymentConfigId(payDtoInput.getPaymentConfigId());
		if(StringUtils.isNotBlank(payDtoInput.getBatchNo()))
			dto.setBatchNo(payDtoInput.getBatchNo());
		List<PayRechargeDetailPO> paylist= payRechargeDetailPoMapper.selectListByParams(dto);
		if(CollectionUtil.isBlank(paylist)){
			return null;
		}
		PayRechargeDetailPO payRechargeDetailPo=paylist.get(0);
		// The status check runs on the found row before any amount comparison is made.
		PayUtils.validatePayStatus(payRechargeDetailPo.getPayStatus());
		BigDecimal oldMoney=payRechargeDetailPo.getMoney();
		// The input amount is turned into a string, parsed as a double and then made a BigDecimal,
		// so any numeric type or numeric string works.
		BigDecimal newMoney=BigDecimal.valueOf(Double.valueOf(payDtoInput.getMoney()+""));
		//if pay money has been changed, need to void order and re-pay
		if(oldMoney.compareTo(newMoney)==0  && payRechargeDetailPo.getPaymentConfigId().equals(payDtoInput.getPaymentConfigId())){
			return payRechargeDetailPo;
		}
		return null;
	}
	
	/**
	 * check pay status
	 * @param insertPo
	 * @param gatewayDTO
	 * @throws Exception
	 */
	private void validateTradeStatus(PayRechargeDetailPO insertPo,PaymentGatewayDTO gatewayDTO) throws Exception{
		PayReturnDTO payReturnDTO = new PayReturnDTO();
		if (insertPo==null) {
			return;
		}
		payReturnDTO.setOpayOrderCode(insertPo.getOrderCodeInner());
		if(gatewayDTO!=null && ("11".equals(gatewayDTO.getGatewayCode())
				|| "18".equals(gatewayDTO.getGatewayCode())
				|| "1".equals(gatewayDTO.getGatewayCode()))){
			List<PayReturnPO> returnPos=payReturnPoMapper.selectByOrderCode(payReturnDTO);
			if(CollectionUtils.isEmpty(returnPos)){
			}
			
			for(PayReturnPO po:returnPos){
				if(po.getNotifyStatus().equals("TRADE_FINISHED") || po.getNotifyStatus().equals("TRADE_CLOSED")){
					throw OdyExceptionFactory.businessException("150013");
				}
			}
		}
	}	
	
	/**
	 * Builds and inserts a new record in WAIT status. The inner order code is made from an
	 * optional gateway tag prefix, the generated code and an optional upper-cased environment
	 * suffix; for example, tag "WX", code "P123" and env "prod" give "WX_P123_PROD". The code is
	 * also written back onto payDtoInput so the caller can use it.
	 */
	private PayRechargeDetailPO insertPayDetailWithTx(PayDtoInput payDtoInput,PaymentGatewayDTO gatewayDTO) throws Exception {
		
		String envSuffix = "";
		if(commonConfig != null && StringUtils.isNotBlank(commonConfig.getEnv())){
			envSuffix = "_" + commonConfig.getEnv().toUpperCase();
		}
		String prefix = "";
		if(StringUtils.isNotBlank(gatewayDTO.getTag())){
			prefix = gatewayDTO.getTag() + "_";
		}
		logger.info("envSuffix:{}",envSuffix);
		payDtoInput.setPayInnerCode(prefix+PayUtils.getPayOrderCode(payDtoInput)+envSuffix);//支付内部订单号 

		PayRechargeDetailPO payRechargeDetailPo =  new PayRechargeDetailPO();
		payRechargeDetailPo.setId(DBAspect.getUUID());
		payRechargeDetailPo.setOrderCode(payDtoInput.getOrderNo());
		payRechargeDetailPo.setOrderCodeInner(payDtoInput.getPayInnerCode());
		logger.info("order_code[{}], innerOrderCode[{}]",payDtoInput.getOrderNo(),payDtoInput.getPayInnerCode());
		BigDecimal money = BigDecimal.valueOf(Double.valueOf(payDtoInput.getMoney()+""));
		// The amounts start at 0.00. Paid falls back to money when absent, and change stays 0.00
		// when absent.
		BigDecimal paidAmt = BigDecimal.ZERO.setScale(2);
		BigDecimal changeAmt = BigDecimal.ZERO.setScale(2);
		BigDecimal receivableAmt = BigDecimal.ZERO.setScale(2);
		//paid amount
		if(StringUtils.isNotEmpty(payDtoInput.getPaidAmt()) ) {
			paidAmt =BigDecimal.valueOf(Double.valueOf(payDtoInput.getPaidAmt()+""));
		}else {
			paidAmt=money;
		}		
		//change amount
		if(StringUtils.isNotEmpty(payDtoInput.getChangeAmt())) {
			changeAmt = BigDecimal.valueOf(Double.valueOf(payDtoInput.getChangeAmt()+""));
		}
		//receivable amount
		receivableAmt=paidAmt.subtract(changeAmt).setScale(2);
		
		payRechargeDetailPo.setMoney(money);//real amount of payment
		payRechargeDetailPo.setPaidAmt(paidAmt);
		payRechargeDetailPo.setChangeAmt(changeAmt);
		payRechargeDetailPo.setReceivableAmt(receivableAmt);
		payRechargeDetailPo.setPayStatus(LocalPayConst.PayStatus.WAIT);//新增支付明细单初始状态
		payRechargeDetailPo.setSystemId(payDtoInput.getSystemId() );
		payRechargeDetailPo.setPlatformId(payDtoInput.getPlatformId());
		payRechargeDetailPo.setProvinceId(payDtoInput.getProvinceId());
		payRechargeDetailPo.setAreaId(payDtoInput.getAreaId());
		payRechargeDetailPo.setSessionId(payDtoInput.getSessionId());
		payRechargeDetailPo.setUserId(payDtoInput.getUserId());
		payRechargeDetailPo.setPayNotifyUrl(payDtoInput.getPayNotifyUrl());
		payRechargeDetailPo.setMerchantId(payDtoInput.getMerchantId());
		payRechargeDetailPo.setCompanyId(SystemContext.getCompanyId());
		//add batch_no
		if(payDtoInput.getBatchNo()==null){
			// Without a batch number, each record gets its own UUID batch.
			payRechargeDetailPo.setBatchNo(String.valueOf(DBAspect.getUUID()));//交易批次号
		}else{
			payRechargeDetailPo.setBatchNo(payDtoInput.getBatchNo());
		}
		payRechargeDetailPo.setOrderType(payDtoInput.getOrderType());
		payRechargeDetailPo.setPromotionId(payDtoInput.getPromotionId());
		payRechargeDetailPo.setAttach(payDtoInput.getAttach());
		payRechargeDetailPo.setCreateClientIp(payDtoInput.getCreateClientIp());
		payRechargeDetailPo.setCreateServerIp(payDtoInput.getCreateServerIp());
		payRechargeDetailPo.setDeviceNo(payDtoInput.getDeviceNo());
		payRechargeDetailPo.setOperatorId(payDtoInput.getOperatorId());
		payRechargeDetailPo.setStoreName(payDtoInput.getStoreName());
		payRechargeDetailPo.setStoreId(payDtoInput.getStoreId());
		
		if(StringUtils.isNotBlank(payDtoInput.getPromotionAmount())){
			payRechargeDetailPo.setPromotionAmount(new BigDecimal(payDtoInput.getPromotionAmount()));
		}
		// The caller's company id wins over the context value set above. If it is null, the
		// context company is used, and then CommonPayConstant.COMPANY_ID.
		payRechargeDetailPo.setCompanyId(payDtoInput.getCompanyId());
		if(payRechargeDetailPo.getCompanyId()==null){
			payRechargeDetailPo.setCompanyId(SystemContext.getCompanyId()==null?CommonPayConstant.COMPANY_ID:SystemContext.getCompanyId());
		}
		//配置支付id
		if(payDtoInput.getPaymentConfigId()!=null) {
			payRechargeDetailPo.setPaymentConfigId(payDtoInput.getPaymentConfigId());
		}
		if(gatewayDTO!=null){
			if(payRechargeDetailPo.getPaymentConfigId()==null) {
				payRechargeDetailPo.setPaymentConfigId(gatewayDTO.getId());//配置支付id
			}
			// The gateway code is parsed as an integer, so a non-numeric code throws
			// NumberFormatException here.
			payRechargeDetailPo.setPaymentGateway(Integer.valueOf(gatewayDTO.getGatewayCode()));//gateway code
			
			if(payRechargeDetailPo.getCompanyId()==null){
				payRechargeDetailPo.setCompanyId(gatewayDTO.getCompanyId());
			}
			if(payRechargeDetailPo.getMerchantId()==null){
				payRechargeDetailPo.setMerchantId(gatewayDTO.getMerchantId());
			}
			if(payRechargeDetailPo.getSaleChannelCode()==null){
				payRechargeDetailPo.setSaleChannelCode(gatewayDTO.getSaleChannelCode());
			}
		}
		
		int rows = payRechargeDetailPoMapper.insert(payRechargeDetailPo);
		// An insert that affects no row is reported as business error 150014.
		if(rows==0){
			throw OdyExceptionFactory.businessException("150014");
		}
		return payRechargeDetailPo;
	}

	@Override
	public List<PayOrderOutDTO> queryPayOrderByOpayCode(PayOrderInDTO payOrderInDTO) throws PayException {
		List<PayOrderOutDTO> outDtoList=null;
		if(StringUtil.isBlank(payOrderInDTO.getOrderCode()) && StringUtil.isBlank(payOrderInDTO.getPayNo())){
			throw OdyExceptionFactory.businessException("150015");
		}
		try {
			PayRechargeDetailDTO paramDTO = new PayRechargeDetailDTO();
			paramDTO.setBatchNo(payOrderInDTO.getBatchNo());
			paramDTO.setOrderCode(payOrderInDTO.getOrderCode());
			paramDTO.setOrderCodeInner(payOrderInDTO.getPayNo());
			paramDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
			List<PayRechargeDetailPO> detailPoList = payRechargeDetailPoMapper.selectListByParams(paramDTO);
			if(CollectionUtil.isBlank(detailPoList) && !StringUtil.isBlank(payOrderInDTO.getPayNo())){//三方支付单号查询
				paramDTO.setOrderCodeInner(null);
				paramDTO.setNo(payOrderInDTO.getPayNo());
				detailPoList = payRechargeDetailPoMapper.selectListByParams(paramDTO);
			}
			if(!CollectionUtil.isBlank(detailPoList)){
				outDtoList = new ArrayList();
				for(PayRechargeDetailPO detailPo:detailPoList){
					PayOrderOutDTO payOrderOutDTO = new PayOrderOutDTO();
					BeanUtils.copyProperties(detailPo,payOrderOutDTO);
					outDtoList.add(payOrderOutDTO);
				}
			}
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error(ExceptionCode.PAY_SQL.toString(),e);
			throw new PayException(ExceptionCode.PAY_SQL.toString());
		}
		return  outDtoList;
	}

	@Override
	public PayRechargeDetailPO queryPayOrderByOpayCode(String opayOrderCode) throws Exception {
		if(StringUtils.isBlank(opayOrderCode)){
			return null;
		}

		return payRechargeDetailPoMapper.selectByOpayOrderCode(opayOrderCode);
	}

	@Override
	public PayRechargeDetailPO queryPayOrderByOpayCodeForUpdate(String opayOrderCode) throws Exception {
		if(StringUtils.isBlank(opayOrderCode)){
			return null;
		}

		return payRechargeDetailPoMapper.selectByOpayOrderCodeForUpdate(opayOrderCode);
	}

	@Override
	public PayRechargeDetailPO queryLastPayByUserId(PayRechargeDetailDTO payRechargeDetailDTO) {
		return payRechargeDetailPoMapper.selectLastPayByUserId(payRechargeDetailDTO);
	}

	@Override
	public PayRechargeDetailPO queryPayOrderByOrderCode(String orderCode) throws Exception {
		PayRechargeDetailPO retObj=null;
		if(StringUtils.isBlank(orderCode)){
			return null;
		}
		PayRechargeDetailDTO queryObj=new PayRechargeDetailDTO();
		queryObj.setOrderCode(orderCode);
		List<PayRechargeDetailPO> list = payRechargeDetailPoMapper.selectListByParams(queryObj);
		if(list!=null && list.size()>1){
			throw OdyExceptionFactory.businessException("150016");//getOrderCode more than one 
		}
		if(list!=null && !list.isEmpty()){
			retObj=list.get(0);
		}
		return retObj;
	}


	@Override
	public List<PayOrderFlowDTO> queryPayOrderSummaryByGateway(PayOrderFlowDTO payOrderFlowDTO) throws Exception {
		List<PayOrderFlowDTO> resultList = new ArrayList<>();
		if(payOrderFlowDTO==null
				|| payOrderFlowDTO.getPayStatus()==null || payOrderFlowDTO.getStartTime()==null || payOrderFlowDTO.getEndTime()==null ){
			throw OdyExceptionFactory.businessException("150017");//PayOrderFlow invalid
		}

		payOrderFlowDTO.setOperatorId(null);
		List<PayOrderFlowDTO> payList = payRechargeDetailPoMapper.selectPayOrderFlowSummary(payOrderFlowDTO);
		List<PayOrderFlowDTO> refundList = payRechargeDetailPoMapper.selectPayRefundFlowSummary(payOrderFlowDTO);
		Map<String, PayOrderFlowDTO> map = new HashMap<>();
		if(CollectionUtils.isEmpty(payList) && !CollectionUtils.isEmpty(refundList)){
			return refundList;
		}else if(!CollectionUtils.isEmpty(payList) && CollectionUtils.isEmpty(refundList)){
			return payList;
		}else if(CollectionUtils.isEmpty(payList) && CollectionUtils.isEmpty(refundList)){
			return resultList;
		}

		for(PayOrderFlowDTO payFlow:payList){
			// Pay rows are indexed by gateway code. If a code repeats, both rows are kept in the
			// result, but refunds merge only into the later one.
			map.put(payFlow.getGatewayCode(),payFlow);
			resultList.add(payFlow);
		}
		for(PayOrderFlowDTO refundFlow:refundList){
			PayOrderFlowDTO resultFlow = map.get(refundFlow.getGatewayCode());
			if(resultFlow!=null){
				resultFlow.setRefundAmt(refundFlow.getRefundAmt());
				// A gateway with both payments and refunds gets total = receivable − refund; for
				// example, 100 − 30 = 70.
				resultFlow.setTotalAmt(resultFlow.getReceivableAmt().subtract(resultFlow.getRefundAmt()));
			} else {
				resultFlow = new PayOrderFlowDTO();

				// refund without payment on this gateway: total is the negative refund amount
				refundFlow.setTotalAmt(refundFlow.getRefundAmt().abs().multiply(new BigDecimal(-1)));
				resultList.add(refundFlow);
			}
		}
		return resultList;
	}

	@Override
	public List<ChannelPayAmountDTO> getChannelPayAmount(ChannelPayAmountDTO channelPayAmount) {
		// This overwrites the caller's company id with the context company, or with the default
		// constant when there is none.
		channelPayAmount.setCompanyId(SystemContext.getCompanyId()==null?CommonPayConstant.COMPANY_ID:SystemContext.getCompanyId());
		return payRechargeDetailPoMapper.getChannelPayAmount(channelPayAmount);
	}
}
