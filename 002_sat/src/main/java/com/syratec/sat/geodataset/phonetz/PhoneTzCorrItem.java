/*
 * Form and search-criteria model for a phone/time-zone correction, built empty or copied from a
 * PhoneTzCorrLocal. Hibernate Validator annotations on the name enforce the same length bounds and
 * "+1 then digits" pattern as the phone-region validator, plus a not-blank rule.
 */
package com.syratec.sat.geodataset.phonetz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import org.hibernate.validator.Pattern;
import org.hibernate.validator.Patterns;

public final class PhoneTzCorrItem implements CRUDItemLongKey {
	public static final int PHONE_MIN_LEN = 5;
	public static final int PHONE_MAX_LEN = 8;

	public static final String PHONE_REGEXP = "^\\+1[0-9]*$";
	public static final String MSG_PHONE_REGEXP = "Phone should start with +1 and continued with digits only";

	private Long id;

	/**
	 * The first pattern needs at least one non-whitespace character. The second rejects anything
	 * not starting with "+1", such as "+44123".
	 */
	@LengthTrim(min = PHONE_MIN_LEN, max = PHONE_MAX_LEN)
	@Patterns(value = {
			@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}"),
			@Pattern(regex = PHONE_REGEXP, message = MSG_PHONE_REGEXP)
	})
	private String name;

	@LengthTrim
	private String description;
	/**
	 * Final and never null. The default constructor fills it with a null id and name, so callers
	 * can call getTimeZone().getId() without a null check.
	 */
	private final NamedLongIdValue timeZone;

	public PhoneTzCorrItem() {
		timeZone = new NamedLongIdValue(null, null);
	}

	public PhoneTzCorrItem(PhoneTzCorrLocal local) {
		this.id = local.getId();
		this.name = local.getName();
		this.description = local.getDescription();
		// Converts the entity's time zone into the id/name pair used on the form.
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
