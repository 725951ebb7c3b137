/*
 * Stores payment-result notification rows and finds the ones that still need handling. Saving and
 * updating go straight to the mapper, and updates use the selective primary-key update.
 * selectNotHandleNotify returns only PAY-type rows in the current configuration namespace whose
 * status is one of the seven states listed, so rows in any other status are never returned.
 */
package com.calvatro.opay.business.manage;

import com.calvatro.opay.business.mapper.PayReturnPOMapper;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("payReturnManage")
public class PayReturnManageImpl implements PayReturnManage {

	private static final Logger logger = LoggerFactory.getLogger(PayReturnManageImpl.class);

    @Autowired
    private PayReturnPOMapper payReturnPoMapper;
    
   
	@Override
	public void savePayNotifyWithTx(PayReturnPO payReturnPo) {
		payReturnPoMapper.insert(payReturnPo);			
	}
   
    @Override
    public void updatePayNotifyWithTx(PayReturnPO payReturnPo){
    	payReturnPoMapper.updateByPrimaryKeySelective(payReturnPo);
    }
    
    @Override
    public List<PayReturnPO> selectNotHandleNotify(int type){
    	PayReturnDTO payReturnDTO = new PayReturnDTO();
    	payReturnDTO.setNotifyType(LocalPayConst.NotifyType.PAY);
    	// Adding or removing a status here changes which notifications are picked up again by
    	// selectNotHandleNotify.
    	List<Integer> inStatusList = new ArrayList<>();
    	inStatusList.add(LocalPayConst.PayNotifyStatus.INIT);
    	inStatusList.add(LocalPayConst.PayNotifyStatus.VALIDATE_FAIL);
		inStatusList.add(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS);
		inStatusList.add(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_SUCCESS);

		inStatusList.add(LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_FAIL);
		inStatusList.add(LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_SUCCESS);
		inStatusList.add(LocalPayConst.PayNotifyStatus.NOTIFY_THIRD_SYSTEM_FAIL);
		
    	payReturnDTO.setInStatusList(inStatusList);
    	/**
    	 * 设置查询条件，只查询同个命名空间下的定时任务！！
    	 */
    	payReturnDTO.setEnv(OccPropertiesLoaderUtils.getNamespace());
		return payReturnPoMapper.selectNotHandleNotify(payReturnDTO);
    }

}
