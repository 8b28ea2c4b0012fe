/*
 * Checks MaxSwitchoverTime fields against the bound captured in initialize. A null value passes
 * and a non-number fails.
 */
package com.syratec.sat;

import org.hibernate.validator.Validator;

public class MaxSwitchoverTimeValidator implements Validator<MaxSwitchoverTime> {

	private long minSwitchoverTime;

	public void initialize(MaxSwitchoverTime param) {
		this.minSwitchoverTime = param.minSwitchoverTime();
	}

	public boolean isValid(Object value) {
		if (value == null) {
			return true;
		}
		if (!(value instanceof Number)) {
			return false;
		}
		final Number val = (Number) value;
		// longValue truncates fractions, so 2.9 becomes 2 and fails against the default bound of
		// 3.
		return val.longValue() == 0 || val.longValue() >= minSwitchoverTime;
	}
}
