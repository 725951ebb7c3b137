/*
 * Reads every inbound info row and returns each one as a view object. The view object is filled by
 * copying properties that have the same names and compatible types. No filtering or paging is
 * applied.
 */
package com.calvatro.opay.business.manage;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.opay.business.mapper.inbound.InboundInfoMapper;
import com.calvatro.opay.model.dto.media.InboundInfoVO;
import com.calvatro.opay.model.po.log.InboundInfoPO;
import com.calvatro.project.support.base.db.Q;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * 入站信息
 */
@Component
public class InboundInfoManage {

    @Resource
    private InboundInfoMapper inboundInfoMapper;

    /**
     * 查询所有入站信息
     */
    public List<InboundInfoVO> listInboundInfo() {
        // A select-all Q sent to the mapper's list method returns every row; an empty table yields
        // an empty list.
        List<InboundInfoPO> list = inboundInfoMapper.list((AbstractQueryFilterParam) new Q().selectAll());
        return list.stream().map(inboundInfo -> {
            InboundInfoVO vo = new InboundInfoVO();
            // Spring BeanUtils skips properties that the view object lacks or whose types don't
            // match.
            BeanUtils.copyProperties(inboundInfo, vo);
            return vo;
        }).collect(Collectors.toList());
    }

}
