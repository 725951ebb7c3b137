/*
 * Reads every media info row and returns each one as a view object. The view object is filled by
 * copying properties that have the same names and compatible types. No filtering or paging is
 * applied.
 */
package com.calvatro.opay.business.manage;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.opay.business.mapper.inbound.MediaInfoMapper;
import com.calvatro.opay.model.dto.media.MediaInfoVO;
import com.calvatro.opay.model.po.log.MediaInfoPO;
import com.calvatro.project.support.base.db.Q;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * 媒体信息
 */
@Component
public class MediaInfoManage {

    @Resource
    private MediaInfoMapper mediaInfoMapper;

    /**
     * 查询所有媒体信息
     */
    public List<MediaInfoVO> listMediaInfoVO() {
        // A select-all Q returns every row; an empty table yields an empty list.
        List<MediaInfoPO> list = mediaInfoMapper.list((AbstractQueryFilterParam) new Q().selectAll());
        return list.stream().map(mediaInfo -> {
            MediaInfoVO vo = new MediaInfoVO();
            // Only properties that have matching names and assignable types are copied; the others
            // keep their default values.
            BeanUtils.copyProperties(mediaInfo, vo);
            return vo;
        }).collect(Collectors.toList());
    }

}
