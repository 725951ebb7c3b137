/*
 * Reads and writes payment domain records through the mapper, always scoped to the configuration
 * namespace of the running service. Each query copies the DTO into a PO, overwrites its env with
 * that namespace and maps every returned PO back to a DTO. Saving either inserts a new record,
 * refused if the company already has one in this namespace, or updates by primary key.
 */
package com.calvatro.opay.business.manage.config;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.mapper.config.PaymentDomainMapper;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.model.dto.config.PaymentDomainDTO;
import com.calvatro.opay.model.po.config.PaymentDomainPO;
import com.calvatro.page.PageResult;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("domainManage")
public class DomainManageImpl implements DomainManage {

    private static final Logger logger = LoggerFactory.getLogger(DomainManageImpl.class);

    @Resource
    private PaymentDomainMapper paymentDomainMapper;

    @Override
    public List<PaymentDomainDTO> queryPaymentDomainList(PaymentDomainDTO domainDTO) throws Exception {
        // Whatever env the caller passed is replaced next, so callers only see records of the
        // current namespace.
        PaymentDomainPO domainPo = ObjectMapper.transferObject(domainDTO, PaymentDomainPO.class);
        String namespace = OccPropertiesLoaderUtils.getNamespace();
        domainPo.setEnv(namespace);
        List<PaymentDomainDTO> domainDtos = new ArrayList<>();
        // A null or empty mapper result gives an empty list, never null.
        List<PaymentDomainPO> domainPos = paymentDomainMapper.queryList(domainPo);
        if (CollectionUtils.isNotEmpty(domainPos)) {
            for (PaymentDomainPO po : domainPos) {
                PaymentDomainDTO dto = ObjectMapper.transferObject(po, PaymentDomainDTO.class);
                domainDtos.add(dto);
            }
        }
        return domainDtos;
    }

    @Override
    public PaymentDomainDTO savePaymentDomain(PaymentDomainDTO domainDTO) throws Exception {
        PaymentDomainPO domainPo = ObjectMapper.transferObject(domainDTO, PaymentDomainPO.class);
        // A null id means a new record; any id means an update.
        if (domainPo.getId() == null) {
            PaymentDomainDTO dto = new PaymentDomainDTO();
            dto.setCompanyId(domainDTO.getCompanyId());
            // Only companyId is set on this filter and queryPaymentDomainList adds the namespace,
            // so a company can hold at most one domain per namespace.
            List<PaymentDomainDTO> dtos = this.queryPaymentDomainList(dto);
            if (CollectionUtils.isNotEmpty(dtos)) {
                throw OdyExceptionFactory.businessException("150004");
            }
            domainPo.setEnv(OccPropertiesLoaderUtils.getNamespace());
            paymentDomainMapper.insert(domainPo);
        } else {
            // Zero rows means no record has this id; any count other than one is treated as
            // failure.
            int rows = paymentDomainMapper.updateByPrimaryKey(domainPo);
            if (rows != 1) {
                logger.error("修改支付域名失败");
                throw OdyExceptionFactory.businessException("150005");
            }
        }
        // The caller's DTO is returned as passed, not the stored PO.
        return domainDTO;
    }

    /**
     * 获取支付域名列表
     *
     * @param domainDTO
     * @return
     */
    @Override
    public PageResult<PaymentDomainDTO> queryDomainListPage(PaymentDomainDTO domainDTO) throws Exception {
        PageResult<PaymentDomainDTO> pageResult = new PageResult<>();
        List<PaymentDomainDTO> domainDtos = new ArrayList<>();
        // PageHelper pages the next mapper query on this thread, so this call must come before
        // queryList, and the cast to Page below depends on it.
        PageHelper.startPage(domainDTO.getCurrentPage(), domainDTO.getItemsPerPage());
        PaymentDomainPO domainPo = ObjectMapper.transferObject(domainDTO, PaymentDomainPO.class);
        String namespace = OccPropertiesLoaderUtils.getNamespace();
        domainPo.setEnv(namespace);
        Page<PaymentDomainPO> page = (Page<PaymentDomainPO>) paymentDomainMapper.queryList(domainPo);
        // When the page is empty, the result carries no list, only the total.
        if (page != null && CollectionUtils.isNotEmpty(page.getResult())) {
            for (PaymentDomainPO po : page.getResult()) {
                PaymentDomainDTO dto = ObjectMapper.transferObject(po, PaymentDomainDTO.class);
                domainDtos.add(dto);
            }
            pageResult.setListObj(domainDtos);
        }
        if (page != null) {
            // The total counts all matching rows rather than only this page, and it is set even
            // when the page is empty.
            pageResult.setTotal((int) page.getTotal());
        }
        return pageResult;
    }


}
