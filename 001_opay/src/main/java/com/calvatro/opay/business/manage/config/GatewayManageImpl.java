/*
 * Manages payment gateways and their key/value parameters: saving, copying, listing, paging,
 * building a selection tree and reading cached gateway settings. Parameter text is encrypted with
 * ThreeDESUtil when written and decrypted when read; uploaded files are kept apart as raw bytes in
 * paramValue2. Write paths go through the two mappers and then refresh or drop the gateway's entry
 * in the static pay_channel_hash cache that getPaymentGatewayCache reads. Read paths turn config
 * rows into a parameter map, and addPayConfig then fills the pay, return, notify and refund-notify
 * URLs from the gateway or from the first payment domain.
 */
package com.calvatro.opay.business.manage.config;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.mapper.config.PaymentGatewayConfigMapper;
import com.calvatro.opay.business.mapper.config.PaymentGatewayMapper;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.business.utils.DBAspect;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.business.utils.ThreeDESUtil;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.CombineTransactionsPayConfigDTO;
import com.calvatro.opay.model.dto.config.CombineTransactionsPayConfigResp;
import com.calvatro.opay.model.dto.config.PaymentDomainDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayConfigDTO;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.enums.GatewayStatusEnum;
import com.calvatro.opay.model.po.config.PaymentGatewayConfigPO;
import com.calvatro.opay.model.po.config.PaymentGatewayPO;
import com.calvatro.page.PageResult;
import com.calvatro.pay.model.constant.SaleChannelEnum;
import com.calvatro.pay.model.enums.CommonEnum;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import ody.soa.opay.request.ChannelMerchantDTO;
import ody.soa.util.DeepCopier;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/** 
 * 支付网关操作
 */
@Service("gatewayManage")
public class GatewayManageImpl implements GatewayManage {
	
	private static final Logger logger = LoggerFactory.getLogger(GatewayManageImpl.class);
	
	@Resource
	private PaymentGatewayMapper paymentGatewayMapper;
	
	@Resource
	private PaymentGatewayConfigMapper paymentGatewayConfigMapper;
	
	/**
	 * Supplies the payment domain list that addPayConfig builds default URLs from.
	 */
	@Resource(name="domainManage")
	private DomainManage domainManage;
	
	/** 支付网关配置缓存 */
	private final static GeneralCacheBuilder generalCache 
		= GeneralCacheBuilder.newBuilder();
	
	/**
	 * Appended to the name of a gateway made by copyPaymentGateway, so "WX" becomes "WX_复制".
	 */
	final static String copyNameSuffix = "_复制";

