/*
 * Seam component that manages the many-to-many association between a host and its NASes. It
 * supplies the SERVER and NAS entities and the accessor that reads a host's current NASes to the
 * base handler.
 */
package com.syratec.sat.host;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.Many2ManyEJBCRUDHandler;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

/**
 * CRUD handler for Nas association Entities. <br>
 * NASes association tab.<br>
 */
@Name("hostNasesCRUDHandler")
@AutoCreate
public class HostNasesCRUDHandler
extends Many2ManyEJBCRUDHandler<HostLocal, Long, NASLocal, Long>
{

    public HostNasesCRUDHandler()
    {
        // The lambda gives the base class a host's current NAS collection.
        super( Entity.SERVER, Entity.NAS,
            host -> host.getNases()
        );
    }

}
