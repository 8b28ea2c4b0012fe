/*
 * Serializable bean of optional search filters for SCC hosts, one String per host attribute, with
 * the farm, data center and state referenced by id.
 */
package com.syratec.sat.scc.host;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class SccHostSearchCriteria implements Serializable {

	private String id;
	private String address;
	private String farmId;
	private String dataCenterId;
	private String stateId;
	private String softwareVersion;

}
