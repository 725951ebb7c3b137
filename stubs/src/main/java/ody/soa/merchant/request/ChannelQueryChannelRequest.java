// Stand-in for the merchant server's SOA API: the sales channel query
// (ChannelService.queryChannel); it has no filter, so it asks for every channel.
package ody.soa.merchant.request;

import java.util.Map;

import ody.soa.SoaSdkRequest;
import ody.soa.merchant.ChannelService;
import ody.soa.merchant.response.ChannelQueryChannelResponse;

public class ChannelQueryChannelRequest implements SoaSdkRequest<ChannelService, Map<String, ChannelQueryChannelResponse>> {

    @Override
    public String getClientMethod() {
        return "queryChannel";
    }
}
