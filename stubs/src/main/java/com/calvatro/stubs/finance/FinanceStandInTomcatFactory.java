// Stand-in for the finance server's web application on the host that also serves opay-web: the
// embedded Tomcat gets a second context, /back-finance-web, holding the refund OpenAPI route.
package com.calvatro.stubs.finance;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.embedded.tomcat.TomcatWebServer;

public class FinanceStandInTomcatFactory extends TomcatServletWebServerFactory {

    @Override
    protected TomcatWebServer getTomcatWebServer(Tomcat tomcat) {
        Context finance = tomcat.addContext("/back-finance-web", null);
        Tomcat.addServlet(finance, "payRefund", new FinanceRefundOpenApiServlet(getContextPath()));
        finance.addServletMappingDecoded("/open-api/refund/payRefund.do", "payRefund");
        return super.getTomcatWebServer(tomcat);
    }
}
