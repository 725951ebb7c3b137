/*
 * Open-API endpoints for the core payment flow create payments and request refunds. They also look
 * up pay orders, pay results and refund results. Every handler has the same shape: parse the JSON
 * string in OpenAPIInputDTO.data into a SOA request class with fastjson, run it with
 * SoaSdk.invoke, and wrap the single result or list with SoaUtil.resultSucess. Nothing here
 * validates fields, catches exceptions or keeps state. The request classes and the SOA service
 * decide what is accepted and how failures show up.
 */
package com.calvatro.opay.web.api;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.model.dto.config.OpenAPIInputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.opay.request.PayCoreCreatePayRequest;
import ody.soa.opay.request.PayOrderFindPayOrderInfoByParamsRequest;
import ody.soa.opay.request.PayOrderFindPayOrderResultRequest;
import ody.soa.opay.request.PayRefundFindPayRefundResultRequest;
import ody.soa.opay.request.PayRefundPayRefundRequest;
import ody.soa.opay.response.PayCoreCreatePayResponse;
import ody.soa.opay.response.PayOrderFindPayOrderInfoByParamsResponse;
import ody.soa.opay.response.PayOrderFindPayOrderResultResponse;
import ody.soa.opay.response.PayRefundFindPayRefundResultResponse;
import ody.soa.opay.response.PayRefundPayRefundResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/payCore")
public class PayCoreAction {

    @PostMapping("/createPay")
    @ResponseBody
    public OutputDTO<PayCoreCreatePayResponse> createPay(@RequestBody OpenAPIInputDTO<String> dto){
        // The whole payment request, amounts included, comes from the caller's JSON. No field is
        // checked or defaulted before it is invoked.
        PayCoreCreatePayRequest request = JSON.parseObject(dto.getData(), PayCoreCreatePayRequest.class);

        // Whatever invoke returns is wrapped as a success. A failure only shows up if invoke
        // throws.
        PayCoreCreatePayResponse response = SoaSdk.invoke(request);
        return SoaUtil.resultSucess(response);
    }

    @PostMapping("/payRefund")
    @ResponseBody
    public OutputDTO<PayRefundPayRefundResponse> payRefund(@RequestBody OpenAPIInputDTO<String> dto){
        // As with createPay, the refund request is passed straight through, so any limits on
        // refunds are applied behind SoaSdk.
        PayRefundPayRefundRequest request = JSON.parseObject(dto.getData(), PayRefundPayRefundRequest.class);

        PayRefundPayRefundResponse response = SoaSdk.invoke(request);
        return SoaUtil.resultSucess(response);
    }

    @PostMapping("/findPayOrderInfoByParams")
    @ResponseBody
    public OutputDTO<List<PayOrderFindPayOrderInfoByParamsResponse>> findPayOrderInfoByParams(@RequestBody OpenAPIInputDTO<String> dto){
        PayOrderFindPayOrderInfoByParamsRequest request = JSON.parseObject(dto.getData(), PayOrderFindPayOrderInfoByParamsRequest.class);

        // The order lookup can match several records, so a list is returned and wrapped without
        // paging.
        List<PayOrderFindPayOrderInfoByParamsResponse> list = SoaSdk.invoke(request);
        return SoaUtil.resultSucess(list);
    }

    @PostMapping("/getPayOrderResult")
    @ResponseBody
    public OutputDTO<PayOrderFindPayOrderResultResponse> getPayOrderResult(@RequestBody OpenAPIInputDTO<String> dto){
        // The public path differs from the request class name: callers use "/getPayOrderResult",
        // which runs the find-result request and returns a single object.
        PayOrderFindPayOrderResultRequest request = JSON.parseObject(dto.getData(), PayOrderFindPayOrderResultRequest.class);

        PayOrderFindPayOrderResultResponse response = SoaSdk.invoke(request);
        return SoaUtil.resultSucess(response);
    }

    @PostMapping("/getRefundResult")
    @ResponseBody
    public OutputDTO<PayRefundFindPayRefundResultResponse> getRefundResult(@RequestBody OpenAPIInputDTO<String> dto){
        // This works like getPayOrderResult, using the refund-result request type.
        PayRefundFindPayRefundResultRequest request = JSON.parseObject(dto.getData(), PayRefundFindPayRefundResultRequest.class);

        PayRefundFindPayRefundResultResponse response = SoaSdk.invoke(request);
        return SoaUtil.resultSucess(response);
    }
}
