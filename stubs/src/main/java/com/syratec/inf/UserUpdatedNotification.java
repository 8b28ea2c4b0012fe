// Stand-in for the platform's infrastructure module (com.syratec.inf): the changes of domain users made in one
// operation; publish() sends them, when there are any, on the DCCom bus.
package com.syratec.inf;

import com.syratec.dccom.DCComProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;
import lombok.Value;

@ToString
public class UserUpdatedNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    /** One change of one user. */
    @Value
    public static class Change implements Serializable {

        private static final long serialVersionUID = 1L;

        String what;
        Long userId;
        Long domainId;
    }

    @Getter
    private String source;
    @Getter
    private final List<Change> changes = new ArrayList<>();

    public UserUpdatedMessenger getChangesCollector() {
        return new UserUpdatedMessenger() {
            @Override
            public void nameUpdated(Long userId, Long domainId) {
                changes.add(new Change("name", userId, domainId));
            }

            @Override
            public void passwordUpdated(Long userId, Long domainId) {
                changes.add(new Change("password", userId, domainId));
            }

            @Override
            public void phoenixMigrationStateUpdated(Long userId, Long domainId) {
                changes.add(new Change("phoenixMigrationState", userId, domainId));
            }
        };
    }

    public void publish(String source) {
        if (changes.isEmpty()) {
            return;
        }
        this.source = source;
        DCComProvider.getInstance().publish(DCComProvider.DATACENTER_ALL, this);
    }
}
