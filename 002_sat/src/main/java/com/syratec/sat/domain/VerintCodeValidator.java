/*
 * Rejects a new code when findByWfmVerintCode already returns a domain for it, and names the first
 * domain found in the error message.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;

import java.util.Collection;
import java.util.Objects;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("verintCodeValidator")
@AutoCreate
public class VerintCodeValidator {

    private static final String MSG_DUPLICATED_CODE = "Verint Code \"%s\" is already used by Domain \"%s\"";

    @In
    private DomainLocalHome domainHome;

    public void validate(String oldVerintCode, String newVerintCode) throws KnownException {
        // The lookup is skipped when the code is unchanged or being cleared to null; a change from
        // null to a value is still checked.
        if (Objects.equals(oldVerintCode, newVerintCode) || newVerintCode == null) {
            return;
        }
        try {
            Collection<DomainLocal> domainLocals = domainHome.findByWfmVerintCode(newVerintCode);
            if (!domainLocals.isEmpty()) {
                throw KnownException
                        .createFmt(MSG_DUPLICATED_CODE, newVerintCode, domainLocals.iterator().next().getName());
            }
        } catch (FinderException e) {
            // Finder failures are rethrown as unchecked EJBException rather than as
            // KnownException.
            throw new EJBException(e);
        }
    }
}
