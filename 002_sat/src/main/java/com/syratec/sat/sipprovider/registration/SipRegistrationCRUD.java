/*
 * Backs the SIP registration page for the length of one Seam conversation. The constructor hands
 * the generic CRUD bean a searcher, an empty criteria item, a handler built through
 * CRUDHandlerFactory.auditable, the permission target and the UI ids for SIP registrations. The
 * nested searcher turns the criteria item into a QL condition over alias r, and getFlags supplies
 * the flag choices the page offers.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.inf.interfaces.SipRegistrationLocal;
import com.syratec.inf.interfaces.SipRegistrationLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcher;

import java.util.Arrays;
import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Page's UI Backing Bean
 */
@Name("sipRegistrationCRUD")
@Scope(ScopeType.CONVERSATION)
public class SipRegistrationCRUD extends CRUDBean<SipRegistrationCRUDItem, SipRegistrationItem, SipRegistrationItem, Long> {

    public SipRegistrationCRUD() {
        super(new SipRegistrationSearcher(),
                new SipRegistrationItem(),
                CRUDHandlerFactory.auditable(SipRegistrationCRUDHandler.class),
                SatPermissionTarget.SIP_REGISTRATION,
                CRUDBean.UIIds.create(SatEntity.SIP_REGISTRATION));
        // Ids arrive as strings and become Long through Long.valueOf; for example "42" gives 42L,
        // and a non-numeric string throws NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }

    public List<SipRegistrationFlags> getFlags() {
        // Returns a fixed-size list of every flag constant in declaration order; trying to add to
        // it throws UnsupportedOperationException.
        return Arrays.asList(SipRegistrationFlags.values());
    }

    private static class SipRegistrationSearcher extends QLSearcher<SipRegistrationLocalHome, SipRegistrationLocal, SipRegistrationItem, SipRegistrationItem, Long> {
        public SipRegistrationSearcher() {
            // The alias r given here must match the prefix of every property path used in
            // createQL.
            super(Entity.SIP_REGISTRATION, "r", SipRegistrationItem::new);
        }

        @Override
        public QLCondition createQL(SipRegistrationItem searchCriteria) {
            // Each criterion becomes one condition: id, expiry and the two provider ids are
            // matched by equality, and the text fields by case-insensitive like; the AOR property
            // is written in capitals, matching the entity's setAOR.
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("r.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("r.AOR", searchCriteria.getAor());
            ql.addCaseInsensitiveLikeCondition("r.registrar", searchCriteria.getRegistrar());
            ql.addCaseInsensitiveLikeCondition("r.login", searchCriteria.getLogin());
            ql.addEqualsCondition("r.expires", searchCriteria.getExpires());
            ql.addCaseInsensitiveLikeCondition("r.primaryContact", searchCriteria.getPrimaryContact());
            ql.addCaseInsensitiveLikeCondition("r.backupContact", searchCriteria.getBackupContact());
            ql.addEqualsCondition("r.provider.id", searchCriteria.getFive9ProviderId());
            ql.addEqualsCondition("r.sipProvider.id", searchCriteria.getSipProviderId());
            return ql.getQLCondition();
        }
    }
}
