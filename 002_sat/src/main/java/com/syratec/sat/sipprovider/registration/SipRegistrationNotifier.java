/*
 * Event-scoped Seam component that configures the shared config-update notifier with a
 * SyncSipRegistrationsMessage constructor and the SIP registration item name, so updates use that
 * message type.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.inf.SyncSipRegistrationsMessage;
import com.syratec.sat.SatEntity;
import com.syratec.sat.notifier.ConfigUpdateNotifier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sipRegistrationNotifier")
@Scope(ScopeType.EVENT)
public class SipRegistrationNotifier extends ConfigUpdateNotifier {

    public SipRegistrationNotifier() {
        super(SyncSipRegistrationsMessage::new, SatEntity.SIP_REGISTRATION.getItemName());
    }

}
