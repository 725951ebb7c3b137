package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.opay.request.CombineTransactionsPayConfigRequest;
import ody.soa.opay.request.PayConfigGetPayConfigRequest;
import ody.soa.opay.request.PayConfigQueryPaymentGatewayConfigListRequest;
import ody.soa.opay.request.PayConfigQueryPaymentGatewayListRequest;
import ody.soa.opay.request.PayConfigQueryPaymentMethodListCountRequest;
import ody.soa.opay.request.PayConfigQueryPaymentMethodListRequest;
import ody.soa.opay.request.PayConfigSavePaymentGatewayConfigRequest;
import ody.soa.opay.request.PayConfigSavePaymentGatewayRequest;
import ody.soa.opay.request.PayConfigSavePaymentMethodRequest;
import ody.soa.opay.response.CombineTransactionsPayConfigResponse;
import ody.soa.opay.response.PayConfigQueryPaymentGatewayListResponse;
import ody.soa.opay.response.PayConfigQueryPaymentMethodListResponse;
import ody.soa.util.PageResponse;

/**
 * Payment gateway and payment method configuration of opay (SOA).
 */
public interface PayConfigService {

    /**
     * The gateway configurations usable for a combined payment.
     */
    OutputDTO<List<CombineTransactionsPayConfigResponse>> getCombineTransactionsPayConfig(InputDTO<CombineTransactionsPayConfigRequest> inputDTO);

    /**
     * The cashier gateways for a terminal, sale channel and merchant (data: a list of PayConfigPO).
     */
    OutputDTO getPayConfig(InputDTO<PayConfigGetPayConfigRequest> inputDTO);

    /**
     * The configuration parameters of a gateway (data: a list of PaymentGatewayConfigDTO).
     */
    OutputDTO queryPaymentGatewayConfigList(InputDTO<PayConfigQueryPaymentGatewayConfigListRequest> inputDTO);

    /**
     * One page of gateways.
     */
    OutputDTO<PageResponse<PayConfigQueryPaymentGatewayListResponse>> queryPaymentGatewayList(InputDTO<PayConfigQueryPaymentGatewayListRequest> inputDTO);

    /**
     * One page of payment methods.
     */
    OutputDTO<PageResponse<PayConfigQueryPaymentMethodListResponse>> queryPaymentMethodList(InputDTO<PayConfigQueryPaymentMethodListRequest> inputDTO);

    /**
     * The number of matching payment methods (data: an Integer).
     */
    OutputDTO queryPaymentMethodListCount(InputDTO<PayConfigQueryPaymentMethodListCountRequest> inputDTO);

    /**
     * Inserts or updates a gateway (data: the saved PaymentGatewayPO).
     */
    OutputDTO savePaymentGateway(InputDTO<PayConfigSavePaymentGatewayRequest> inputDTO);

    /**
     * Inserts or updates one configuration parameter of a gateway.
     */
    OutputDTO savePaymentGatewayConfig(InputDTO<PayConfigSavePaymentGatewayConfigRequest> inputDTO);

    /**
     * Inserts or updates a payment method (data: the saved PaymentMethodPO).
     */
    OutputDTO savePaymentMethod(InputDTO<PayConfigSavePaymentMethodRequest> inputDTO);
}
