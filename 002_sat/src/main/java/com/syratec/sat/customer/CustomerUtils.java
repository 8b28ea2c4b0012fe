/*
 * Validates an admin user name with ObjectNameValidator. Each validator failure is turned into a
 * KnownException carrying a user-facing message.
 */
package com.syratec.sat.customer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;
import com.syratec.validators.ObjectNameValidator;
import com.syratec.validators.exceptions.EmptyValueException;
import com.syratec.validators.exceptions.InvalidCharactersException;
import com.syratec.validators.exceptions.InvalidValueLengthException;

public final class CustomerUtils {

	private static final Logger LOG = new Logger(CustomerUtils.class);

	private static final String MSG_ADMIN_NAME_REQUIRED = "\"Admin User Name\" is required.";

	/**
	 * %1$s receives the maximum length reported by the validator.
	 */
	private static final String MSG_ADMIN_NAME_LEN_NOT_IN_RANGE = "\"Admin User Name\" "
			+ "length must be in range from 1 to %1$s characters";

	/**
	 * %1$s receives the validator's list of invalid characters. This message is used when unicode
	 * is not allowed.
	 */
	private static final String MSG_CONTAINS_INVALID_CHAR = "\"Admin User Name\" contains invalid characters. "
			+ "Invalid characters are any non-Latin characters and %1$s.";

	private static final String MSG_CONTAINS_INVALID_CHAR_UTF8 = "\"Admin User Name\" contains invalid characters. "
			+ "Invalid characters are: %1$s and some other non-alphanumeric characters.";

	/**
	 * unicodeAllowed selects both the validator mode and the invalid-character message. A valid
	 * name returns normally. An empty name throws the "required" message, and an over-long one
	 * reports the maximum length.
	 */
	public static void checkUserNameCharacters (String userName, boolean unicodeAllowed)
			throws KnownException {

		LOG.entering("checkUserNameCharacters", userName, unicodeAllowed);

		try {
			new ObjectNameValidator(unicodeAllowed).validate(userName);
		} catch (EmptyValueException e) {
			throw new KnownException(MSG_ADMIN_NAME_REQUIRED);
		} catch (InvalidValueLengthException e) {
			throw KnownException.createFmt(MSG_ADMIN_NAME_LEN_NOT_IN_RANGE, e.getMaxLength());
		} catch (InvalidCharactersException e) {
			throw KnownException.createFmt(unicodeAllowed ? MSG_CONTAINS_INVALID_CHAR_UTF8 : MSG_CONTAINS_INVALID_CHAR,
				e.getInvalidCharsStr());
		}
	}
}
