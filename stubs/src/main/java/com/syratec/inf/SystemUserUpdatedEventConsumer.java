// Stand-in for the platform's infrastructure module (com.syratec.inf): the changes of system (SAT) users that SAT
// instances tell each other about.
package com.syratec.inf;

public interface SystemUserUpdatedEventConsumer {

    void userUpdated(Long userId);

    void userDeleted(Long userId);

    default void nameUpdated(Long userId, String oldName, String newName) {
        userUpdated(userId);
    }

    default void passwordUpdated(Long userId) {
        userUpdated(userId);
    }

    default void adminRestApiPermissionChanged(Long userId) {
        userUpdated(userId);
    }
}
