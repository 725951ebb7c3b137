/*
 * Maintains payment method configuration rows and keeps a static general cache from holding stale
 * entries for them. Saving inserts when the DTO has no id, otherwise updates by primary key with
 * cache eviction around the update; deleting evicts and then removes the row. Eviction reads the
 * stored rows for an id through the list query and rebuilds each row's cache key. Paged listing
 * relies on PageHelper wrapping the next mapper query.
 */
package com.calvatro.opay.business.manage.config;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.mapper.config.PaymentMethodMapper;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.model.dto.config.PaymentMethodDTO;
import com.calvatro.opay.model.po.config.PaymentMethodPO;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("methodManage")
public class MethodManageImpl implements MethodManage {

	private static final Logger logger = LoggerFactory.getLogger(MethodManageImpl.class);

    @Resource
    private PaymentMethodMapper paymentMethodMapper;

    /**
     * Static, so every instance evicts from the same cache; this class only calls remove on it.
     */
    private static final GeneralCacheBuilder generalCache = GeneralCacheBuilder.newBuilder();

    @Override
    public PaymentMethodPO savePaymentMethod(PaymentMethodDTO paymentMethodDTO) throws Exception {
        PaymentMethodPO paymentMethodPo = ObjectMapper.transferObject(paymentMethodDTO, PaymentMethodPO.class);
        if (paymentMethodDTO.getId() == null) {
            paymentMethodMapper.insert(paymentMethodPo);
        } else {
            // The key of the stored values is cleared first, as the update may change it.
            deleteCache(paymentMethodDTO.getId());
            int rows = paymentMethodMapper.updateByPrimaryKey(paymentMethodPo);
            // An update must touch exactly one row. Zero rows, such as an unknown id, throws
            // business error 150002.
            if (rows != 1) {
                logger.error("修改支付渠道配置失败");
                throw OdyExceptionFactory.businessException("150002", new Object[0]);
            }
            // A successful update also clears the key of the new values. An insert clears nothing.
            deleteCache(paymentMethodDTO.getId());
        }
        return paymentMethodPo;
    }

    @Override
    public List<PaymentMethodPO> queryPaymentMethodList(PaymentMethodDTO paymentMethodDTO) throws Exception {
        return paymentMethodMapper.queryList(paymentMethodDTO);
    }

    @Override
    public void deleteByPrimaryKey(Long id) throws Exception {
        // Eviction must come before the delete: deleteCache reads the row by id to build its key,
        // so after the delete the lookup would find nothing and the entry would stay cached.
        deleteCache(id);
        paymentMethodMapper.deleteByPrimaryKey(id);
    }

    /**
     * Removes one entry per row matching the id, and nothing when no row matches. Merchant 12 and
     * channel APP give payment_method_12APP, no merchant gives payment_method_APP, and a null
     * channel code is appended as the text null.
     */
    private void deleteCache(Long id) throws Exception {
        PaymentMethodDTO query = new PaymentMethodDTO();
        query.setId(id);
        List<PaymentMethodPO> list = queryPaymentMethodList(query);
        for(PaymentMethodPO po: list) {
            String cacheKey = "payment_method_";
            if(po.getMerchantId() != null) {
                cacheKey += po.getMerchantId() + "";
            }
            cacheKey += po.getSaleChannelCode();
            generalCache.remove(cacheKey);
        }
    }

    @Override
    public PageResult<PaymentMethodPO> queryMethodListPage(PaymentMethodDTO paymentMethodDTO) throws Exception {
        PageResult<PaymentMethodPO> pageResult = new PageResult<>();
        // startPage applies to the next query on this thread, so nothing may run between it and
        // queryList; that is also why the result can be cast to Page.
        PageHelper.startPage(paymentMethodDTO.getCurrentPage(), paymentMethodDTO.getItemsPerPage());
        Page<PaymentMethodPO> page = (Page<PaymentMethodPO>) paymentMethodMapper.queryList(paymentMethodDTO);
        pageResult.setListObj(page.getResult());
        // The long total is narrowed to int.
        pageResult.setTotal((int) page.getTotal());
        return pageResult;
    }

    @Override
    public Integer queryPaymentMethodListCount(PaymentMethodDTO paymentMethodDTO) throws Exception {
        return paymentMethodMapper.queryListCount(paymentMethodDTO);
    }
}
