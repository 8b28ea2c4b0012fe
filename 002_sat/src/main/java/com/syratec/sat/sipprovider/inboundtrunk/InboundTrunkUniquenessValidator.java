/*
 * An application-scoped Seam component that checks inbound trunk names for uniqueness, with the
 * checking itself done by the SIP provider child validator base class.
 */
package com.syratec.sat.sipprovider.inboundtrunk;

import com.syratec.inf.interfaces.SipProviderInboundTrunksLocal;
import com.syratec.inf.interfaces.SipProviderInboundTrunksLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.sipprovider.SipProviderChildUniquenessValidator;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("inboundTrunkUniquenessValidator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class InboundTrunkUniquenessValidator extends SipProviderChildUniquenessValidator<SipProviderInboundTrunksLocalHome,
                                                                     SipProviderInboundTrunksLocal,
                                                                     InboundTrunkItem> {
    public InboundTrunkUniquenessValidator() {
        // Gives the base class the entity type, the item id getter, getters for a stored trunk's
        // name and provider, and a finder that loads stored trunks by the item's name.
        super(
            Entity.SIP_PROVIDER_INBOUND_TRUNK,
            InboundTrunkItem::getId,
            SipProviderInboundTrunksLocal::getName,
            SipProviderInboundTrunksLocal::getSipProvider,
            (home, item) -> home.findByName(item.getName()));
    }
}
