// Stand-in for the platform's back-office sign-in client (EmployeeContainer): the employee
// signed in for the current request, by the same token as UserContainer.
package com.calvatro.user.client.api;

import com.calvatro.user.client.model.dto.UserInfo;

public class EmployeeContainer {

    public static UserInfo getUserInfo() {
        return UserContainer.getUserInfo();
    }
}
