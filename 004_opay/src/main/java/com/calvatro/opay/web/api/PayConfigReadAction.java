/*
 * Read endpoints query pay configuration through SoaSdk and return it as lists of PayConfigOutDTO.
 * Each handler parses the JSON string in OpenAPIInputDTO.data into its request class and invokes
 * it. It then uses DeepCopier to turn the response items into PayConfigOutDTO. Callers therefore
 * see one output type from both queries, whatever response class the service returned.
 */
package com.calvatro.opay.web.api;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.model.dto.config.OpenAPIInputDTO;
import com.calvatro.pay.model.dto.out.PayConfigOutDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.opay.request.PayConfigFindConfigByParamsRequest;
import ody.soa.opay.request.PayConfigFindGatewayByParamsRequest;
import ody.soa.opay.response.PayConfigFindConfigByParamsResponse;
import ody.soa.opay.response.PayConfigFindGatewayByParamsResponse;
import ody.soa.util.DeepCopier;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/payConfigRead")
public class PayConfigReadAction {
    /**
     * Two paths map to this one handler. A request to "/selectChannelByCompany" under
     * "/payConfigRead" therefore runs the config query, not a channel query.
     */
    @PostMapping({"/findConfigByParams", "/selectChannelByCompany"})
    @ResponseBody
    public OutputDTO<List<PayConfigOutDTO>> findConfigByParams(@RequestBody OpenAPIInputDTO<String> dto) {
        // 解析json数据
        PayConfigFindConfigByParamsRequest request = JSON.parseObject(dto.getData(), PayConfigFindConfigByParamsRequest.class);
        List<PayConfigFindConfigByParamsResponse> list =  SoaSdk.invoke(request);
        // DeepCopier converts the response list into PayConfigOutDTO items to match the declared
        // return type.
        return SoaUtil.resultSucess(DeepCopier.copy(list, PayConfigOutDTO.class));
    }

    /**
     * This endpoint is deprecated but still served. It returns the same PayConfigOutDTO list
     * shape, built from the gateway request type.
     */
    @Deprecated
    @PostMapping("/findGatewayByParams")
    @ResponseBody
    public OutputDTO<List<PayConfigOutDTO>> findGatewayByParams(@RequestBody OpenAPIInputDTO<String> dto){
        PayConfigFindGatewayByParamsRequest request = JSON.parseObject(dto.getData(), PayConfigFindGatewayByParamsRequest.class);

        List<PayConfigFindGatewayByParamsResponse> list = SoaSdk.invoke(request);
        return SoaUtil.resultSucess(DeepCopier.copy(list, PayConfigOutDTO.class));
    }
}
