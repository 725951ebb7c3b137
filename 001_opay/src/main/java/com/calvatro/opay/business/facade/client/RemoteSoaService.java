/*
 * Routes remote SOA calls through SoaBasicsClient instances held in a static map, one per domain.
 * The key is built from the domain name and service app name. When Spring calls
 * afterPropertiesSet, the map is filled with a client for every DomainEnum constant.
 * getSoaBasicsClient builds a client on demand only when its key is missing. A domain's cached
 * client therefore serves every RemoteSoaServiceEnum entry of that domain, whatever serviceName,
 * version or timeouts the entry carries.
 */
package com.calvatro.opay.business.facade.client;

import com.calvatro.common.utils.ProjectUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.client.business.AbstractSoaClient;
import com.calvatro.soa.client.business.SoaBasicsClient;
import com.calvatro.soa.client.business.SoaTypeReference;
import com.calvatro.soa.common.dto.RequestConfig;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;

public class RemoteSoaService extends AbstractSoaClient implements InitializingBean {

	/**
	 * Fallback client app name, used when the project name cannot be read.
	 */
	private static String CLIENT_APPNAME = "opay";
	
	/**
	 * Keys look like "financeDomain-back-finance-web" for DomainEnum.finance. The map is static,
	 * so every instance shares it.
	 */
	private static Map<String, SoaBasicsClient> clientMap = new HashMap<String, SoaBasicsClient>();
	
	/**
	 * Uses the entry's stored type reference to read the response and casts the result to a raw
	 * OutputDTO.
	 */
	public static <T> OutputDTO<T> call(RemoteSoaServiceEnum remoteSoaServiceEnum, InputDTO<?> inputDTO) {
		SoaBasicsClient soaBasicsClient = getSoaBasicsClient(remoteSoaServiceEnum);
		return (OutputDTO) soaBasicsClient.call(remoteSoaServiceEnum, inputDTO,
				remoteSoaServiceEnum.getSoaTypeReference());
	}

	/**
	 * Overload for inputs that are not InputDTO; returns the client's result untyped.
	 */
	public static Object call(RemoteSoaServiceEnum remoteSoaServiceEnum, Object inputDTO) {
		SoaBasicsClient soaBasicsClient = getSoaBasicsClient(remoteSoaServiceEnum);
		return soaBasicsClient.call(remoteSoaServiceEnum, inputDTO,
				remoteSoaServiceEnum.getSoaTypeReference());
	}

	/**
	 * The caller's type reference replaces the one stored on the enum entry.
	 */
	public static <T> OutputDTO<T> call(RemoteSoaServiceEnum remoteSoaServiceEnum, InputDTO<T> inputDTO,
			SoaTypeReference<T> soaTypeReference) {
		SoaBasicsClient soaBasicsClient = getSoaBasicsClient(remoteSoaServiceEnum);
		return (OutputDTO) soaBasicsClient.call(remoteSoaServiceEnum, inputDTO, soaTypeReference);
	}

	private static SoaBasicsClient getSoaBasicsClient(RemoteSoaServiceEnum remoteSoaServiceEnum){
		DomainEnum domainEnum = remoteSoaServiceEnum.getDomainEnum();
		String key = getKey(domainEnum);
		// On a hit, the cached client is returned and this entry's service name and overrides are
		// not applied.
		if (clientMap.containsKey(key)) {
			return clientMap.get(key);
		}
		RequestConfig requestConfig = new RequestConfig();
    	requestConfig.setDomainName(remoteSoaServiceEnum.getDomainEnum().getDomainName());
    	requestConfig.setServiceAppName(remoteSoaServiceEnum.getDomainEnum().getServiceAppName());
    	requestConfig.setServiceName(remoteSoaServiceEnum.getServiceName());
		try {
			String clientAppName = ProjectUtils.getProjectName();
			// A null or "unknown" project name falls back to "opay"; an exception while reading it
			// does the same.
			if (clientAppName == null || "unknown".equals(clientAppName)) {
				clientAppName = CLIENT_APPNAME;
			}
			requestConfig.setClientAppName(clientAppName);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			requestConfig.setClientAppName(CLIENT_APPNAME);
		}
    	// Entry values win over domain defaults. For example, finance_notifyRefundResult sets
    	// "0.1", 5000 and 5000, so these are used instead of DomainEnum.finance's values.
    	if (remoteSoaServiceEnum.getServiceVersion() != null) {
    		requestConfig.setServiceVersion(remoteSoaServiceEnum.getServiceVersion());
		} else {
			requestConfig.setServiceVersion(domainEnum.getServiceVersion());
		}
		if (remoteSoaServiceEnum.getTimeout() != null) {
			requestConfig.setTimeout(remoteSoaServiceEnum.getTimeout());
		} else {
			requestConfig.setTimeout(domainEnum.getTimeout());
		}
		if (remoteSoaServiceEnum.getReadTimeout() != null) {
			requestConfig.setReadTimeout(remoteSoaServiceEnum.getReadTimeout());
		} else {
			requestConfig.setReadTimeout(domainEnum.getReadTimeout());
		}
    	SoaBasicsClient soaBasicsClient = new SoaBasicsClient(requestConfig);
    	// Caching here means later entries of the same domain reuse this client built from the
    	// first entry's settings.
    	clientMap.put(key, soaBasicsClient);
    	return soaBasicsClient;
	}

	/**
	 * Spring calls this after property injection, so clients exist before the first call unless a
	 * call comes earlier.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		init();
	}

	private void init(){
		if (DomainEnum.values() != null) {
			for (DomainEnum domainEnum : DomainEnum.values()) {
				RequestConfig requestConfig = getRequestConfig(domainEnum);
				SoaBasicsClient soaBasicsClient = new SoaBasicsClient(requestConfig);
				String key = getKey(domainEnum);
				// A client already built lazily under this key is kept, not replaced.
				if (!clientMap.containsKey(key)) {
					clientMap.put(key, soaBasicsClient);
				}
			}
		}
	}

	private static String getKey(DomainEnum domainEnum){
		return domainEnum.getDomainName() + "-" + domainEnum.getServiceAppName();
	}

	/**
	 * Builds a domain-level configuration with no service name. Unlike the lazy path, a project
	 * name of null or "unknown" is used as is.
	 */
	private RequestConfig getRequestConfig(DomainEnum domainEnum){
		RequestConfig requestConfig = new RequestConfig();
		requestConfig.setDomainName(domainEnum.getDomainName());
		requestConfig.setServiceAppName(domainEnum.getServiceAppName());
		try {
			requestConfig.setClientAppName(ProjectUtils.getProjectName());
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			requestConfig.setClientAppName(CLIENT_APPNAME);
		}
		requestConfig.setServiceVersion(domainEnum.getServiceVersion());
		requestConfig.setTimeout(domainEnum.getTimeout());
		requestConfig.setReadTimeout(domainEnum.getReadTimeout());
		return requestConfig;
	}

	/**
	 * Timeout and connect string go only to AbstractSoaClient.
	 */
	public RemoteSoaService(long timeout, String zkConnectStr) {
		super(timeout, zkConnectStr);
	}

	@Override
	public RequestConfig generateRequestConfig(long timeout, String zkConnectStr) {
		return null;
	}
}