	/**
	 * Turns one gateway row into a tree node whose gatewayConfig map carries the node's code,
	 * parentCode and display name. Only the leaf gateway level passes gatewayId and channelCode;
	 * upper levels pass null for both.
	 */
	private void buildTreeNodeData(List<PaymentGatewayDTO> resultList , PaymentGatewayDTO paymentGatewayTreeDTO
			, String code , String parentCode , String name  , Long gatewayId, String channelCode ){
		
		PaymentGatewayDTO nodeDTO = ObjectMapper.transferObject(paymentGatewayTreeDTO, PaymentGatewayDTO.class);
		// put gateway data		
		Map<String , Object> configMap = new HashMap<String , Object>();
		configMap.put("code", code);
		configMap.put("parentCode", parentCode);
		configMap.put("name", name);
		configMap.put("gatewayId", gatewayId);
		configMap.put("channelCode", channelCode);
		
		nodeDTO.setGatewayConfig(configMap);
		resultList.add( nodeDTO);
	}
	
	
	/**
	 * 将dto转为po
	 * @param paymentGatewayConfigDTO
	 * @return
	 */
	private PaymentGatewayConfigPO convertDtoToPaymentGatewayConfigPo(PaymentGatewayConfigDTO paymentGatewayConfigDTO){
		// paramValue is stored encrypted; decryptPaymentGatewayConfig reverses this on every read
		// path in this class.
		PaymentGatewayConfigPO paymentGatewayConfigPo=new PaymentGatewayConfigPO();
		paymentGatewayConfigPo.setGatewayId(paymentGatewayConfigDTO.getGatewayId());
		paymentGatewayConfigPo.setParamKey(paymentGatewayConfigDTO.getParamKey());
		paymentGatewayConfigPo.setParamValue(ThreeDESUtil.encrypt(paymentGatewayConfigDTO.getParamValue()));
		paymentGatewayConfigPo.setId(paymentGatewayConfigDTO.getId());
		paymentGatewayConfigPo.setParamType(paymentGatewayConfigDTO.getParamType());
		//如果是新上传的文件，去掉";base64,"之前的前缀后按base64解码，存入paramvalue2
		if(StringUtils.isNotBlank(paymentGatewayConfigDTO.getValueBase64())
				&&!paymentGatewayConfigDTO.getValueBase64().contains("[文件]") ){
			String fileStr = paymentGatewayConfigDTO.getValueBase64();
			// When the file arrives in pieces in valueBase64Arr, the pieces are joined in array
			// order and replace valueBase64. valueBase64 must still be non-blank and unmarked for
			// this branch to run at all.
			if(null != paymentGatewayConfigDTO.getValueBase64Arr() &&paymentGatewayConfigDTO.getValueBase64Arr().length>0 ){
				StringBuffer buffer = new StringBuffer();
				for (int i=0;i<paymentGatewayConfigDTO.getValueBase64Arr().length ;i++){
					buffer.append(paymentGatewayConfigDTO.getValueBase64Arr()[i]);				
				}
				fileStr = buffer.toString();
			}			
			int indexOf = fileStr.indexOf(";base64,");
			// Keeps only the text after the data-URL marker, e.g. "data:x;base64,QUJD" leaves
			// "QUJD", which decodes to the bytes of "ABC"; plain Base64 is kept whole.
			fileStr = fileStr.substring(indexOf < 0 ? 0 : indexOf+";base64,".length())  ;
			// paramValue2 is only set here, so a blank valueBase64, or the "[文件]" marker that a
			// read sends back, never gets decoded as file data.
			paymentGatewayConfigPo.setParamValue2(Base64.decodeBase64(fileStr));
		}		
		return paymentGatewayConfigPo;
	}
	/**
	 * Works in place on the DTO. paramValue2 keeps its bytes even after the marker is set, and the
	 * parameter-map builders below use those bytes as the fallback value.
	 */
	private void decryptPaymentGatewayConfig(PaymentGatewayConfigDTO paymentGatewayConfigDTO){
		//解密参数值
		paymentGatewayConfigDTO.setParamValue(ThreeDESUtil.decrypt(paymentGatewayConfigDTO.getParamValue()));
		//存有文件时不返回真实文件值，只返回文件标记
		if(paymentGatewayConfigDTO.getParamValue2() != null){
			paymentGatewayConfigDTO.setValueBase64("[文件]");
		}
	}
	
	/**
	 * A gateway without an id is inserted under a new id from DBAspect.getUUID. Otherwise the row
	 * is updated, and exactly one row must change or error 150002 is thrown. Afterwards any
	 * non-zero isDeleted drops the gateway's cache entry; any other state reloads the entry
	 * through getGatewayWithParam.
	 */
	@Override
	public  PaymentGatewayPO savePaymentGateway(PaymentGatewayDTO gateway) throws Exception {
		// net gate way info
		PaymentGatewayPO paymentGatewayPo=ObjectMapper.transferObject(gateway,PaymentGatewayPO.class);
		if (gateway.getId()==null){
			paymentGatewayPo.setId(DBAspect.getUUID());
			paymentGatewayMapper.insert(paymentGatewayPo);
		}else{
			// Gateway code "100" (the cash gateway, per the log text) may be updated but not
			// marked deleted; error 150006.
			if(gateway.getGatewayCode().equals("100") &&gateway.getIsDeleted()!=null&&gateway.getIsDeleted()!=0L ){
				logger.error("现金支付网关不可删除");
				throw OdyExceptionFactory.businessException("150006");
			}
			
			int rows = paymentGatewayMapper.updateByPrimaryKey(paymentGatewayPo);
			if(rows!=1){
				logger.error("修改支付渠道失败");
				throw OdyExceptionFactory.businessException("150002");
			}
		}
		
		if(gateway.getIsDeleted()!=null&&gateway.getIsDeleted()!=0L ){
			generalCache.hDel("pay_channel_hash", paymentGatewayPo.getId());
		}else{
			// getGatewayWithParam also runs addPayConfig, so a missing payment domain raises
			// 150010 or 150011 here, after the gateway row has already been written.
			PaymentGatewayDTO paymentGatewayDTO=getGatewayWithParam(paymentGatewayPo.getId());
			//同步缓存内容
			generalCache.hSet("pay_channel_hash", paymentGatewayPo.getId(), JSON.toJSONString(paymentGatewayDTO));
		}
		return paymentGatewayPo;
	}
	
