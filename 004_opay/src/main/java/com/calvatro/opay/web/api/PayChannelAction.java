/*
 * Open-API endpoints choose pay channels by forwarding requests to the SOA layer through SoaSdk.
 * The company lookup parses a JSON string from OpenAPIInputDTO. The last-payer lookup takes an
 * InputDTO whose data is already a Long. Both wrap their result with SoaUtil.resultSucess, and
 * neither catches exceptions.
 */
package com.calvatro.opay.web.api;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.model.dto.config.OpenAPIInputDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.opay.request.PayChannelSelectChannelByCompanyRequest;
import ody.soa.opay.request.PayChannelSelectChannelByLastPayUserIdRequest;
import ody.soa.opay.response.PayChannelSelectChannelByCompanyResponse;
import ody.soa.opay.response.PayChannelSelectChannelByLastPayUserIdResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/payChannel")
public class PayChannelAction {

    @PostMapping("/selectChannelByCompany")
    @ResponseBody
    public OutputDTO<List<PayChannelSelectChannelByCompanyResponse>> selectChannelByCompany(@RequestBody OpenAPIInputDTO<String> dto){
        PayChannelSelectChannelByCompanyRequest request = JSON.parseObject(dto.getData(), PayChannelSelectChannelByCompanyRequest.class);

        // The list is not paged and is wrapped as a successful OutputDTO as it is, even when
        // empty.
        List<PayChannelSelectChannelByCompanyResponse> list =  SoaSdk.invoke(request);
        return SoaUtil.resultSucess(list);
    }

    @PostMapping("/selectChannelByLastPayUserId")
    @ResponseBody
    public OutputDTO<PayChannelSelectChannelByLastPayUserIdResponse> selectChannelByLastPayUserId(@RequestBody InputDTO<Long> dto){
        PayChannelSelectChannelByLastPayUserIdRequest request = new PayChannelSelectChannelByLastPayUserIdRequest();
        // The Long is copied into the request's single value field. A null data value is passed on
        // unchanged.
        request.setValue(dto.getData());
        PayChannelSelectChannelByLastPayUserIdResponse response = SoaSdk.invoke(request);
        return SoaUtil.resultSucess(response);
    }
}
