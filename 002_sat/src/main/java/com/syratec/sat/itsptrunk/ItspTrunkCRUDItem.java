/*
 * Mutable bean holding one trunk's version, id and name, filled either from an ITSPTrunkLocal or
 * by the form; Lombok generates the accessors, toString and the empty constructor.
 */
package com.syratec.sat.itsptrunk;

import com.syratec.inf.interfaces.ITSPTrunkLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.hibernate.validator.NotNull;

@FieldDefaults(level = AccessLevel.PRIVATE)
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class ItspTrunkCRUDItem implements CRUDItem<Long> {

	/**
	 * Copied from the entity so doUpdate can compare it with the stored version.
	 */
	String entityVersion;
	Long id;

	/**
	 * The name must be present and 1 to 255 characters long.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
	String name;

	public ItspTrunkCRUDItem(ITSPTrunkLocal local) {
		this.entityVersion = local.getEntityVersion();
		this.id = local.getId();
		this.name = local.getName();
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}
}
