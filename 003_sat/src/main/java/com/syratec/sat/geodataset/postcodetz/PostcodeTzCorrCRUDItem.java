/*
 * Form bean for one postcode time-zone correction. It is built either empty for a new record or
 * from an existing entity, and its field annotations hold the input rules. The postcode maps to
 * the entity's name, and the time zone is held as an id/name pair.
 */
package com.syratec.sat.geodataset.postcodetz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@AutoCoverage
@Getter
@Setter
@ToString
public class PostcodeTzCorrCRUDItem implements CRUDItem<Long> {

	public static final int POSTCODE_MIN_LEN = 2;
	public static final int POSTCODE_MAX_LEN = 7;

	/**
	 * Allows only letters, digits and whitespace; for example, "AB1 2CD" matches but "AB-1" does
	 * not. The pattern alone also accepts an empty string.
	 */
	public static final String POSTCODE_REGEXP = "^[a-zA-Z0-9\\s]*$";
	public static final String MSG_POSTCODE_REGEXP =
	        "Postcode may contain space and alphanumeric characters only";

	private String entityVersion;
	private Long id;

	@NotNull(message = "{0} {validator.notNull}")
	@Pattern(regex = POSTCODE_REGEXP, message = MSG_POSTCODE_REGEXP)
	@LengthTrim(min = POSTCODE_MIN_LEN, max = POSTCODE_MAX_LEN)
	private String postcode;

	@LengthTrim
	private String description;

	@NotNullId
	private NamedLongIdValue timeZone;

	public PostcodeTzCorrCRUDItem() {
		// Starts with a pair of nulls rather than null, so getTimeZone().getId() can be read
		// before any zone is chosen.
		timeZone = new NamedLongIdValue(null, null);
	}

	public PostcodeTzCorrCRUDItem(PostcodeTzCorrLocal local) {
		entityVersion = local.getEntityVersion();
		id = local.getId();
		postcode = local.getName();
		description = local.getDescription();
		timeZone = NamedLongIdValue.create(local.getTimeZone());
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

}
