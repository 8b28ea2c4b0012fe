package com.syratec.sat;

import com.syratec.util.Logger;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Makes the values the database generates on write (the entity version) visible to the next read:
 * called after a create or update, before the object is read back.
 */
@Name("ejbCacheController")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class EjbCacheController {

    private static final Logger LOG = new Logger(EjbCacheController.class);

    /**
     * Drops entity state the container holds, so it is read again from the database. The EJB container here
     * reads an entity's row again after each write of it, so there is no stale state to drop.
     */
    public void flush() {
        LOG.debug("flush");
    }
}
