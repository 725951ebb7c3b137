/*
 * Manages alert rules that cap how many transfers, and what total amount, one rule type may see
 * within a rolling window of minutes. Rule rows live in the database, while a Redis copy of each
 * rule, plus per-type counters, an amount sum and a set of seen order codes, back the hot-path
 * check in validateRiskRule. All these keys are the rule type's key plus a fixed suffix, so
 * removeCache, queryWarnRuleCache, disableConfigStatus and validateRiskRule must agree on the
 * suffixes. Every manual or automatic change writes an operation log row and posts a text message
 * to a robot webhook.
 */
package com.calvatro.opay.business.manage.config;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.mapper.warn.WarnRuleConfigMapper;
import com.calvatro.opay.business.mapper.warn.WarnRuleOperationLogMapper;
import com.calvatro.opay.business.utils.CommonPayConstant;
import com.calvatro.opay.gateway.tools.local.gateway.wxpay.util.WXPayRequest;
import com.calvatro.opay.model.dto.warn.WarnMessage;
import com.calvatro.opay.model.enums.GatewayStatusEnum;
import com.calvatro.opay.model.enums.OperateModelEnum;
import com.calvatro.opay.model.enums.WarnRuleTypeEnum;
import com.calvatro.opay.model.po.warn.WarnRuleConfigPO;
import com.calvatro.opay.model.po.warn.WarnRuleOperationLogPO;
import com.calvatro.page.PageResult;
import com.calvatro.page.Pagination;
import com.calvatro.pay.model.constant.CommonConst;
import com.calvatro.pay.model.dto.WarnRuleConfigDTO;
import com.calvatro.pay.model.dto.WarnRuleOperationLogDTO;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.UserInfo;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.opay.response.PayUniFundTransferResponse;

import org.slf4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Spring bean; the mappers and cache proxy are injected, and the methods keep no state of their
 * own between calls.
 */
@Component
public class WarnRuleConfigManageImpl implements WarnRuleConfigManage {

    @Resource
    private WarnRuleConfigMapper warnRuleConfigMapper;

    @Resource
    private WarnRuleOperationLogMapper warnRuleOperationLogMapper;

    @Resource
    private RedisCacheProxy redisCacheProxy;

    private static final Logger LOGGER = LogUtils.getLogger(WarnRuleConfigManageImpl.class);
    /**
     * Robot webhook endpoint used by sendRobotMessage, overridable through the wx.robot.url
     * property.
     */
    @Value("${wx.robot.url:https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY}")
    private String url;

    @Override
    public List<WarnRuleConfigDTO> queryWarnRuleConfigList() {
        // Maps a rule type code to its enum so each row can show a readable rule name.
        Map<Integer, WarnRuleTypeEnum> nameMap = WarnRuleTypeEnum.getNameMap();
        // Placeholders are cycle, rule name, count and amount; {1} appears twice so the name
        // prefixes both limits.
        String desc = "{0}分钟,{1}数量超{2}笔，{1}金额超{3}元";
        List<WarnRuleConfigPO> warnRuleConfigList = warnRuleConfigMapper.queryWarnRuleConfigList();
        return warnRuleConfigList.stream().map(p->{
            WarnRuleConfigDTO dto = new WarnRuleConfigDTO();
            dto.setId(p.getId());
            dto.setRuleType(p.getRuleType());
            dto.setStatus(p.getStatus());
            dto.setCycle(p.getCycle());
            dto.setAmount(p.getAmount());
            dto.setCount(p.getCount());
            WarnRuleTypeEnum ruleEnum = nameMap.get(p.getRuleType());
            String ruleName = "";
            // A rule type code with no enum entry gives an empty name rather than failing the
            // whole list.
            if (ruleEnum != null) {
                ruleName = ruleEnum.getName();
            }
            // MessageFormat formats numbers with the default locale, so with cycle 5, count 10 and
            // amount 1000 the text can read "5分钟,X数量超10笔，X金额超1,000元".
            String configDesc = MessageFormat.format(desc, p.getCycle(), ruleName, p.getCount(), p.getAmount());
            dto.setConfigDesc(configDesc);

            return dto;
        }).collect(Collectors.toList());
    }


