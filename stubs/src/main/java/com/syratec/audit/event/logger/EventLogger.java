// Stand-in for the platform's audit service (com.syratec.audit.event.logger): receives the security events of users.
package com.syratec.audit.event.logger;

public interface EventLogger {

    void onUserNameChanged(Long domainId, Source source, User oldUser, User newUser);

    /** byAdministrator: the password was set by an administrator, not by the user */
    void onChangePassword(Long domainId, Source source, User user, boolean byAdministrator);
}
