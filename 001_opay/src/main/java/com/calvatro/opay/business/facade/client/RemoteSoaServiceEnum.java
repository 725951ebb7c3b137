/*
 * Each constant identifies a remote service interface and method in a DomainEnum domain. It also
 * carries the type reference used to read the response, plus a service version and two timeouts.
 * RemoteSoaService reads the domain to pick or build a client. It reads the type reference when
 * decoding results. It uses the version and timeouts in place of the domain defaults when it
 * builds a client.
 */
package com.calvatro.opay.business.facade.client;

import com.calvatro.opay.model.client.finance.RefundManageInDTO;
import com.calvatro.pay.model.dto.CreatePayDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.client.business.SoaMethodLocatorMetadata;
import com.calvatro.soa.client.business.SoaTypeReference;

public enum RemoteSoaServiceEnum implements SoaMethodLocatorMetadata {
    
    
    /**
     * Response is read as OutputDTO of RefundManageInDTO; the InputDTO argument is accepted by the
     * constructor but not stored.
     */
    finance_notifyRefundResult(DomainEnum.finance, "com.calvatro.finance.interfaces.RefundService", "notifyRefundResult",
            new InputDTO(), new SoaTypeReference<OutputDTO<RefundManageInDTO>>() {}, "0.1", 5000l, 5000l),
    
     finance_notifyRechargeResult(DomainEnum.finance, "com.calvatro.finance.interfaces.RechargeService", "rechargeNotify",
     new InputDTO(), new SoaTypeReference<OutputDTO>() {}, "0.1", 5000l, 5000l),
    
    
    /**
     * Targets the opay domain, so it shares the client cached for opay-web.
     */
    pay_createPay(DomainEnum.opay, "com.calvatro.pay.interfaces.PayCoreService", "createPay",
            new InputDTO<CreatePayDTO>() {}, new SoaTypeReference<OutputDTO<CreatePayDTO>>() {}, "0.1", 5000l, 5000l),
    
    //基础订单服务
    BasicsOrder_saveOrderpayFllow(DomainEnum.BasicsOrderDomain, "com.calvatro.oms.api.business.soa.service.SoOrderpayFlowService",
            "saveOrderpayFllow", new InputDTO(), new SoaTypeReference<OutputDTO>() {}, "0.1", 5000l, 5000l),

    /**
     * Same method name as the entry above but on a different interface. Both sit in
     * BasicsOrderDomain and so map to the same client cache key.
     */
    BasicsOrder_v01_saveOrderpayFllow(DomainEnum.BasicsOrderDomain, "com.calvatro.basics.order.interfaces.write.SoOrderpayFllowWrite",
            "saveOrderpayFllow", new InputDTO(), new SoaTypeReference<OutputDTO>() {}, "0.1", 5000l, 5000l),

    ;

    private DomainEnum domainEnum;

    private String serviceName;

    @SuppressWarnings("unused")
	private String methodName;

    /**
     * Raw type; callers of the two-argument call overloads get responses decoded with this
     * reference.
     */
    private SoaTypeReference soaTypeReference;

    /**
     * Null means RemoteSoaService uses the DomainEnum version; the same holds for both timeouts
     * below.
     */
    private String serviceVersion;

    private Long timeout;

    private Long readTimeout;



    /**
     * 协议 域信息 服务名反射类
     *
     * @param domainEnum 域信息
     * @param serviceName 接口名
     * @param methodName 方法名
     * @param inputObject 入参
     * @param soaTypeReference 反射类
     * @param serviceVersion 服务版本
     * @param timeout 超时时间
     * @param readTimeout 读取超时时间
     */
    RemoteSoaServiceEnum(DomainEnum domainEnum, String serviceName, String methodName, Object inputObject, SoaTypeReference soaTypeReference,
                         String serviceVersion,  Long timeout, Long readTimeout) {
        this.domainEnum = domainEnum;
        this.serviceName = serviceName;
        this.methodName = methodName;
        this.serviceVersion = serviceVersion;
        this.timeout = timeout;
        this.readTimeout = readTimeout;
        this.soaTypeReference = soaTypeReference;
    }

    /**
     * Leaves the type reference, version and timeouts null, so a lazily built client takes the
     * domain's version and timeouts.
     */
    RemoteSoaServiceEnum(DomainEnum domainEnum, String serviceName, String methodName) {
        this.domainEnum = domainEnum;
        this.serviceName = serviceName;
        this.methodName = methodName;
    }

    public SoaTypeReference getSoaTypeReference() {
        return soaTypeReference;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public Long getTimeout() {
        return timeout;
    }

    public Long getReadTimeout() {
        return readTimeout;
    }

    public DomainEnum getDomainEnum() {
        return domainEnum;
    }
}
