/*
 * Two deprecated read endpoints return pay platform data, one by company id and one by parameters.
 * Each parses the JSON string in OpenAPIInputDTO.data into its request class with fastjson. It
 * then invokes the request through SoaSdk and wraps the returned list with SoaUtil.resultSucess,
 * with no validation or exception handling.
 */
package com.calvatro.opay.web.api;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.model.dto.config.OpenAPIInputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.opay.request.PayPlatformGetPayPlatformDTOByParamRequest;
import ody.soa.opay.request.PayPlatformGetPayPlatformPOByCompanyIdRequest;
import ody.soa.opay.response.PayPlatformGetPayPlatformDTOByParamResponse;
import ody.soa.opay.response.PayPlatformGetPayPlatformPOByCompanyIdResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/payPlatformRead")
public class PayPlatformReadAction {

    @Deprecated
    @PostMapping("/getPayPlatformPOByCompanyId")
    @ResponseBody
    public OutputDTO<List<PayPlatformGetPayPlatformPOByCompanyIdResponse>> getPayPlatformPOByCompanyId(@RequestBody OpenAPIInputDTO<String> dto) {
        // 解析json数据
        PayPlatformGetPayPlatformPOByCompanyIdRequest request = JSON.parseObject(dto.getData(), PayPlatformGetPayPlatformPOByCompanyIdRequest.class);
        // The items keep their SOA response type. Unlike PayConfigReadAction, they are not copied
        // into an output DTO.
        List<PayPlatformGetPayPlatformPOByCompanyIdResponse> list =  SoaSdk.invoke(request);
        return SoaUtil.resultSucess(list);
    }

    @Deprecated
    @PostMapping("/getPayPlatformDTOByParam")
    @ResponseBody
    public OutputDTO<List<PayPlatformGetPayPlatformDTOByParamResponse>> getPayPlatformDTOByParam(@RequestBody OpenAPIInputDTO<String> dto) {
        // This works like getPayPlatformPOByCompanyId, but the request class here sets which
        // parameters are accepted.
        PayPlatformGetPayPlatformDTOByParamRequest request = JSON.parseObject(dto.getData(), PayPlatformGetPayPlatformDTOByParamRequest.class);
        List<PayPlatformGetPayPlatformDTOByParamResponse> list =  SoaSdk.invoke(request);
        return SoaUtil.resultSucess(list);
    }
}
