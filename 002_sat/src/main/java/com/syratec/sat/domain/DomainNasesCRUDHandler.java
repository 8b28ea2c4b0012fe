/*
 * A Seam component that configures the generic many-to-many CRUD handler for domains and NASes,
 * giving DomainLocal::getNases as the accessor for a domain's NASes.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.Many2ManyEJBCRUDHandler;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("domainNasesCRUDHandler")
@AutoCreate
public class DomainNasesCRUDHandler extends Many2ManyEJBCRUDHandler<DomainLocal, Long, NASLocal, Long> {

    public DomainNasesCRUDHandler() {
        super(Entity.DOMAIN, Entity.NAS, DomainLocal::getNases);
    }
}
