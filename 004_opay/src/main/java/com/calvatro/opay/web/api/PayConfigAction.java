/*
 * Three open-API read endpoints return pay configuration, payment methods and payment gateways.
 * Each parses the JSON string in OpenAPIInputDTO.data into the matching request class and invokes
 * it through SoaSdk. getPayConfig returns a plain list wrapped by SoaUtil.resultSucess. The two
 * list queries return PageResponse objects converted with toOutputDTO, so only those two pass
 * paging details back to the caller. No handler validates input or catches exceptions.
 */
package com.calvatro.opay.web.api;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.model.dto.config.OpenAPIInputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.opay.request.PayConfigGetPayConfigRequest;
import ody.soa.opay.request.PayConfigQueryPaymentGatewayListRequest;
import ody.soa.opay.request.PayConfigQueryPaymentMethodListRequest;
import ody.soa.opay.response.PayConfigGetPayConfigResponse;
import ody.soa.opay.response.PayConfigQueryPaymentGatewayListResponse;
import ody.soa.opay.response.PayConfigQueryPaymentMethodListResponse;
import ody.soa.util.PageResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/payConfig")
public class PayConfigAction {
    @PostMapping("/getPayConfig")
    @ResponseBody
    public OutputDTO<List<PayConfigGetPayConfigResponse>> getPayConfig(@RequestBody OpenAPIInputDTO<String> dto) {
        // 解析json数据
        PayConfigGetPayConfigRequest request = JSON.parseObject(dto.getData(), PayConfigGetPayConfigRequest.class);
        // The whole list comes back without paging and is wrapped as a success whatever its size.
        List<PayConfigGetPayConfigResponse> list =  SoaSdk.invoke(request);
        return SoaUtil.resultSucess(list);
    }

    @PostMapping("/queryPaymentMethodList")
    @ResponseBody
    public OutputDTO<PageResponse<PayConfigQueryPaymentMethodListResponse>> queryPaymentMethodList(@RequestBody OpenAPIInputDTO<String> dto){
        PayConfigQueryPaymentMethodListRequest request = JSON.parseObject(dto.getData(), PayConfigQueryPaymentMethodListRequest.class);
        // Paging comes from whatever fields the parsed request carried, since this handler sets no
        // defaults.
        PageResponse<PayConfigQueryPaymentMethodListResponse> pageResponse = SoaSdk.invoke(request);
        return pageResponse.toOutputDTO();
    }

    @PostMapping("/queryPaymentGatewayList")
    @ResponseBody
    public OutputDTO queryPaymentGatewayList(@RequestBody OpenAPIInputDTO<String> dto){
        PayConfigQueryPaymentGatewayListRequest request = JSON.parseObject(dto.getData(), PayConfigQueryPaymentGatewayListRequest.class);
        PageResponse<PayConfigQueryPaymentGatewayListResponse> response = SoaSdk.invoke(request);
        return response.toOutputDTO();
    }
}
