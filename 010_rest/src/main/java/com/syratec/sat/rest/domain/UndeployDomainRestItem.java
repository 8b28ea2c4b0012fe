package com.syratec.sat.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The no-args constructor leaves dataCenterId null.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UndeployDomainRestItem  {
	
	/**
	 * Data center Id from which Undeploy command is sent
	 */
	private Long dataCenterId;
}
