/*
 * Seam component that carries out create, read, update and delete for SCC hosts against the
 * injected ISccService. SccHostCRUDItemConverter turns form items into create or update requests,
 * and turns a returned Host back into a form item.
 */
package com.syratec.sat.scc.host;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.scc.ISccService;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sccHostCRUDHandler")
public class SccHostCRUDHandler implements CRUDHandler<SccHostCRUDItem, String> {

    @In
	private ISccService sccService;

    private SccHostCRUDItemConverter converter = new SccHostCRUDItemConverter();

    @Override
    public SccHostCRUDItem prepareNewItem() {
    	return new SccHostCRUDItem();
    }

    @Override
    public String create(final SccHostCRUDItem crudItem) throws KnownException {
    	// The new host's id from the service response becomes the CRUD id of the created item.
    	return sccService.createHost(converter.convertForCreate(crudItem)).getHostId();
    }

    @Override
    public SccHostCRUDItem read(final String crudId) throws KnownException {
		return converter.convert(sccService.readHost(crudId));
    }

    @Override
    public SccHostCRUDItem update(final SccHostCRUDItem crudItem) throws KnownException {
    	sccService.updateHost(converter.convertForUpdate(crudItem), crudItem.getId());
    	// Returns null instead of re-reading the host after the update.
    	return null;
    }

    @Override
    public SccHostCRUDItem delete(final String crudId) throws KnownException {
    	// Only the id is sent; no entity version goes with a delete.
    	sccService.deleteHost(crudId);
    	return null;
    }
}
