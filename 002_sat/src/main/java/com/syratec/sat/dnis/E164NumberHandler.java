/*
 * Keeps a DNIS's DNIS-info record in step with its computed E.164 number. updateE164Number asks
 * the calculator for the number, then removes the record when the result is null, creates one when
 * a number exists but no record does, or overwrites the stored number otherwise. Checked create
 * and remove failures are rethrown as EJBException.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISInfoLocalHome;
import com.syratec.inf.interfaces.DNISLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@AutoCreate
@Name("e164NumberHandler")
@Scope(ScopeType.STATELESS)
public class E164NumberHandler {

    @In
    private E164NumberCalculator e164NumberCalculator;

    @In
    private DNISInfoLocalHome dnisInfoHome;

    public void updateE164Number(DNISLocal dnisLocal) {
        String e164Number = e164NumberCalculator.calc(dnisLocal.getPartition(), dnisLocal.getName(), dnisLocal.getNumberCategoryId());

        // Null covers both a missing partition or category and a conversion that found no E.164
        // form; either way any stale record is deleted.
        if (e164Number == null) {
            removeDnisInfo(dnisLocal);
        } else {
            if (dnisLocal.getDNISInfo() == null) {
                createDnisInfo(dnisLocal, e164Number);
            } else {
                dnisLocal.getDNISInfo().setE164Number(e164Number);
            }
        }
    }

    private static void removeDnisInfo(DNISLocal dnisLocal) {
        // Removal does nothing when no record exists, so updating a DNIS that has neither DNIS
        // info nor an E.164 number changes nothing.
        if (dnisLocal.getDNISInfo() != null) {
            try {
                dnisLocal.getDNISInfo().remove();
            } catch (RemoveException cause) {
                throw new EJBException(cause);
            }
        }
    }

    private void createDnisInfo(DNISLocal dnisLocal, String e164Number) {
        try {
            dnisInfoHome.create(dnisLocal, e164Number);
        } catch (CreateException cause) {
            throw new EJBException(cause);
        }

    }

}