	/**
	 * Copies only when the source gateway exists and has at least one config row; otherwise it
	 * writes nothing and returns false. The copy gets a new id, the current time and Disable
	 * status, so it stays inactive until it is enabled.
	 */
	@Override
	public boolean copyPaymentGateway(Long id) throws Exception {
		PaymentGatewayDTO paymentGateway = paymentGatewayMapper.queryGatewayByParamKey(id);
		if(paymentGateway != null){
			PaymentGatewayConfigPO paymentGatewayConfigPO = new PaymentGatewayConfigPO();
			paymentGatewayConfigPO.setGatewayId(id);
			List<PaymentGatewayConfigPO> paymentGatewayConfigList = paymentGatewayConfigMapper.selectList(paymentGatewayConfigPO);
			if(CollectionUtils.isNotEmpty(paymentGatewayConfigList)){
				paymentGateway.setId(DBAspect.getUUID());
				paymentGateway.setCreateTime(new Date());
				paymentGateway.setStatus(GatewayStatusEnum.Disable.getValue());
				paymentGateway.setGatewayName(paymentGateway.getGatewayName()+copyNameSuffix);
				PaymentGatewayPO paymentGatewayPo=ObjectMapper.transferObject(paymentGateway,PaymentGatewayPO.class);
				paymentGatewayMapper.insert(paymentGatewayPo) ;
				// Runs after setId and insert, so the new id is the copy target and the source id
				// is where the config rows come from.
				paymentGatewayConfigMapper.copyAllConfig(paymentGateway.getId(), id);
				return true;
			}
			
		}
		return false;
	}
	/**
	 * Each DTO is encrypted through convertDtoToPaymentGatewayConfigPo, carries its company id,
	 * and is then inserted when it has no id or updated by primary key when it has one.
	 */
	@Override
	public void savePaymentGatewayConfig(List<PaymentGatewayConfigDTO> gatewayConfigs) throws Exception{
		for (PaymentGatewayConfigDTO paymentGatewayConfigDTO : gatewayConfigs) {
			PaymentGatewayConfigPO paymentGatewayConfigPo = convertDtoToPaymentGatewayConfigPo(paymentGatewayConfigDTO) ;
			paymentGatewayConfigPo.setCompanyId(paymentGatewayConfigDTO.getCompanyId());
			if (paymentGatewayConfigDTO.getId()==null){
				//insert 需要验证是否存在这个key的数据
				checkForInsertPaymentGatewayConfig(paymentGatewayConfigDTO.getGatewayId(),paymentGatewayConfigDTO.getParamKey());
				paymentGatewayConfigMapper.insert(paymentGatewayConfigPo);
			}else{
				paymentGatewayConfigMapper.updateByPrimaryKey(paymentGatewayConfigPo);
			}
			// Removes the gateway's cache entry rather than rewriting it, so the next
			// getPaymentGatewayCache call rebuilds it from the database. This runs once per item,
			// even when several items share a gateway.
			generalCache.hDel("pay_channel_hash", paymentGatewayConfigPo.getGatewayId());
		}
	}
	
