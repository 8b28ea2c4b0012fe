/*
 * Form and search-criteria model for a postcode/time-zone correction, created empty or from a
 * PostcodeTzCorrLocal. Validation annotations require a non-blank name of 2 to 7 characters made
 * of letters, digits and whitespace, matching the postcode-region validator.
 */
package com.syratec.sat.geodataset.postcodetz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import org.hibernate.validator.Pattern;
import org.hibernate.validator.Patterns;

public final class PostcodeTzCorrItem implements CRUDItemLongKey {
	public static final int POSTCODE_MIN_LEN = 2;
	public static final int POSTCODE_MAX_LEN = 7;

	public static final String POSTCODE_REGEXP = "^[a-zA-Z0-9\\s]*$";
	public static final String MSG_POSTCODE_REGEXP = "Postcode may contain space and alphanumeric characters only";

	private Long id;

	/**
	 * The first pattern rejects an all-whitespace value such as "  ". The second allows only
	 * letters, digits and whitespace, so "AB-1" fails.
	 */
	@Patterns(value = {
			@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}"),
			@Pattern(regex = POSTCODE_REGEXP, message = MSG_POSTCODE_REGEXP)
	})
	@LengthTrim(min = POSTCODE_MIN_LEN, max = POSTCODE_MAX_LEN)
	private String name;

	@LengthTrim
	private String description;
	/**
	 * Never null: the empty constructor sets a null id and name, which lets search criteria read
	 * getTimeZone().getId() safely.
	 */
	private final NamedLongIdValue timeZone;

	public PostcodeTzCorrItem() {
		timeZone = new NamedLongIdValue(null, null);
	}

	public PostcodeTzCorrItem(PostcodeTzCorrLocal local) {
		this.id = local.getId();
		this.name = local.getName();
		this.description = local.getDescription();
		// Turns the entity's time zone into the id/name pair shown on the form.
		this.timeZone = NamedLongIdValue.create(local.getTimeZone());
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public NamedLongIdValue getTimeZone() {
		return timeZone;
	}

	@Override
	public void trimStringFields() {
		this.name = StrUtils.nullTrimStr(name);
		this.description = StrUtils.nullTrimStr(description);
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

}