    @Override
    public void updateConfigStatusWithTx(WarnRuleConfigDTO warnRuleConfigDTO) {
        WarnRuleConfigPO ruleConfig = warnRuleConfigMapper.selectByPrimaryKey(warnRuleConfigDTO.getId());
        if (ruleConfig == null) {
            throw OdyExceptionFactory.businessException("150000", "配置不存在");
        }
        // The stored status is kept before updating so both the same-status check and the log text
        // use the old value.
        Integer status = ruleConfig.getStatus();
        // 判断是否相同状态
        if (warnRuleConfigDTO.getStatus().equals(status)) {
            throw OdyExceptionFactory.businessException("150000", "状态已修改");
        }
        // The update row is built from the request DTO, not the loaded row, and the modifier comes
        // from the logged-in user if there is one.
        WarnRuleConfigPO warnRuleConfigPO = buildWarnRuleConfig(warnRuleConfigDTO);
        warnRuleConfigMapper.updateByPrimaryKeySelective(warnRuleConfigPO);
        // 清除订单号列表、次数、金额
        Map<Integer, WarnRuleTypeEnum> nameMap = WarnRuleTypeEnum.getNameMap();
        // The rule type comes from the stored row; the check runs after the database update, so an
        // unknown type throws once the update has been issued.
        WarnRuleTypeEnum warnRuleTypeEnum = nameMap.get(ruleConfig.getRuleType());
        if (warnRuleTypeEnum == null) {
            throw OdyExceptionFactory.businessException("150000", "功能类型错误");
        }
        // Passing true also drops the status key, so a later automatic disable can send its
        // message again at once.
        removeCache(warnRuleTypeEnum,true);

        String fromStatusName = GatewayStatusEnum.getName(status);
        String toStatusName = GatewayStatusEnum.getName(warnRuleConfigDTO.getStatus());
        String desc = "{3}开关由「{0}」改为「{1}」；备注：「{2}」";
        // The enum name is argument 3 because the template places it first as {3}.
        String operateDesc = MessageFormat.format(desc, fromStatusName, toStatusName, warnRuleConfigDTO.getRemark(), warnRuleTypeEnum.getName());
        WarnRuleOperationLogPO warnRuleOperationLogPO = buildWarnRuleOperationLog(operateDesc, warnRuleConfigDTO);
        warnRuleOperationLogMapper.insert(warnRuleOperationLogPO);
        sendRobotMessage(operateDesc, warnRuleOperationLogPO);
    }

