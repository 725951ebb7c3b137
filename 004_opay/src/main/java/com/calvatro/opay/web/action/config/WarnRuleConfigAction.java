/*
 * Exposes REST endpoints to list warning rule configs, read one by id, switch a rule's status,
 * change its cycle, count and amount, and page through a rule's operation log. Each one forwards
 * to WarnRuleConfigManage. Inputs are checked with Assert, and no handler catches exceptions. A
 * failed check or a manage-layer error therefore leaves the handler as an exception, not as a
 * failReturnObject result.
 */
package com.calvatro.opay.web.action.config;

import com.calvatro.opay.business.manage.config.WarnRuleConfigManage;
import com.calvatro.opay.web.action.BaseAction;
import com.calvatro.page.PageResult;
import com.calvatro.page.Pagination;
import com.calvatro.pay.model.dto.WarnRuleConfigDTO;
import com.calvatro.pay.model.dto.WarnRuleOperationLogDTO;

import io.jsonwebtoken.lang.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("warnRule/config")
public class WarnRuleConfigAction extends BaseAction {

    @Resource
    private WarnRuleConfigManage warnRuleConfigManage;


    /**
     * @return java.lang.Object
     * @Description 查询风控配置列表
     */
    @PostMapping("queryWarnRuleConfigList")
    public Object queryWarnRuleConfigList() {
        List<WarnRuleConfigDTO> warnRuleConfigDTOS = warnRuleConfigManage.queryWarnRuleConfigList();
        return successReturnObject(warnRuleConfigDTOS);
    }

    /**
    * @Description 查询风控配置详情
    * @param id
    * @return java.lang.Object
    */
    @PostMapping("queryWarnRuleDetail/{id}")
    public Object queryWarnRuleDetail(@PathVariable("id") Long id){
        // Assert.notNull throws when id is null, so the manage layer is only reached with a real
        // id.
        Assert.notNull(id, "id为空");
        WarnRuleConfigDTO warnRuleConfigDetail = warnRuleConfigManage.queryWarnRuleDetail(id);
        return successReturnObject(warnRuleConfigDetail);
    }

    /**
    * @Description 启用/停用 风控配置规则
    * @param configDTO
    * @return java.lang.Object
    */
    @PostMapping("updateConfigStatus")
    public Object updateConfigStatus(@RequestBody WarnRuleConfigDTO configDTO){
        Assert.notNull(configDTO, "参数不能为空");
        Assert.notNull(configDTO.getId(), "规则Id不能为空");
        Assert.notNull(configDTO.getStatus(), "状态不能为空");
        // hasLength accepts any non-empty string, so a remark of a single space passes; null or ""
        // is rejected.
        Assert.hasLength(configDTO.getRemark(), "备注不能为空");

        // All four checks run before this call, so a missing id, status or remark stops the
        // request before any update is attempted.
        warnRuleConfigManage.updateConfigStatusWithTx(configDTO);
        return successReturnObject();
    }

    /**
    * @Description 风控值配置
    * @param configDTO
    * @return java.lang.Object
    */
    @PostMapping("updateConfigRule")
    public Object updateConfigRule(@RequestBody WarnRuleConfigDTO configDTO){
        Assert.notNull(configDTO, "参数不能为空");
        Assert.notNull(configDTO.getId(), "规则Id不能为空");
        Assert.notNull(configDTO.getCycle(), "周期不能为空");
        Assert.notNull(configDTO.getCount(), "数量不能为空");
        Assert.notNull(configDTO.getAmount(), "金额不能为空");

        // id, cycle, count and amount must all be present. None of them is range-checked here, so
        // a zero or negative count reaches updateConfigRuleWithTx unchanged.
        warnRuleConfigManage.updateConfigRuleWithTx(configDTO);
        return successReturnObject();
    }

    /**
    * @Description 分页查询风控配置操作信息
    * @param configId
    * @param page
    * @return java.lang.Object
    */
    @PostMapping("listOperateInfo/{id}")
    public Object listOperateInfo(@PathVariable("id")Long configId , @RequestBody Pagination page){
        Assert.notNull(page, "参数不能为空");
        // The path id is bound to configId and, unlike page, is not asserted. Both are passed on
        // in the order page, then configId.
        PageResult<WarnRuleOperationLogDTO> result = warnRuleConfigManage.listOperateInfo(page,configId);
        return successReturnObject(result);
    }
}
