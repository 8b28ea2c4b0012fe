/*
 * Event-scoped Seam component that owns one UserUpdatedNotification: code running in the same
 * event records user changes through getChangesCollector, and perform, run as a post-commit
 * action, publishes them with the source "SAT".
 */
package com.syratec.sat.customeruser;

import com.syratec.inf.UserUpdatedMessenger;
import com.syratec.inf.UserUpdatedNotification;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.notifier.IPostCommitAction;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
@Name("customerUserNotifier")
@Scope(ScopeType.EVENT)
public class CustomerUserNotifier implements IPostCommitAction {

    static final String MESSAGE_SOURCE = "SAT";

    private final UserUpdatedNotification userUpdatedNotification;

    public CustomerUserNotifier() {
        // The public no-argument constructor lets Seam create the component, each instance with a
        // fresh notification.
        this(new UserUpdatedNotification());
    }

    @Override
    public void perform() throws KnownException {
        userUpdatedNotification.publish(MESSAGE_SOURCE);
    }

    public UserUpdatedMessenger getChangesCollector() {
        return userUpdatedNotification.getChangesCollector();
    }

}
