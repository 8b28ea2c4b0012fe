/*
 * Form item for creating or editing an SCC host. Validation annotations constrain its fields, and
 * the converter reads those fields to build create and update requests. When built from a Host, it
 * resolves the farm, data center and state ids into named values by looking them up in components.
 */
package com.syratec.sat.scc.host;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.datacenter.DataCentersCache;
import com.syratec.sat.domain.wfm.NamedStringIdValue;
import com.syratec.sat.scc.farm.SccFarms;
import com.syratec.sat.scc.model.Host;
import com.syratec.sat.seam.Components;
import com.google.common.annotations.VisibleForTesting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

/**
 * \ingroup jsf CRUDItem for SCC host.
 *
 */
@Getter
@Setter
@ToString
@AutoCoverage
public class SccHostCRUDItem implements CRUDItem<String> {

	private String id;
	/**
	 * Copied from the host and sent back unchanged in both update and create requests.
	 */
	private String entityVersion;

	/**
	 * Required, and its length must stay between 1 and 250 as checked by LengthTrim.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
	private String address;

	@NotNullId(message = "{0} {validator.notNull}")
	private NamedIdObject<String> farm;

	/**
	 * Data center and state use NotNullId with its default message, while farm supplies an
	 * explicit message.
	 */
	@NotNullId
	private NamedIdObject<String> dataCenter;

	@NotNullId
	private NamedIdObject<String> state;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1, max = 45, message = "{0} {validator.length}")
	private String softwareVersion;

	/* start with empty named values instead of null references */
	SccHostCRUDItem(){
		// Placeholders with null id and name, so the converter's getFarm().getId() style calls on
		// a new item yield null ids instead of throwing.
		farm = new NamedStringIdValue(null, null);
        this.dataCenter = new NamedStringIdValue(null, null);
        this.state = new NamedStringIdValue(null, null);
	}

	SccHostCRUDItem(Host scchost) {
		this(scchost, new Components());
	}

	/**
	 * The Components parameter lets tests supply the farm, data center and state lookups; the
	 * one-argument constructor passes a fresh Components.
	 */
	@VisibleForTesting
	SccHostCRUDItem(Host sccHost, Components components) {
		this.id = sccHost.getHostId();
		this.entityVersion = sccHost.getEntityVersion();
		this.address = sccHost.getAddress();
		// Each reference is rebuilt from the object returned by getById, so the item holds the
		// looked-up id and name, not just the raw id from the host.
		this.farm = new NamedStringIdValue(components.component(SccFarms.class).getById(sccHost.getFarmId()));
		this.dataCenter = new NamedStringIdValue(components.component(DataCentersCache.class).getById(sccHost.getDataCenterId()));
		this.state = new NamedStringIdValue(components.component(SccHostStates.class).getById(sccHost.getStateId()));
		this.softwareVersion = sccHost.getSoftwareVersion();
	}

	@Override
	public void trimStringFields() {
		// Trimming is delegated to the shared StringFieldsTrimmer, which receives this whole item.
		StringFieldsTrimmer.trim(this);
	}

}
