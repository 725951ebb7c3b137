// Part of the stand-ins (stubs/): the Spring Boot auto-configuration of the stubs jar (listed in
// META-INF/spring/org.springframework.boot.autoconfigure.AutoConfiguration.imports). It
// registers the framework stand-ins that are beans, the stand-ins of the other platform
// servers that SoaSdk calls and the HTTP endpoint that serves this program's SOA services to
// other servers, since the program component-scans only com.calvatro.opay.
package com.calvatro.stubs;

import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.stubs.finance.FinanceStandInTomcatFactory;
import com.calvatro.stubs.soa.SoaHttpServlet;
import com.calvatro.stubs.soa.StandInChannelService;
import com.calvatro.stubs.soa.StandInRechargeService;
import com.calvatro.stubs.soa.StandInRefundService;
import com.calvatro.stubs.soa.StandInSoOrderpayFlowService;

import ody.soa.finance.RechargeService;
import ody.soa.finance.RefundService;
import ody.soa.merchant.ChannelService;
import ody.soa.oms.SoOrderpayFlowService;

import org.apache.catalina.startup.Tomcat;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.boot.web.servlet.server.ServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@AutoConfiguration(before = ServletWebServerFactoryAutoConfiguration.class)
public class StubsAutoConfiguration {

    @Bean
    public static StubsContext stubsContext() {
        return new StubsContext();
    }

    @Bean
    @ConditionalOnMissingBean
    public RedisCacheProxy redisCacheProxy() {
        return new RedisCacheProxy();
    }

    @Bean
    @ConditionalOnMissingBean(RechargeService.class)
    public RechargeService standInRechargeService() {
        return new StandInRechargeService();
    }

    @Bean
    @ConditionalOnMissingBean(RefundService.class)
    public RefundService standInRefundService() {
        return new StandInRefundService();
    }

    @Bean
    @ConditionalOnMissingBean(SoOrderpayFlowService.class)
    public SoOrderpayFlowService standInSoOrderpayFlowService() {
        return new StandInSoOrderpayFlowService();
    }

    @Bean
    @ConditionalOnMissingBean(ChannelService.class)
    public ChannelService standInChannelService(Environment environment) {
        return new StandInChannelService(environment.getProperty("stub.merchant.channels", ""));
    }

    @Configuration(proxyBeanMethods = false)
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    static class Web {

        @Bean
        public StubsRequestFilter stubsRequestFilter(Environment environment) {
            return new StubsRequestFilter(environment.getProperty("stub.company-id", Long.class));
        }

        @Bean
        public ServletRegistrationBean<SoaHttpServlet> soaHttpServlet() {
            return new ServletRegistrationBean<SoaHttpServlet>(new SoaHttpServlet(), "/soa/*");
        }

        @Bean
        @ConditionalOnClass(Tomcat.class)
        @ConditionalOnMissingBean(ServletWebServerFactory.class)
        public FinanceStandInTomcatFactory financeStandInTomcatFactory() {
            return new FinanceStandInTomcatFactory();
        }
    }
}
