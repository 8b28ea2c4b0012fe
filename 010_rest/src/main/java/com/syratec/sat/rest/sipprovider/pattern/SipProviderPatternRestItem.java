/*
 * Describes a SIP provider pattern as exposed over REST, with Lombok generating accessors and
 * @EjbMapping tying fields to the SipProviderPatternsLocal EJB. Identity and version fields are
 * excluded from patching.
 */
package com.syratec.sat.rest.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderPatternsLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = SipProviderPatternsLocal.class)
public class SipProviderPatternRestItem implements IRestItem<Long> {
	@Schema(description = "is read-only, ignored while Sip Provider Pattern creation")
	@Patchable(false)
	private String entityVersion;
	@Schema(description = "is read-only, ignored while Sip Provider Pattern creation")
	@Patchable(false)
	private Long id;
	/**
	 * The provider link is fixed after creation and excluded from search.
	 */
	@Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
	@Patchable(false)
	@EjbMapping(isSearchable = false)
	private Long sipProviderId;
	@Schema(required = true)
	public String pattern;
	@Schema(required = true)
	public String output;
	/**
	 * Stored under the EJB name orderId, so queries on order are mapped to that name.
	 */
	@Schema(required = true)
	@EjbMapping(ejbName = "orderId")
	private Integer order;
}
