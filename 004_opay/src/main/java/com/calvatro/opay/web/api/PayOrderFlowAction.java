/*
 * This endpoint returns the logged-in operator's payment summary, grouped by gateway.
 * queryCashierPaymentSummary fills in a missing body, the operator id, the time range and the pay
 * status. It then calls PayRechargeManage.queryPayOrderSummaryByGateway and wraps the list in the
 * BaseAction envelope. getUser reads the user from UserContainer when logged in. Otherwise it
 * falls back to a "ut" request parameter, which it stores in UserContainer before reading the user
 * info.
 */
package com.calvatro.opay.web.api;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.utils.DateUtils;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.orderFlow.PayOrderFlowDTO;
import com.calvatro.opay.web.action.BaseAction;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.user.client.model.dto.UserInfo;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Service("PayOrderFlowAction")
public class PayOrderFlowAction extends BaseAction {

    @Autowired
    private PayRechargeManage payRechargeManage;

    @PostMapping("/queryCashierPaymentSummary")
    @ResponseBody
    public Object queryCashierPaymentSummary(@RequestBody PayOrderFlowDTO payOrderFlowDTO, HttpServletRequest req) {
        if(payOrderFlowDTO==null){
            payOrderFlowDTO=new PayOrderFlowDTO();
        }
        UserInfo userInfo = getUser(req);
        if (userInfo == null || userInfo.getUserId() == null) {
            return failReturnObject("请重新登录");
        }
        // The operator id always comes from the resolved user and overwrites any id sent in the
        // body. The summary is therefore limited to that user's own payments.
        payOrderFlowDTO.setOperatorId(userInfo.getUserId());
        // Missing bounds default to today, from the start of the current day to its end. An empty
        // body gives today's totals. For example, a body with only endTime set keeps that end and
        // starts at today's start.
        if(payOrderFlowDTO.getStartTime()==null){
            payOrderFlowDTO.setStartTime(DateUtils.getStartTimeOfDay(new Date()));
        }
        if(payOrderFlowDTO.getEndTime()==null){
            payOrderFlowDTO.setEndTime(DateUtils.getEndTimeOfDay(new Date()));
        }
        // When no status is given, only payments with SUCCESS status are summarised.
        if(payOrderFlowDTO.getPayStatus()==null){
            payOrderFlowDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
        }
        List<PayOrderFlowDTO> payOrderFlowDtoSummaryExts = null;
        try {
            payOrderFlowDtoSummaryExts =payRechargeManage.queryPayOrderSummaryByGateway(payOrderFlowDTO);
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            // The exception is only logged; the caller receives the fixed "查询异常" message with no
            // detail.
            return failReturnObject("查询异常");
        }
        return successReturnObject(payOrderFlowDtoSummaryExts);
    }

    /**
     * Returns null when no one is logged in and there is no non-blank "ut" parameter, or when any
     * UserContainer call throws. The caller treats null as a request to log in again.
     */
    private UserInfo getUser(HttpServletRequest req){
        try {
            if (UserContainer.isLogin()) {
                return UserContainer.getUserInfo();
            } else {
                String ut = req.getParameter("ut");
                if (StringUtils.isNotBlank(ut)) {
                    // The ut must be set in UserContainer before getUserInfo can resolve the user
                    // from it.
                    UserContainer.setUt(ut);
                    return UserContainer.getUserInfo();
                }
            }
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            return null;
        }
        return null;
    }
}
