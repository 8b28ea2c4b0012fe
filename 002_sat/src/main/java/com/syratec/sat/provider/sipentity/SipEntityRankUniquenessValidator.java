/*
 * Seam component that rejects an item when another stored record has the same rank, role, SIP
 * entity and provider. A match with the item's own id counts as an update of that record and
 * passes.
 */
package com.syratec.sat.provider.sipentity;

import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.inf.interfaces.SipEntityRankLocalHome;
import com.syratec.sat.DBObjectAlreadyExists;

import java.util.Objects;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipEntityRankUniquenessValidator")
@AutoCreate
public class SipEntityRankUniquenessValidator {

    @In
    private SipEntityRankLocalHome sipEntityRankHome;

    public void validate(SipEntityRankCRUDItem item) throws DBObjectAlreadyExists {
        try {
            // The role is passed in its database form. A finder that matches nothing throws
            // ObjectNotFoundException, which means the item is unique.
            SipEntityRankLocal sipEntityRank = sipEntityRankHome.findByRankRoleSipEntityIdProviderId(item.getRank(), item.getRole().getDBRole(), item.getSipEntityId(), item.getProviderId());
            // A new item has a null id, so any match for it is a conflict.
            if (!Objects.equals(sipEntityRank.getId(), item.getId())) {
                throw new SipEntityRankAlreadyExistException(sipEntityRank.getId(), item.getRank(), item.getRole(), sipEntityRank.getSipEntity().getName(), sipEntityRank.getProvider().getName());
            }
        } catch (ObjectNotFoundException e) {
            // no such rank exists yet, so the item is unique
        } catch (FinderException e) {
            // Any other finder failure is rethrown unchecked.
            throw new EJBException(e);
        }
    }
}
