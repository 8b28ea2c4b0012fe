/*
 * Sets up the shared SIP provider child uniqueness check for outbound carrier groups. The base
 * class is given how to read an item's id, how to read a record's group name and owning provider,
 * and how to find records whose group matches the item's name.
 */
package com.syratec.sat.sipprovider.carriergroup;

import com.syratec.inf.interfaces.SipProviderGroupsLocal;
import com.syratec.inf.interfaces.SipProviderGroupsLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.sipprovider.SipProviderChildUniquenessValidator;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sipProviderOutboundCarrierGroupUniquenessValidator")
@AutoCreate
@Scope(ScopeType.APPLICATION)
public class SipProviderOutboundCarrierGroupUniquenessValidator
        extends SipProviderChildUniquenessValidator<SipProviderGroupsLocalHome, SipProviderGroupsLocal, CarrierGroupItem> {

    public SipProviderOutboundCarrierGroupUniquenessValidator() {
        // The finder looks up records by the item's name exactly as entered; the id and provider
        // getters are handed to the base class along with it.
        super(Entity.SIP_PROVIDER_OUTBOUND_CARRIER_GROUP, CarrierGroupItem::getId, SipProviderGroupsLocal::getGrp,
                SipProviderGroupsLocal::getSipProvider, (home, value) -> home.findByGrp(value.getName()));
    }
}
