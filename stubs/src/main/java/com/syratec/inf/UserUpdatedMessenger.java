// Stand-in for the platform's infrastructure module (com.syratec.inf): collects changes of a domain's users.
package com.syratec.inf;

public interface UserUpdatedMessenger {

    void nameUpdated(Long userId, Long domainId);

    void passwordUpdated(Long userId, Long domainId);

    void phoenixMigrationStateUpdated(Long userId, Long domainId);
}
