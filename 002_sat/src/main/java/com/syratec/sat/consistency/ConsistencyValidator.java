/*
 * Event-scoped, auto-created Seam component that runs each IConsistencyValidator instance returned
 * by the injected Seam helper. It logs each validator through its toString, which for
 * BaseConsistencyValidator subclasses lists the registered ids.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.Seam;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("consistencyValidator")
@Scope(ScopeType.EVENT)
@AutoCreate
public class ConsistencyValidator {
    private static final com.syratec.util.Logger LOG =
            new com.syratec.util.Logger(ConsistencyValidator.class);

    @In
    private Seam seam;

    public void validate() throws KnownException {
        LOG.entering(Level.INFO, "validate");
        // The loop stops at the first validator that throws, so later validators are not run and
        // the KnownException reaches the caller unchanged.
        for (IConsistencyValidator validator : seam.getInstances(IConsistencyValidator.class)) {
            LOG.info("validator: " + validator);

            validator.validate();
        }
    }

}