	/**
	 * Synchronized on this service instance. Only rows with isDeleted 0 count, so a deleted row
	 * with the same key does not block a new insert.
	 */
	private synchronized void checkForInsertPaymentGatewayConfig(long gatewayId,String paramKey) throws Exception{
		if(selectActiveConfig(gatewayId, paramKey) != null){
			throw  OdyExceptionFactory.businessException("150007");
		}
	}
	
	
	@Override
	public void deleteGatewayByPrimaryKey(Long id) throws Exception {
		// Removes by id through the config mapper; the pay_channel_hash entry is left as it is.
		paymentGatewayConfigMapper.deleteByPrimaryKey(id);
	}
	@Override
	public List<PaymentGatewayDTO> queryPaymentGatewayTree(
			PaymentGatewayDTO paymentGatewayDTO) throws Exception {

		// Builds a flat list of tree nodes linked by code/parentCode, with "0" as the root. Levels
		// missing on a row are skipped, so a node's parent is the nearest level that is present.
		// Company 5, merchant 7, sale channel X, business type 1, method "1", channel "wx" and id
		// 9 give "c_5", "c_5m_7", "c_5m_7c_X", "c_5m_7c_Xbt_1", "c_5m_7c_Xbt_1ptc1",
		// "c_5m_7c_Xbt_1ptc1cc_wx" and "c_5m_7c_Xbt_1ptc1cc_wxtt_9".
		List<PaymentGatewayDTO> resultList = new ArrayList<PaymentGatewayDTO>() ;
			// Rows are read with an empty PaymentGatewayDTO as the filter.
			List<PaymentGatewayDTO> list = paymentGatewayMapper.queryGatewayList(new PaymentGatewayDTO());
		
			// Holds every full node code already emitted. A level shared by many rows therefore
			// yields one node, and the same merchant under two companies yields two nodes.
			Set<String> set = new HashSet<String>();
			for (PaymentGatewayDTO paymentGatewayTreeDTO : list) {
				
				String code = "0"; //默认value
				String parentCode = null;
				
				Long companyId = paymentGatewayTreeDTO.getCompanyId();
				String companyIdStr = null  ;
				if(companyId  != null){
					companyIdStr = "c_"+companyId;
					parentCode = code;
					code = companyIdStr;
					// The company code is the whole path here, because its parent is always the
					// root "0".
					if(!set.contains(companyIdStr)){
						set.add(companyIdStr);
						// Falls back to the numeric id when the company has no name, e.g. "5".
						String name = (StringUtils.isBlank(paymentGatewayTreeDTO.getCompanyName())?companyId.toString():paymentGatewayTreeDTO.getCompanyName() );
						buildTreeNodeData(resultList,paymentGatewayTreeDTO, code, parentCode, name, null , null);
					}
				}
				 
				
				
				Long merchantId = paymentGatewayTreeDTO.getMerchantId();
				String merchantIdStr  = null ;
				if(merchantId != null){
					merchantIdStr = "m_"+merchantId;
					parentCode = code;
					code += merchantIdStr;
					// parentCode+merchantIdStr equals the code just built, so this is a check on
					// the full path.
					if(!set.contains(parentCode+merchantIdStr)){
						set.add(parentCode+merchantIdStr);
						// Produces "商家Shop-7" when the merchant name is Shop, or "商家7" when the
						// name is blank.
						String name = "商家";
						if (!StringUtils.isBlank(paymentGatewayTreeDTO.getMerchantName()) ){
							name += paymentGatewayTreeDTO.getMerchantName()+"-";
						}
						name += merchantId;
						buildTreeNodeData(resultList,paymentGatewayTreeDTO, code, parentCode, name, null , null);
					}
				}
				
				
				
				String saleChannelCode = paymentGatewayTreeDTO.getSaleChannelCode();
				String saleChannelCodeStr  = null ;
				if(saleChannelCode != null){
					saleChannelCodeStr = "c_"+saleChannelCode;
					parentCode = code;
					code  += saleChannelCodeStr;
					if(!set.contains(parentCode+saleChannelCodeStr)){
						set.add(parentCode+saleChannelCodeStr);
						// The sale channel node is named from SaleChannelEnum by its code.
						String name = SaleChannelEnum.getChannelName(saleChannelCode);
						buildTreeNodeData(resultList,paymentGatewayTreeDTO, code, parentCode, name, null , null);
					}
				}
				
				
				
				
				Integer businessType = paymentGatewayTreeDTO.getBusinessType();
				String businessTypeStr  = null ;
				if(businessType != null){
					businessTypeStr = "bt_"+businessType;
					parentCode = code;
					code += businessTypeStr;
					if(!set.contains(parentCode+businessTypeStr)){
						set.add(parentCode+businessTypeStr);
						// Business type 1 is shown as "业务1".
						String name =  "业务"+paymentGatewayTreeDTO.getBusinessType()+"";
						buildTreeNodeData(resultList,paymentGatewayTreeDTO, code, parentCode, name, null , null);
					}
				} 
			
				
				
				
				
				String paymentMethodCode = paymentGatewayTreeDTO.getMethodCode();
				String paymentMethodCodeStr  = null ;
				// Method and channel levels use isNotBlank, so an empty code is skipped like null;
				// the numeric and sale-channel levels skip only on null.
				if(StringUtils.isNotBlank(paymentMethodCode)){
					paymentMethodCodeStr = "ptc"+paymentMethodCode ;
					parentCode = code;
					code  += paymentMethodCodeStr;
					if(!set.contains(parentCode+paymentMethodCodeStr)){
						set.add(parentCode+paymentMethodCodeStr);
						String name = paymentGatewayTreeDTO.getMethodName();
						buildTreeNodeData(resultList,paymentGatewayTreeDTO, code, parentCode, name, null , null);
					}
				}
		
				
				String channelCode = paymentGatewayTreeDTO.getChannelCode();
				String channelCodeStr  = null ;
				if(StringUtils.isNotBlank(channelCode)){
					channelCodeStr = "cc_"+channelCode ;
					parentCode = code;
					code += channelCodeStr;
					if(!set.contains(parentCode+channelCodeStr)){
						set.add(parentCode+channelCodeStr);
						String name = paymentGatewayTreeDTO.getChannelName();
						buildTreeNodeData(resultList,paymentGatewayTreeDTO, code, parentCode, name, null , null);
					}
				}
				
				
				// The leaf is labelled with the terminal type and is the only node that carries
				// the gateway id and channel code.
				String terminalType = paymentGatewayTreeDTO.getTerminalType();
				Long id = paymentGatewayTreeDTO.getId();
				String gatewayIdStr  = null ;
				if(id != null){
					gatewayIdStr = "tt_"+id ;
					parentCode = code;
					code += gatewayIdStr;
					if(!set.contains(parentCode+gatewayIdStr)){
						set.add(parentCode+gatewayIdStr);
						buildTreeNodeData(resultList,paymentGatewayTreeDTO, code, parentCode, terminalType, id , channelCode);
					} 
				}
				
				
			}
		
		return resultList ;
	}
	
