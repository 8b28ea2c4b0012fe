/*
 * Read-only search result row for an SCC host, built from a Host returned by the service. Its id
 * satisfies IdObject. The farm, data center and state are resolved from their ids through
 * component lookups, so the row carries named values for display.
 */
package com.syratec.sat.scc.host;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.datacenter.DataCentersCache;
import com.syratec.sat.domain.wfm.NamedStringIdValue;
import com.syratec.sat.scc.farm.SccFarms;
import com.syratec.sat.scc.model.Host;
import com.syratec.sat.seam.Components;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

/**
 * \ingroup jsf Search item for SCC Host.
 *
 */
@Getter
@ToString
@AutoCoverage
public class SccHostSearchItem implements IdObject<String>, Serializable {

	private String id;
	private String address;
	private NamedIdObject<String> dataCenter;
	private NamedIdObject<String> farm;
	private NamedIdObject<String> state;
	private String softwareVersion;

	/**
	 * Leaves every field null.
	 */
	SccHostSearchItem() {
	}

	SccHostSearchItem(final Host scchost) {
		// Uses a fresh Components for the lookups; the next constructor lets tests pass their own.
		this(scchost, new Components());
	}

	@VisibleForTesting
	SccHostSearchItem(final Host sccHost, final Components components) {
		this.id = sccHost.getHostId();
		this.address = sccHost.getAddress();
		// Only the farm lookup result is wrapped in a new NamedStringIdValue. The data center and
		// state are stored exactly as getById returns them, so a null lookup result stays null
		// here.
		this.farm = new NamedStringIdValue(components.component(SccFarms.class).getById(sccHost.getFarmId()));
		this.dataCenter = components.component(DataCentersCache.class).getById(sccHost.getDataCenterId());
		this.state = components.component(SccHostStates.class).getById(sccHost.getStateId());
		this.softwareVersion = sccHost.getSoftwareVersion();
	}
}
