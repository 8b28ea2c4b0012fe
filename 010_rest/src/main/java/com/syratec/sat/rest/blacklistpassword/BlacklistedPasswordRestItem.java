/*
 * JSON shape of one blacklisted password. Lombok's Data adds getters, setters, equals and
 * hashCode. Field annotations drive the generic layers: Schema documents the API, Patchable blocks
 * PATCH, CrudMapping routes a field to the CRUD item, and EjbMapping names the interface-level
 * class and its field names.
 */
package com.syratec.sat.rest.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = BlacklistedPasswordLocal.class)
public class BlacklistedPasswordRestItem implements IRestItem<Long> {

	/**
	 * Returned by the server and ignored on create.
	 */
	@Schema(description = "is read-only, ignored while Blacklist Password creation")
	@Patchable(false)
	private Long id;

	/**
	 * Sent back with the item; create ignores it.
	 */
	@Schema(description = "is read-only, ignored while Blacklist Password creation")
	@Patchable(false)
	private String entityVersion;

	@Schema(required = true)
	private String pattern;

	/**
	 * Kept as the CRUD item's isRegexp boolean through the converter, and as the byte matchTypeId
	 * through the mapper, so EXACT becomes false and its id.
	 */
	@Schema(required = true)
	@CrudMapping(crudFieldName = "isRegexp", converter = BlacklistedPasswordMatchTypeConverter.class)
	@EjbMapping(ejbName = "matchTypeId", valueMapper = BlacklistedPasswordMatchTypeMapper.class)
	private BlacklistedPasswordMatchType matchType;

}
