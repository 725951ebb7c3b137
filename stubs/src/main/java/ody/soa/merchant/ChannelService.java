// Stand-in for the merchant server's SOA API: its sales channel service. Served here by
// com.calvatro.stubs.soa.StandInChannelService.
package ody.soa.merchant;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.Map;

import ody.soa.merchant.request.ChannelQueryChannelRequest;
import ody.soa.merchant.response.ChannelQueryChannelResponse;

public interface ChannelService {

    /**
     * The sales channels, keyed by channel code.
     */
    OutputDTO<Map<String, ChannelQueryChannelResponse>> queryChannel(InputDTO<ChannelQueryChannelRequest> inputDTO);
}
