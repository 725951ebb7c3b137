/*
 * Declares a lookup that returns a PayGateway for a given gateway name.
 */
package com.calvatro.opay.business;

import com.calvatro.opay.gateway.PayGateway;

public interface PayGatewayExtend {
    
	
    public PayGateway getPayGateway(String gatewayName);
}
