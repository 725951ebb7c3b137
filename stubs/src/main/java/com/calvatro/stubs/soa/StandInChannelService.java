// Stand-in for the merchant server's sales channel service: answers from the channel list in
// the Spring property stub.merchant.channels ("code:name,code:name", e.g.
// "110001:线上商城,110002:门店").
package com.calvatro.stubs.soa;

import com.alibaba.fastjson.JSON;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import ody.soa.merchant.ChannelService;
import ody.soa.merchant.request.ChannelQueryChannelRequest;
import ody.soa.merchant.response.ChannelQueryChannelResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandInChannelService implements ChannelService {

    private static final Logger logger = LoggerFactory.getLogger(StandInChannelService.class);

    private final Map<String, ChannelQueryChannelResponse> channels = new LinkedHashMap<String, ChannelQueryChannelResponse>();

    public StandInChannelService(String channelList) {
        for (String item : channelList.split(",")) {
            int colon = item.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            ChannelQueryChannelResponse channel = new ChannelQueryChannelResponse();
            channel.setChannelCode(item.substring(0, colon).trim());
            channel.setChannelName(item.substring(colon + 1).trim());
            channels.put(channel.getChannelCode(), channel);
        }
    }

    @Override
    public OutputDTO<Map<String, ChannelQueryChannelResponse>> queryChannel(InputDTO<ChannelQueryChannelRequest> inputDTO) {
        logger.info("merchant stand-in ChannelService.queryChannel: {}", JSON.toJSONString(inputDTO.getData()));
        return SoaUtil.resultSucess(new LinkedHashMap<String, ChannelQueryChannelResponse>(channels));
    }
}