    private void sendRobotMessage(String operateDesc, WarnRuleOperationLogPO warnRuleOperationLogPO) {
        String namespace = OccPropertiesLoaderUtils.getNamespace();
        // Appends the modifier name from the log row and the configuration namespace as the
        // environment, so the message shows who changed what where.
        operateDesc += "；\n修改人：「"+warnRuleOperationLogPO.getUpdateUsername() + "」； 环境："+"「"+namespace + "」；";
        WarnMessage warnMessage = new WarnMessage();
        WarnMessage.Text text = new WarnMessage.Text();
        text.setContent(operateDesc);
        warnMessage.setText(text);
        try {
            // Any failure of the post is printed and swallowed, so a webhook error never undoes or
            // interrupts the change that was already saved and logged.
            WXPayRequest.post(url,JSONObject.toJSONString(warnMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateConfigRuleWithTx(WarnRuleConfigDTO warnRuleConfigDTO) {
        // The stored row is loaded first so the log can show each old value beside the new one.
        WarnRuleConfigPO ruleConfig = warnRuleConfigMapper.selectByPrimaryKey( warnRuleConfigDTO.getId());
        if (ruleConfig == null) {
            throw OdyExceptionFactory.businessException("150000", "配置不存在");
        }
        WarnRuleConfigPO warnRuleConfigPO = buildWarnRuleConfig(warnRuleConfigDTO);
        warnRuleConfigMapper.updateByPrimaryKeySelective(warnRuleConfigPO);
        // 清除订单号列表、次数、金额
        Map<Integer, WarnRuleTypeEnum> nameMap = WarnRuleTypeEnum.getNameMap();
        WarnRuleTypeEnum warnRuleTypeEnum = nameMap.get(ruleConfig.getRuleType());
        if (warnRuleTypeEnum == null) {
            throw OdyExceptionFactory.businessException("150000", "功能类型错误");
        }
        // Clearing the counters restarts the window under the new limits instead of judging old
        // traffic by them.
        removeCache(warnRuleTypeEnum,true);
        String desc = "编辑{6}规则：周期「{0}」分钟改为「{1}」分钟，数量「{2}」单改为「{3}」单，金额「{4}」改为「{5}」";
        // Arguments pair old and new values in order: cycle, count, amount, then the rule name as
        // {6}.
        String operateDesc = MessageFormat.format(desc, ruleConfig.getCycle(), warnRuleConfigDTO.getCycle(), ruleConfig.getCount(), warnRuleConfigDTO.getCount(), ruleConfig.getAmount(), warnRuleConfigDTO.getAmount(), warnRuleTypeEnum.getName());
        WarnRuleOperationLogPO warnRuleOperationLogPO = buildWarnRuleOperationLog(operateDesc, warnRuleConfigDTO);
        warnRuleOperationLogMapper.insert(warnRuleOperationLogPO);
        sendRobotMessage(operateDesc, warnRuleOperationLogPO);
    }

    @Override
    public WarnRuleConfigDTO queryWarnRuleDetail(Long id) {
        // Reads straight from the database, bypassing the Redis copy used by validateRiskRule.
        WarnRuleConfigPO warnRuleConfigPO = warnRuleConfigMapper.selectByPrimaryKey(id);
        if (warnRuleConfigPO == null) {
            throw OdyExceptionFactory.businessException("150000", "配置不存在");
        }
        WarnRuleConfigDTO dto = new WarnRuleConfigDTO();
        dto.setId(warnRuleConfigPO.getId());
        dto.setRuleType(warnRuleConfigPO.getRuleType());
        dto.setStatus(warnRuleConfigPO.getStatus());
        dto.setCycle(warnRuleConfigPO.getCycle());
        dto.setCount(warnRuleConfigPO.getCount());
        dto.setAmount(warnRuleConfigPO.getAmount());
        return dto;
    }

    @Override
    public PageResult<WarnRuleOperationLogDTO> listOperateInfo(Pagination pagination, Long id) {
        // PageHelper paginates only the next query on this thread, so startPage must stay directly
        // before the mapper call.
        PageHelper.startPage(pagination.getCurrentPage(), pagination.getItemsPerPage());
        PageResult<WarnRuleOperationLogDTO> result = new PageResult<>();
        Page<WarnRuleOperationLogPO> warnRuleOperationLogPOS = warnRuleOperationLogMapper.listWarnRuleOperationLogPO(id);
        List<WarnRuleOperationLogDTO> list = warnRuleOperationLogPOS.stream().map(p -> {
            WarnRuleOperationLogDTO dto = new WarnRuleOperationLogDTO();
            BeanUtils.copyProperties(p, dto);
            return dto;
        }).collect(Collectors.toList());
        // The returned Page carries the full row count, not just this page's size; it is narrowed
        // to int for PageResult.
        result.setTotal((int) warnRuleOperationLogPOS.getTotal());
        result.setListObj(list);
        return result;
    }

    @Override
    public WarnRuleConfigDTO queryWarnRuleCache(WarnRuleTypeEnum typeEnum) {
        int value = typeEnum.getValue();
        String key = typeEnum.getKey();
        // Same key that removeCache deletes, so any config change forces a reload here.
        String cacheKey = key + "_warn_rule";
        WarnRuleConfigDTO dto = (WarnRuleConfigDTO) redisCacheProxy.get(cacheKey);
        if (dto == null) {
            // On a cache miss the rule is loaded by type and copied into a new DTO.
            WarnRuleConfigPO warnRuleConfigPO = warnRuleConfigMapper.selectRuleByRuleType(value);
            // 放入redis
            dto = new WarnRuleConfigDTO();
            BeanUtils.copyProperties(warnRuleConfigPO, dto);
            // The expiry argument is 24 * 60 = 1440 in the cache proxy's unit.
            redisCacheProxy.put(cacheKey, dto, 24 * 60);
        }
        return dto;
    }

    @Override
    public void disableConfigStatus(WarnRuleConfigDTO dto, String errorMessage) {
        Map<Integer, WarnRuleTypeEnum> nameMap = WarnRuleTypeEnum.getNameMap();
        WarnRuleTypeEnum warnRuleTypeEnum = nameMap.get(dto.getRuleType());
        if (warnRuleTypeEnum == null) {
            throw OdyExceptionFactory.businessException("150000", "功能类型错误");
        }
        // 更新数据库配置
        WarnRuleConfigPO warnRuleConfig = buildWarnRuleConfig(dto);
        // Status is forced to disabled whatever the caller's DTO holds; its other fields, taken
        // from the cached rule, are written back with it.
        warnRuleConfig.setStatus(GatewayStatusEnum.Disable.getValue());
        warnRuleConfigMapper.updateByPrimaryKeySelective(warnRuleConfig);
        // 清除缓存，保留发送状态标记
        removeCache(warnRuleTypeEnum,false);
        // 2分钟内不重复发送
        String sendKey = warnRuleTypeEnum.getKey() + "_rule_status";
        // Only the caller whose put returns true writes the log and sends the message; the key
        // lives 60 * 2 = 120, which the comment above reads as two minutes.
        Boolean setFlag = redisCacheProxy.put(sendKey, true, 60 * 2);
        if (setFlag){
            String message = "{1}开关由「启用」改为「禁用」；备注：「{0}」";
            message = MessageFormat.format(message, errorMessage, warnRuleTypeEnum.getName());
            WarnRuleOperationLogPO warnRuleOperationLogPO = buildWarnRuleOperationLog(message, dto);
            // A system-triggered change has no meaningful user, so both names are overwritten
            // after the builder may have set them.
            warnRuleOperationLogPO.setCreateUsername("系统");
            warnRuleOperationLogPO.setUpdateUsername("系统");
            warnRuleOperationLogMapper.insert(warnRuleOperationLogPO);
            sendRobotMessage(message, warnRuleOperationLogPO);
        }
    }

    public void removeCache(WarnRuleTypeEnum ruleEnum,boolean removeStatusKey) {
        // 清除规则缓存、订单号列表、次数、金额
        String cacheKey = ruleEnum.getKey() + "_warn_rule";
        String countCache = ruleEnum.getKey() + "_rule_count";
        String amountCache = ruleEnum.getKey() + "_rule_amount";
        String orderCache = ruleEnum.getKey() + "_union_orders";
        String statusCache = ruleEnum.getKey() + "_rule_status";
        redisCacheProxy.remove(cacheKey);
        redisCacheProxy.remove(countCache);
        redisCacheProxy.remove(amountCache);
        redisCacheProxy.remove(orderCache);
        if(removeStatusKey){
            redisCacheProxy.remove(statusCache);
        }
    }

    /**
     * 构建操作日志
     */
    public WarnRuleOperationLogPO buildWarnRuleOperationLog(String operateDesc, WarnRuleConfigDTO warnRuleConfigDTO) {
        WarnRuleOperationLogPO po = new WarnRuleOperationLogPO();
        po.setConfigId(warnRuleConfigDTO.getId());
        po.setOperateContent(operateDesc);
        po.setCompanyId(CommonPayConstant.COMPANY_ID);
        po.setIsDeleted(CommonConst.IS_DELETED_NO);
        po.setModel(OperateModelEnum.WARN.getValue());
        // If no user is in the current context the user id and name fields stay unset; callers
        // such as disableConfigStatus fill names in afterwards.
        UserInfo userInfo = EmployeeContainer.getUserInfo();
        if (userInfo != null) {
            // 用户信息
            Long userId = userInfo.getUserId();
            String username = userInfo.getUsername();
            po.setUpdateUserid(userId);
            po.setUpdateUsername(username);
            po.setCreateUserid(userId);
            po.setCreateUsername(username);
        }
        // Each timestamp comes from its own new Date() call, so the four values can differ by a
        // few milliseconds.
        po.setCreateTime(new Date());
        po.setCreateTimeDb(new Date());
        po.setUpdateTime(new Date());
        po.setUpdateTimeDb(new Date());
        return po;
    }

    /**
     * Copies only id, status, window, limits and remark, plus the modifier when a user is present,
     * leaving the rule type untouched.
     */
    public WarnRuleConfigPO buildWarnRuleConfig(WarnRuleConfigDTO dto) {
        WarnRuleConfigPO po = new WarnRuleConfigPO();
        po.setId(dto.getId());
        UserInfo userInfo = EmployeeContainer.getUserInfo();
        if (userInfo != null) {
            // 用户信息
            Long userId = userInfo.getUserId();
            String username = userInfo.getUsername();
            po.setUpdateUserid(userId);
            po.setUpdateUsername(username);
        }
        po.setStatus(dto.getStatus());
        po.setCycle(dto.getCycle());
        po.setCount(dto.getCount());
        po.setAmount(dto.getAmount());
        po.setRemark(dto.getRemark());
        po.setUpdateTime(new Date());
        po.setUpdateTimeDb(new Date());
        return po;
    }

    @Override
    public PayUniFundTransferResponse validateRiskRule(WarnRuleTypeEnum warnRuleTypeEnum, String onlyCode, BigDecimal transferAmount) {
        PayUniFundTransferResponse response = new PayUniFundTransferResponse();
        // The response starts as allowed; each rejecting branch flips it to false with a message.
        response.setStatus(true);
        WarnRuleConfigDTO dto = queryWarnRuleCache(warnRuleTypeEnum);
        Integer status = dto.getStatus();
        String name = warnRuleTypeEnum.getName();
        // A disabled rule rejects at once, before the order is recorded or counted.
        if (GatewayStatusEnum.Disable.getValue()==status){
            response.setStatus(false);
            response.setMsg("支付中心"+name+"功能已关闭");
            return response;
        }
        String message = "{0}分钟内，{2}数量超过{1}单，{2}功能自动禁用。";
        String amountMessage = "{0}分钟内，{2}金额超过{1}元，{2}功能自动禁用。";
        // 判断数量是否超过
        String key = warnRuleTypeEnum.getKey() + "_union_orders";
        String amountKey = warnRuleTypeEnum.getKey() + "_rule_amount";
        String countKey = warnRuleTypeEnum.getKey() + "_rule_count";
        // sAdd returns 0 when the code is already in the set, so a retried order passes without
        // being counted twice.
        Long addFlag = redisCacheProxy.sAdd(key, onlyCode);
        if (addFlag == 0) {
            LOGGER.info("validateRule 订单号重复，唯一标识:{},ruleType:{}",onlyCode,warnRuleTypeEnum.getName());
            return response;
        }
        Long count = redisCacheProxy.incr(countKey);
        // Amounts are scaled by 1000 and truncated to a long so Redis can add them as integers,
        // e.g. 12.3456 becomes 12345.
        long amount = transferAmount.multiply(new BigDecimal(1000)).longValue();
        Long sumAmount = redisCacheProxy.incr(amountKey, amount);
        LOGGER.info("validateRule 配置:{} 总数量:{} 总金额:{},ruleType:{}",JSONObject.toJSONString(dto),count,sumAmount,warnRuleTypeEnum.getName());
        String orderKey = warnRuleTypeEnum.getKey() + "_union_orders";
        // Only the first counted order of a window sets expiries, so the window runs a fixed cycle
        // from that order; cycle 5 gives 5 * 60 = 300 on all three keys.
        if (count == 1) {
            LOGGER.info("validateRule首次创建设置过期时间，唯一标识:{},ruleType:{}, 时间:{}",onlyCode,warnRuleTypeEnum.getName(),new Date());
            // 设置过期时间
            redisCacheProxy.expire(countKey, dto.getCycle() * 60);
            redisCacheProxy.expire(amountKey, dto.getCycle() * 60);
            redisCacheProxy.expire(orderKey, dto.getCycle() * 60);
        }
        // The count check comes first, so when both limits are crossed the message names the
        // count; with a limit of 10 the eleventh distinct order within the window disables the
        // rule.
        if (count > dto.getCount()) {
            // 更改配置状态
            String errorMessage = MessageFormat.format(message, dto.getCycle(), dto.getCount(), name);
            LOGGER.info("validateRule errorMessage:{},count:{}, ruleCount:{}",errorMessage,count,dto.getCount());
            disableConfigStatus(dto, errorMessage);
            response.setStatus(false);
            response.setMsg(errorMessage);
            return response;
        }
        // 比较金额
        Long amountValue = dto.getAmount().multiply(new BigDecimal(1000)).longValue();
        if (sumAmount > amountValue) {
            // 更改配置状态
            String errorMessage = MessageFormat.format(amountMessage, dto.getCycle(), dto.getAmount(), name);
            LOGGER.info("validateRule errorMessage:{},sumAmount:{}, ruleAmount:{}",errorMessage,sumAmount,amountValue);
            // The order that crosses the limit has already been added to the count and the sum,
            // and it is rejected here.
            disableConfigStatus(dto, errorMessage);
            response.setStatus(false);
            response.setMsg(errorMessage);
            return response;
        }
        return response;
    }


}
