/*
 * Open-API account queries are forwarded to the SOA layer. Each handler reads the JSON string in
 * OpenAPIInputDTO.data and binds it to the matching request class with fastjson. It then invokes
 * that request through SoaSdk and converts the paged response into an OutputDTO. Nothing here
 * validates input or catches exceptions, so parse or invocation failures pass up to Spring.
 */
package com.calvatro.opay.web.api;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.model.dto.config.OpenAPIInputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.SoaSdk;
import ody.soa.opay.request.PayAccountGetPayAccountBillsRequest;
import ody.soa.opay.request.PayAccountGetPayInfoByParamsRequest;
import ody.soa.opay.response.PayAccountGetPayAccountBillsResponse;
import ody.soa.opay.response.PayAccountGetPayInfoByParamsResponse;
import ody.soa.util.PageResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/payAccout")
public class PayAccountAction {

    @PostMapping("/getPayInfoByParams")
    @ResponseBody
    public OutputDTO<PageResponse<PayAccountGetPayInfoByParamsResponse>> getPayInfoByParams(@RequestBody OpenAPIInputDTO<String> dto){
        // 解析json数据
        PayAccountGetPayInfoByParamsRequest request = JSON.parseObject(dto.getData(), PayAccountGetPayInfoByParamsRequest.class);
        // The request's type decides which service call runs. The result is a PageResponse, so
        // toOutputDTO builds the reply instead of SoaUtil wrapping.
        PageResponse<PayAccountGetPayInfoByParamsResponse> resp = SoaSdk.invoke(request);
        return resp.toOutputDTO();
    }

    @PostMapping("/getPayAccountBills")
    @ResponseBody
    public OutputDTO<PageResponse<PayAccountGetPayAccountBillsResponse>> getPayAccountBills(@RequestBody OpenAPIInputDTO<String> dto){
        // This follows the same parse, invoke and convert steps as getPayInfoByParams, using the
        // bills request type.
        PayAccountGetPayAccountBillsRequest request = JSON.parseObject(dto.getData(), PayAccountGetPayAccountBillsRequest.class);

        PageResponse<PayAccountGetPayAccountBillsResponse> resp = SoaSdk.invoke(request);
        return resp.toOutputDTO();
    }
}