	@Override
	public List<PaymentGatewayDTO> queryPaymentGatewayList(
			PaymentGatewayDTO paymentGatewayDTO) throws Exception {
		return paymentGatewayMapper.queryGatewayList(paymentGatewayDTO);
	}
	
	@Override
	public List<PaymentGatewayDTO> queryPaymentGatewayChannelList(
			PaymentGatewayDTO paymentGatewayDTO) throws Exception {
		return paymentGatewayMapper.queryGatewayChannelList(paymentGatewayDTO);
	}

	
	/**
	 * Returns null for a null argument. Otherwise it returns config rows filtered by gateway id
	 * and channel code, each decrypted, with any file value replaced by the "[文件]" marker in
	 * valueBase64.
	 */
	@Override
	public List<PaymentGatewayConfigDTO>  queryGatewayRelateConfigList(
			PaymentGatewayDTO paymentGatewayDTO) throws Exception {
		PaymentGatewayConfigDTO queryDto = new PaymentGatewayConfigDTO();
		if(paymentGatewayDTO==null){
			return null;
		}
		queryDto.setGatewayId(paymentGatewayDTO.getId());
		queryDto.setChannelCode(paymentGatewayDTO.getChannelCode());
		List<PaymentGatewayConfigDTO> list = paymentGatewayConfigMapper.queryGatewayRelateConfigList(queryDto)	;
		for(PaymentGatewayConfigDTO paymentGate:list){
			decryptPaymentGatewayConfig(paymentGate);
		}
		return list;
	}

