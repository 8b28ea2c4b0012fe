// Stand-in for the platform's audit service (com.syratec.audit.event.logger): who caused an audit event, from where.
package com.syratec.audit.event.logger;

import java.io.Serializable;

public final class Source implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long userId;
    private final String userName;
    private final ApplicationType applicationType;
    private final String peerAddresses;

    private Source(Long userId, String userName, ApplicationType applicationType, String peerAddresses) {
        this.userId = userId;
        this.userName = userName;
        this.applicationType = applicationType;
        this.peerAddresses = peerAddresses;
    }

    public static Source create(Long userId, String userName, ApplicationType applicationType, String peerAddresses) {
        return new Source(userId, userName, applicationType, peerAddresses);
    }

    @Override
    public String toString() {
        return "Source[userId=" + userId + ", userName=" + userName + ", application=" + applicationType
                + ", peer=" + peerAddresses + "]";
    }
}
