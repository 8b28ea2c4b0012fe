/*
 * Holds one editable net cause mapping row, either empty for a new row or copied from a stored
 * PstnNetCause entity. Lombok generates its accessors, equality and toString. The validation
 * annotations require all three values and keep the cause within 1 to 512, the same span as the
 * default mapping.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@ToString
@AutoCoverage
public class PstnNetCauseMappingCRUDItem implements CRUDItem<Long>, Cloneable {

	private String entityVersion;

	private Long id;

	@NotNull(message = "{0} {validator.notNull}")
	@Range(min = 1, max = 512, message = "{0} {validator.range}")
	private Integer pstnNetCause;

	@NotNull(message = "{0} {validator.notNull}")
	private PstnNetCauseDialResult dialResult;

	@NotNull(message = "{0} {validator.notNull}")
	private Long carrierGroupId;

	public PstnNetCauseMappingCRUDItem(PstnNetCauseLocal local) {
		entityVersion = local.getEntityVersion();
		id = local.getId();
		pstnNetCause = local.getNetCause();
		// A stored dial event outside PstnNetCauseDialResult becomes UNKNOWN_ERROR.
		dialResult = PstnNetCauseDialResult.getDialResultByDialEvent(local.getDialEvent());
		carrierGroupId = local.getCarrierGroup() == null
				? null
				: local.getCarrierGroup().getId();
	}

	@Override
	public void trimStringFields() {
		// Do nothing
	}

	@Override
	public PstnNetCauseMappingCRUDItem clone() {
		// A shallow copy is enough because every field is a String, boxed number or enum, all
		// immutable. The catch cannot run, since the class implements Cloneable.
		try {
			return (PstnNetCauseMappingCRUDItem) super.clone();
		}
		catch(CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