	/**
	 * Builds the parameter map only; the gateway fields read from the first row serve just as the
	 * gateway code and URL defaults for addPayConfig.
	 */
	@Override
	public Map<String, Object> getGatewayConfigParam(Long gatewayId)
			throws Exception {
		
		List<PaymentGatewayConfigDTO> resultList = paymentGatewayConfigMapper.queryGatewayConfigParam(gatewayId);
		Map<String , Object> gatewayConfigMap = new HashMap<String , Object>();
		// A gateway without config rows has no parameters; otherwise gateway-level fields are
		// copied from the first row.
		if (resultList.isEmpty()) {
			return gatewayConfigMap;
		}
		// Gateway-level fields come from the first config row, and the id is taken from its
		// gatewayId rather than the row's own id.
		PaymentGatewayDTO gatewayDTO = ObjectMapper.transferObject(resultList.get(0), PaymentGatewayDTO.class);
		gatewayDTO.setId(resultList.get(0).getGatewayId());
		 
		for (PaymentGatewayConfigDTO paymentGateway : resultList) {
			decryptPaymentGatewayConfig(paymentGateway);
			// Text wins unless it is blank. For paramValue "" with file bytes present, the bytes
			// are used; for paramValue " x ", the untrimmed " x " is used. A key with neither is
			// left out.
			Object value = (StringUtils.isBlank( paymentGateway.getParamValue() ) )
					?paymentGateway.getParamValue2():paymentGateway.getParamValue();
			
			if(value!=null){
				gatewayConfigMap.put(paymentGateway.getParamKey(), value);
			}
			
		}
		addPayConfig(gatewayConfigMap , gatewayDTO.getGatewayCode(),gatewayDTO);
		return  gatewayConfigMap;
	}
	
 
	/**
	 * Returns null when the gateway has no config rows. Otherwise gateway fields come from the
	 * first row via DeepCopier, and saleChannelCode is taken from the gateway table when the
	 * lookup finds the gateway.
	 */
	@Override
	public PaymentGatewayDTO getGatewayWithParam(Long gateWayId)
			throws Exception {
		Map<String , Object> gatewayConfigMap = new HashMap<String , Object>();
		logger.info("gateWayId:"+gateWayId);
		List<PaymentGatewayConfigDTO> resultList  = paymentGatewayConfigMapper.queryGatewayConfigParam(gateWayId);
		if(resultList.isEmpty()){
			return null;
		}
		PaymentGatewayDTO gatewayDTO = DeepCopier.copy(resultList.get(0), PaymentGatewayDTO.class);
		gatewayDTO.setId(resultList.get(0).getGatewayId());
		
		PaymentGatewayDTO resultDTO = paymentGatewayMapper.queryGatewayByParamKey(gatewayDTO.getId()) ;
		if(resultDTO != null){
			gatewayDTO.setSaleChannelCode(resultDTO.getSaleChannelCode());	
		}
		
		
		for (PaymentGatewayConfigDTO paymentGateway : resultList) {
			decryptPaymentGatewayConfig(paymentGateway);
			Object value = null;
			// Unlike getGatewayConfigParam, text values are trimmed here, so " abc " is stored as
			// "abc"; blank text falls back to paramValue2.
			if( !StringUtils.isBlank( paymentGateway.getParamValue() ) ){
				value = paymentGateway.getParamValue().trim();
			}
			if(value == null){
				value= paymentGateway.getParamValue2() ;
			}
			if(value!=null){
				gatewayConfigMap.put(paymentGateway.getParamKey(), value);
			}
		}
		// The URL defaults need a payment domain, so this call can throw 150010 or 150011.
		addPayConfig(gatewayConfigMap , gatewayDTO.getGatewayCode(),gatewayDTO);
		gatewayDTO.setGatewayConfig(gatewayConfigMap);
		
		// 配置中含解密后的参数值，日志只记录标识
		logger.info("gatewayDTO id:"+gatewayDTO.getId()+", gatewayCode:"+gatewayDTO.getGatewayCode());
		return gatewayDTO ;
	}

	@Override
	public List<PaymentGatewayDTO> queryChkGatewayList(
			PaymentGatewayDTO paymentGatewayDTO) throws Exception {
		return paymentGatewayMapper.queryChkGatewayList(paymentGatewayDTO);
	}

	@Override
	public List<PaymentGatewayDTO> queryCashierGatewayList(
			PaymentGatewayDTO queryDTO) throws Exception {
		// A null query is refused with 150008. A query with no company id on the DTO and none in
		// SystemContext is refused with 150009.
		if (queryDTO == null) {
			throw OdyExceptionFactory
			.businessException("150008");
		}
		if (queryDTO.getCompanyId()==null && SystemContext.getCompanyId()==null) {
			throw OdyExceptionFactory
			.businessException("150009");
		}
		// Defaults are applied only when no gateway id is given, and only to null fields: business
		// type PAY_ORDER, method "1" and Enable status.
		if (queryDTO.getId() == null) {
			//field default value
			if(queryDTO.getBusinessType()==null){
				queryDTO.setBusinessType(LocalPayConst.BusinessType.PAY_ORDER);
			}
			if(queryDTO.getMethodCode()==null){
				queryDTO.setMethodCode("1");
			}
			
			if(queryDTO.getStatus()==null){
				queryDTO.setStatus(GatewayStatusEnum.Enable.getValue());//active
			}
		}
		return paymentGatewayMapper.queryCashierGatewayList(queryDTO);
	}

