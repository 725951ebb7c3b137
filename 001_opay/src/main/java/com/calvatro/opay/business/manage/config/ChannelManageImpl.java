/*
 * Implements channel and channel-config maintenance on top of two mappers, one for channels and
 * one for channel configs. Each save turns the DTO into a PO, inserts when the DTO id is null and
 * otherwise updates by primary key, and fails with a business exception unless exactly one row
 * changes. Paged queries rely on PageHelper binding the page to the next mapper call on the same
 * thread.
 */
package com.calvatro.opay.business.manage.config;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.mapper.config.PaymentChannelConfigMapper;
import com.calvatro.opay.business.mapper.config.PaymentChannelMapper;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.model.dto.config.PaymentChannelConfigDTO;
import com.calvatro.opay.model.dto.config.PaymentChannelDTO;
import com.calvatro.opay.model.po.config.PaymentChannelConfigPO;
import com.calvatro.opay.model.po.config.PaymentChannelPO;
import com.calvatro.page.PageResult;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 支付渠道管理
 * 
 */
@Service("channelManage")
public class ChannelManageImpl implements ChannelManage{

	private static final Logger logger = LoggerFactory.getLogger(ChannelManageImpl.class);
	
	@Resource
	private PaymentChannelMapper paymentChannelMapper;
	
	@Resource
	private PaymentChannelConfigMapper paymentChannelConfigMapper;
	
	@Override
	public PaymentChannelPO savePaymentChannel(PaymentChannelDTO payChannelDTO) throws Exception {
		PaymentChannelPO payChannelPo = ObjectMapper.transferObject(payChannelDTO, PaymentChannelPO.class);
		if(payChannelDTO.getId() == null ){
			paymentChannelMapper.insert(payChannelPo);
		}else{
			
			// This guard runs only on the update path: a channel whose code is cashpay cannot be
			// saved with isDeleted other than 0. For example, isDeleted 1 raises business error
			// 150001 before any row is written.
			if("cashpay".equals(payChannelDTO.getChannelCode())&& !payChannelDTO.getIsDeleted().equals(0L)){
				logger.error("现金支付不可删除");
				throw OdyExceptionFactory.businessException("150001", new Object[]{});
			}
			
			int rows = paymentChannelMapper.updateByPrimaryKey(payChannelPo);
			
			// The update must affect exactly one row; 0 rows, as when the id matches no record,
			// raises 150002.
			if(rows != 1){
				logger.error("修改支付渠道失败");
				throw OdyExceptionFactory.businessException("150002", new Object[]{});
			}
		}	
		
		return payChannelPo;
	}

	@Override
	public PageResult<PaymentChannelPO> queryChannelListPage(PaymentChannelDTO payChannelDTO) throws Exception {
		PageResult<PaymentChannelPO> pageResult = new PageResult<>();
		// startPage must run directly before queryList, because PageHelper applies the page to the
		// next query on this thread. That query then returns a Page, which is why the cast holds.
		// With currentPage 2 and itemsPerPage 10, the result holds rows 11 to 20.
		PageHelper.startPage(payChannelDTO.getCurrentPage(), payChannelDTO.getItemsPerPage());
		Page<PaymentChannelPO> page = (Page<PaymentChannelPO>) paymentChannelMapper.queryList(payChannelDTO);
		
		pageResult.setListObj(page.getResult());
		// The total is the count of all matching rows, not of this page, narrowed from long to
		// int.
		pageResult.setTotal((int) page.getTotal());
		
		return pageResult;	
	}

	@Override
	public List<PaymentChannelPO> queryChannelList(PaymentChannelDTO payChannelDTO) throws Exception {
		return paymentChannelMapper.queryList(payChannelDTO);
	}

	@Override
	public PaymentChannelConfigPO savePaymentChannelConfig(PaymentChannelConfigDTO payChannelConfigDTO) throws Exception {
		PaymentChannelConfigPO payChannelConfigPo = ObjectMapper.transferObject(payChannelConfigDTO, PaymentChannelConfigPO.class);
		if(payChannelConfigDTO.getId() == null ){
			// New configs that arrive with no status get status 1; updates keep the status exactly
			// as the DTO carries it.
			if(payChannelConfigPo.getStatus() == null){
				payChannelConfigPo.setStatus(1);
			}
			paymentChannelConfigMapper.insert(payChannelConfigPo);
		}else{
			int rows = paymentChannelConfigMapper.updateByPrimaryKey(payChannelConfigPo);
			if(rows != 1){
				logger.error("修改支付渠道配置失败");
				throw OdyExceptionFactory.businessException("150003", new Object[]{});
			}
		}	
		return payChannelConfigPo;
	}

	@Override
	public PageResult<PaymentChannelConfigDTO> queryChannelConfigListPage(PaymentChannelConfigDTO payChannelConfigDTO)  throws Exception{
		PageResult<PaymentChannelConfigDTO> pageResult = new PageResult<>();
		// Paging works as in queryChannelListPage, except that the mapper's rows are read as
		// config DTOs rather than POs.
		PageHelper.startPage(payChannelConfigDTO.getCurrentPage(), payChannelConfigDTO.getItemsPerPage());
		Page<PaymentChannelConfigDTO> page = (Page<PaymentChannelConfigDTO>) paymentChannelConfigMapper.queryList(payChannelConfigDTO);
		
		pageResult.setListObj(page.getResult());
		pageResult.setTotal((int) page.getTotal());
		
		return pageResult;	
	}

	@Override
	public List<PaymentChannelConfigDTO> queryChannelConfigList(PaymentChannelConfigDTO payChannelConfigDTO) throws Exception {
		// Unpaged, so every matching config row is returned in one list.
		return paymentChannelConfigMapper.queryList(payChannelConfigDTO);
	}

	@Override
	public void deleteChannelByPrimaryKey(Long id) throws Exception {
		paymentChannelMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void deleteChannelConfigByPrimaryKey(Long id) throws Exception {
		paymentChannelConfigMapper.deleteByPrimaryKey(id);
	}

}
