/*
 * Carries a rate plan as JSON, with Lombok generating the accessors, equals, hashCode and
 * toString, while the class-level mapping ties it to DialPlanLocal.
 */
package com.syratec.sat.rest.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@EjbMapping(ejbClass = DialPlanLocal.class)
@Data
public class RatePlanRestItem implements IRestItem<Long> {

	/**
	 * Marked non-patchable together with id, matching the schema's read-only note.
	 */
	@Schema(description = "is read-only, ignored while TTS Voice creation")
	@Patchable(false)
	private String entityVersion;

	@Schema(description = "is read-only, ignored while TTS Voice creation")
	@Patchable(false)
	private Long id;
	
	@Schema(required = true)
	private String name;
	
	/**
	 * The JSON name differs from the EJB property minBalanceForCall, which this annotation names.
	 */
	@Schema(required = true)
	@EjbMapping(ejbName = "minBalanceForCall")
	private Double minBalance;
	
	/**
	 * Named isDnisDialPlan on both the CRUD item and the EJB, while the JSON field drops the is
	 * prefix.
	 */
	@Schema(required = true)
	@CrudMapping(crudFieldName = "isDnisDialPlan")
	@EjbMapping(ejbName = "isDnisDialPlan")
	private Boolean dnisDialPlan;

}