	@Override
	public PageResult<PaymentGatewayDTO> queryPaymentGatewayListPage(
			PaymentGatewayDTO paymentGatewayDTO) throws Exception {
		PageResult<PaymentGatewayDTO> pageResult = new PageResult<PaymentGatewayDTO>();
		// PageHelper paginates the next query run on this thread, so startPage must come directly
		// before queryGatewayList; the list returned is a Page that also carries the total.
		PageHelper.startPage(paymentGatewayDTO.getCurrentPage(), paymentGatewayDTO.getItemsPerPage());
		Page<PaymentGatewayDTO> page =(Page<PaymentGatewayDTO>)paymentGatewayMapper.queryGatewayList(paymentGatewayDTO);
		pageResult.setListObj(page.getResult());
		// The long total is narrowed to int.
		pageResult.setTotal((int)page.getTotal());
		return pageResult;
	}


	@Override
	public String queryWxAppId(Long id) {
		// Returns the decrypted active "appId" parameter of the gateway, or null when there is no
		// such row.
		PaymentGatewayConfigPO appIdConfig = selectActiveConfig(id, "appId");
		return appIdConfig == null ? null : ThreeDESUtil.decrypt(appIdConfig.getParamValue());
	}

	/**
	 * The gateway with its parameters, from the pay_channel_hash cache; a miss loads it with
	 * getGatewayWithParam and caches the object itself. The JSON text savePaymentGateway leaves
	 * there counts as a miss: JSON gives file parameters (certificates) back as Base64 text, not
	 * the byte[] the gateways read.
	 */
	@Override
	public PaymentGatewayDTO getPaymentGatewayCache(Long id) throws Exception {
		Object cacheObj = generalCache.hGet("pay_channel_hash", id);
		if (cacheObj instanceof PaymentGatewayDTO) {
			return (PaymentGatewayDTO) cacheObj;
		}
		PaymentGatewayDTO paymentGatewayDTO = getGatewayWithParam(id);
		// A null result is not cached, so a gateway without config rows is queried again on every
		// call.
		if (paymentGatewayDTO != null) {
			generalCache.hSet("pay_channel_hash", id, paymentGatewayDTO);
		}
		return paymentGatewayDTO;
	}

	/**
	 * The active combined-payment gateways of each channel and merchant asked for.
	 */
	@Override
	public List<CombineTransactionsPayConfigResp> getCombineTransactionsPayConfig(CombineTransactionsPayConfigDTO combineConfig) {
		List<CombineTransactionsPayConfigResp> respList = new ArrayList<CombineTransactionsPayConfigResp>();
		// Runs one query per channel and merchant pair, filtered to combined-payment gateways with
		// Enable status. A pair with no match adds nothing, and a pair listed twice adds its
		// gateways twice.
		for (ChannelMerchantDTO channelMerchant : combineConfig.getChannelMerchantList()) {
			PaymentGatewayDTO queryDTO = new PaymentGatewayDTO();
			queryDTO.setChannelCode(channelMerchant.getChannelCode());
			queryDTO.setMerchantId(channelMerchant.getMerchantId());
			queryDTO.setIsCombine(CommonEnum.NORMAL.getKey());
			queryDTO.setStatus(GatewayStatusEnum.Enable.getValue());
			for (PaymentGatewayDTO gateway : paymentGatewayMapper.queryGatewayList(queryDTO)) {
				CombineTransactionsPayConfigResp resp = new CombineTransactionsPayConfigResp();
				resp.setChannelCode(gateway.getChannelCode());
				resp.setMerchantId(gateway.getMerchantId());
				resp.setGatewayConfigId(gateway.getId());
				resp.setGatewayCode(gateway.getGatewayCode());
				resp.setGatewayName(gateway.getGatewayName());
				respList.add(resp);
			}
		}
		return respList;
	}

