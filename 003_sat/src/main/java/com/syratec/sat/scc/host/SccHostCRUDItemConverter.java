package com.syratec.sat.scc.host;

import com.syratec.sat.scc.model.CreateHostRequest;
import com.syratec.sat.scc.model.Host;
import com.syratec.sat.scc.model.UpdateHostRequest;

/**
 * Maps between the UI item and the service model. Create and update requests carry the same
 * fields, so a field added to one mapping belongs in the other too.
 */
class SccHostCRUDItemConverter {
	/**
	 * Convert CRUD Item to request object instance (for update).
	 * 
	 * @param crudItem
	 * @return
	 */
	public UpdateHostRequest convertForUpdate(final SccHostCRUDItem crudItem) {
		// The host id is not set here; the handler passes it separately to updateHost.
		final UpdateHostRequest request = new UpdateHostRequest();
		request.setEntityVersion(crudItem.getEntityVersion());
		request.setAddress(crudItem.getAddress());
		// Both constructors of the item always set farm, dataCenter and state, though the ids
		// inside may be null. A null object set later through a setter throws here.
		request.setFarmId(crudItem.getFarm().getId());
		request.setDataCenterId(crudItem.getDataCenter().getId());
		request.setStateId(crudItem.getState().getId());
		request.setSoftwareVersion(crudItem.getSoftwareVersion());
		return request;
	}	

	/**
	 * Convert CRUD Item to request object instance (for creation).
	 * 
	 * @param crudItem
	 * @return
	 */
	public CreateHostRequest convertForCreate(final SccHostCRUDItem crudItem) {
		final CreateHostRequest request = new CreateHostRequest();
		request.setEntityVersion(crudItem.getEntityVersion());
		request.setAddress(crudItem.getAddress());
		request.setFarmId(crudItem.getFarm().getId());
		request.setDataCenterId(crudItem.getDataCenter().getId());
		request.setStateId(crudItem.getState().getId());
		request.setSoftwareVersion(crudItem.getSoftwareVersion());
		return request;
	}	

	/**
	 * Convert request item to CRUD item.
	 * 
	 * @param restItem
	 * @return
	 */
	public SccHostCRUDItem convert(final Host restItem) {
		return new SccHostCRUDItem(restItem);
	}

}
