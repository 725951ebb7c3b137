package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.opay.response.PayChannelSelectChannelByCompanyResponse;
import ody.soa.opay.response.PayChannelSelectChannelByLastPayUserIdResponse;

/**
 * Payment channel lookups of opay (SOA).
 */
public interface PayChannelReadService {

    /**
     * The payment channels of the current company, one entry per channel.
     */
    OutputDTO<List<PayChannelSelectChannelByCompanyResponse>> selectChannelByCompany(InputDTO<?> inputDTO);

    /**
     * The gateway of the user's last payment; null data when there is none.
     */
    OutputDTO<PayChannelSelectChannelByLastPayUserIdResponse> selectChannelByLastPayUserId(InputDTO<Long> input);
}
