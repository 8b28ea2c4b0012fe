/*
 * Known exception for a rejected value; it builds its message from the value, the value's name and
 * an optional formatted reason.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

public class InvalidValueException extends KnownException {

	private static final String MSG_INVALID_VALUE = "The \"%1$s\" value is invalid: %2$s. %3$s";

	public InvalidValueException(String msg) {
		super(msg);
	}

	public InvalidValueException(Object value, String valueName) {
		// The empty reason leaves the message ending in ". " with nothing after it.
		this(value, valueName, "");
	}

	public InvalidValueException(Object value, String valueName, String message, Object... args) {
		// For value 5, name "port", message "min %d" and args 10, the result is: The "port" value
		// is invalid: 5. min 10. Literal percent signs in message must be escaped.
		this(String.format(MSG_INVALID_VALUE, valueName, value, String.format(message, args)));
	}
}
