// Part of the stand-ins (stubs/): the per-request part of the platform's context handling. It
// takes the login token from the request's "ut" cookie or header for UserContainer, and clears
// the per-thread context (SystemContext, UserContainer) when the request ends, so pooled
// threads do not carry one request's company or user into the next. The company that the
// platform's access layer would take from the caller is the one this node serves
// (stub.company-id), set at the start of each request.
package com.calvatro.stubs;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.user.client.api.UserContainer;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.filter.OncePerRequestFilter;

public class StubsRequestFilter extends OncePerRequestFilter {

    private final Long companyId;

    public StubsRequestFilter(Long companyId) {
        this.companyId = companyId;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String ut = request.getHeader("ut");
        if (request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if ("ut".equals(cookie.getName())) {
                    ut = cookie.getValue();
                }
            }
        }
        SystemContext.clear();
        UserContainer.clear();
        SystemContext.setCompanyId(companyId);
        if (ut != null) {
            UserContainer.setUt(ut);
        }
        try {
            chain.doFilter(request, response);
        } finally {
            SystemContext.clear();
            UserContainer.clear();
        }
    }
}
