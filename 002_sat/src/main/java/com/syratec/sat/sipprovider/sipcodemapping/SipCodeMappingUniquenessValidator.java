package com.syratec.sat.sipprovider.sipcodemapping;

import com.syratec.inf.interfaces.SipProviderCodesLocal;
import com.syratec.inf.interfaces.SipProviderCodesLocalHome;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Application-scoped validator ensuring that a SIP code is not already mapped for the specified SIP provider.
 */
@Name("sipCodeMappingUniquenessValidator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SipCodeMappingUniquenessValidator {

    private IEntity<SipProviderCodesLocalHome, SipProviderCodesLocal, Long> sipCodeMappingEntity = Entity.SIP_CODE_MAPPING;

    /**
     * Method to validate that no other SIP code mapping with the same SIP provider and SIP code already exists.
     *
     * @param item the SIP code mapping item.
     * @throws DBObjectAlreadyExists if another mapping with the same SIP provider and SIP code exists
     */
    public void validate(SipCodeMappingItem item) throws DBObjectAlreadyExists {
        try {
            SipProviderCodesLocal code = sipCodeMappingEntity.getHome().findBySipProviderIdSipCode(item.getSipProviderId(), item.getSipCode());
            // The finder returns the one mapping for this provider and code. A match with the
            // item's own id means the item is being saved again, which is allowed. A new item has
            // no id, so any match rejects it.
            if (!code.getId().equals(item.getId())) {
                throw new SipCodeMappingAlreadyExistsException(code.getId(), item.getSipCode());
            }
        } catch (ObjectNotFoundException e) {
            // No existing mapping, so the item is unique.
        } catch (FinderException e) {
            // Finder failures other than not-found are rethrown unchecked, so only the duplicate
            // case is declared.
            throw new EJBException(e);
        }
    }

}
