// Stand-in for the platform framework's call context (SystemContext): the company of the
// current thread, and the signed-in user of the current request (from the sign-in stand-in,
// UserContainer). StubsRequestFilter clears the thread's values after each HTTP request.
package com.calvatro.architecture.caddy;

import com.calvatro.user.client.api.UserContainer;
import com.calvatro.user.client.model.dto.UserInfo;

public class SystemContext {

    private static final ThreadLocal<Long> COMPANY_ID = new ThreadLocal<Long>();

    public static Long getCompanyId() {
        return COMPANY_ID.get();
    }

    public static void setCompanyId(Long companyId) {
        COMPANY_ID.set(companyId);
    }

    public static Long getUserId() {
        UserInfo user = UserContainer.getUserInfo();
        return user == null ? null : user.getUserId();
    }

    public static String getUserName() {
        UserInfo user = UserContainer.getUserInfo();
        return user == null ? null : user.getUsername();
    }

    public static void clear() {
        COMPANY_ID.remove();
    }
}