	@Override
	public Boolean isExistsConfigKey(Long id, String configKey) {
		return selectActiveConfig(id, configKey) != null;
	}

	/**
	 * Only rows with isDeleted 0 are matched; this is shared by the duplicate-key check,
	 * queryWxAppId and isExistsConfigKey.
	 */
	private PaymentGatewayConfigPO selectActiveConfig(Long gatewayId, String paramKey) {
		PaymentGatewayConfigPO queryObj = new PaymentGatewayConfigPO();
		queryObj.setGatewayId(gatewayId);
		queryObj.setParamKey(paramKey);
		queryObj.setIsDeleted(0L);
		return paymentGatewayConfigMapper.selectOne(queryObj);
	}

	private void addPayConfig(Map<String , Object> gatewayConfigMap, String gatewayCode, PaymentGatewayDTO paymentGatewayDTO) throws Exception {
		PaymentDomainDTO paymentDomainDTO=new PaymentDomainDTO();
		// Uses the company from SystemContext, or CommonPayConstant.COMPANY_ID when none is set.
		// Only the first domain returned is used.
		paymentDomainDTO.setCompanyId(SystemContext.getCompanyId()==null?CommonPayConstant.COMPANY_ID:SystemContext.getCompanyId());
		List<PaymentDomainDTO> domainDtos = domainManage.queryPaymentDomainList(paymentDomainDTO);
		if(CollectionUtils.isNotEmpty(domainDtos)){
			paymentDomainDTO=domainDtos.get(0);
		}else{
			throw  OdyExceptionFactory.businessException("150010");
		}
		if (StringUtils.isBlank(paymentDomainDTO.getDomainUrl())) {
			throw  OdyExceptionFactory.businessException("150011");
		}
		// With domain D and gateway code "200", this yields D + "/opay-web/", D, D +
		// "/opay-web/opayNotify/200.do" and D + "/opay-web/opayRefundNotify/200.do".
		String payUrl = paymentDomainDTO.getDomainUrl()+"/opay-web/";
		String returnUrl = paymentDomainDTO.getDomainUrl();
		String notifyUrl = paymentDomainDTO.getDomainUrl()+"/opay-web/opayNotify/"+gatewayCode+".do";
		String refundNotifyUrl = paymentDomainDTO.getDomainUrl()+"/opay-web/opayRefundNotify/"+gatewayCode+".do";
		// Each of the four URLs keeps a non-blank value already in the map. Failing that, the
		// gateway's own field is used, and only after that the domain-derived default.
		if(!gatewayConfigMap.containsKey("payUrl")||StringUtils.isBlank((String) gatewayConfigMap.get("payUrl"))){
			if(StringUtils.isNotBlank(paymentGatewayDTO.getPayUrl())){
				gatewayConfigMap.put("payUrl", paymentGatewayDTO.getPayUrl());
			}else{
				gatewayConfigMap.put("payUrl", payUrl);
			}
			
		}
		if(!gatewayConfigMap.containsKey("returnUrl")||StringUtils.isBlank((String) gatewayConfigMap.get("returnUrl"))){
			if(StringUtils.isNotBlank(paymentGatewayDTO.getReturnUrl())){
				gatewayConfigMap.put("returnUrl", paymentGatewayDTO.getReturnUrl());
			}else{
				gatewayConfigMap.put("returnUrl", returnUrl);
			}
		}
		if(!gatewayConfigMap.containsKey("notifyUrl")||StringUtils.isBlank((String) gatewayConfigMap.get("notifyUrl"))){
			if(StringUtils.isNotBlank(paymentGatewayDTO.getNotifyUrl())){
				gatewayConfigMap.put("notifyUrl", paymentGatewayDTO.getNotifyUrl());
			}else{
				gatewayConfigMap.put("notifyUrl", notifyUrl);
			}
		}
		if(!gatewayConfigMap.containsKey("refundNotifyUrl")||StringUtils.isBlank((String) gatewayConfigMap.get("refundNotifyUrl"))){
			if(StringUtils.isNotBlank(paymentGatewayDTO.getRefundNotifyUrl())){
				gatewayConfigMap.put("refundNotifyUrl", paymentGatewayDTO.getRefundNotifyUrl());
			}else{
				gatewayConfigMap.put("refundNotifyUrl", refundNotifyUrl);
			}
		}
		
	}
	
 
	 
}
