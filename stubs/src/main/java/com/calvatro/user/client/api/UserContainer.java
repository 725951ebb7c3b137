// Stand-in for the platform's sign-in client (UserContainer): the login token (ut) of the
// current request and the user it signs in. The one valid token and its user come from the
// Spring properties user.stub.ut, user.stub.userId and user.stub.username. StubsRequestFilter
// takes the token from the request's "ut" cookie or header and clears it after the request.
package com.calvatro.user.client.api;

import com.calvatro.stubs.StubsContext;
import com.calvatro.user.client.model.dto.UserInfo;

import org.springframework.core.env.Environment;

public class UserContainer {

    private static final ThreadLocal<String> UT = new ThreadLocal<String>();

    public static void setUt(String ut) {
        UT.set(ut);
    }

    public static boolean isLogin() {
        String ut = UT.get();
        if (ut == null || !StubsContext.isStarted()) {
            return false;
        }
        return ut.equals(StubsContext.getApplicationContext().getEnvironment().getProperty("user.stub.ut"));
    }

    /**
     * The signed-in user, or null when the request's token is missing or unknown.
     */
    public static UserInfo getUserInfo() {
        if (!isLogin()) {
            return null;
        }
        Environment env = StubsContext.getApplicationContext().getEnvironment();
        UserInfo user = new UserInfo();
        user.setUserId(env.getProperty("user.stub.userId", Long.class));
        user.setUsername(env.getProperty("user.stub.username"));
        return user;
    }

    public static void clear() {
        UT.remove();
    }
}
