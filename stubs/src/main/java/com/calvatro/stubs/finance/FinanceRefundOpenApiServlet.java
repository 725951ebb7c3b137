// Stand-in for the finance server's OpenAPI refund route (/back-finance-web/open-api/refund/payRefund.do),
// which the POS client (002_local) calls on the same host as opay-web. As the finance server would,
// it hands the signed refund request on to opay's refund route (/opay-web/payCore/payRefund.do) and
// answers with opay's answer.
package com.calvatro.stubs.finance;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinanceRefundOpenApiServlet extends HttpServlet {

    private static final Logger logger = LoggerFactory.getLogger(FinanceRefundOpenApiServlet.class);

    private final String opayContextPath;

    public FinanceRefundOpenApiServlet(String opayContextPath) {
        this.opayContextPath = opayContextPath;
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        byte[] body = req.getInputStream().readAllBytes();
        logger.info("finance stand-in: refund request {}", new String(body, "UTF-8"));
        URL opayRefund = new URL("http://127.0.0.1:" + req.getLocalPort() + opayContextPath + "/payCore/payRefund.do");
        HttpURLConnection conn = (HttpURLConnection) opayRefund.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        resp.setStatus(conn.getResponseCode());
        resp.setContentType("application/json;charset=UTF-8");
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            if (in != null) {
                in.transferTo(resp.getOutputStream());
            }
        }
    }
}
