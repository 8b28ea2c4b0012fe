/*
 * Carries one domain–locale link as JSON: domainId and localeId fill the generic id1 and id2
 * slots, with the locale id as a String. Unlike the file replication item, the domain side is
 * required, cannot be sorted on and maps to domain_settings_fk.
 */
package com.syratec.sat.rest.domain.locales;

import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@ToString
public class DomainLocaleRestItem implements IMany2ManyRestItem<Long, String>
{
	public static final String FIELD_DOMAIN_ID = "domainId";
	public static final String FIELD_LOCALE_ID = "localeId";

	/**
	 * The string id is excluded from searching, so it cannot be used as a query filter.
	 */
	@EjbMapping(isSearchable = false)
	private String id;

	@JsonProperty(FIELD_DOMAIN_ID)
	@Schema(name = FIELD_DOMAIN_ID)
	@EjbMapping(isSortable = false, isRequired = true, ejbName = "domain_settings_fk")
	private Long id1;

	@JsonProperty(FIELD_LOCALE_ID)
	@Schema(name = FIELD_LOCALE_ID)
	@EjbMapping(ejbName = "locale_id")
	private String id2;
}
