// Stand-in for the platform's validators (com.syratec.validators): checks the names of platform objects (users, ...).
package com.syratec.validators;

import com.syratec.validators.exceptions.EmptyValueException;
import com.syratec.validators.exceptions.InvalidCharactersException;
import com.syratec.validators.exceptions.InvalidValueLengthException;

/**
 * A name is 1..255 characters, none of them a control character or one of \ / : * ? " &lt; &gt; | ' % ;
 * Without Unicode only printable ASCII is allowed; with Unicode letters and digits of any script are allowed too.
 */
public class ObjectNameValidator {

    private static final int MAX_LENGTH = 255;
    private static final String INVALID_CHARS = "\\/:*?\"<>|'%;";

    private final boolean unicodeAllowed;

    public ObjectNameValidator(boolean unicodeAllowed) {
        this.unicodeAllowed = unicodeAllowed;
    }

    public void validate(String name) throws EmptyValueException, InvalidValueLengthException, InvalidCharactersException {
        if (name == null || name.trim().isEmpty()) {
            throw new EmptyValueException();
        }
        int length = name.codePointCount(0, name.length());
        if (length > MAX_LENGTH) {
            throw new InvalidValueLengthException(length, MAX_LENGTH);
        }
        for (int i = 0; i < name.length(); ) {
            int c = name.codePointAt(i);
            i += Character.charCount(c);
            boolean invalid = Character.isISOControl(c) || INVALID_CHARS.indexOf(c) >= 0
                    || (c > 0x7E && (!unicodeAllowed || !(Character.isLetterOrDigit(c) || Character.isSpaceChar(c))));
            if (invalid) {
                throw new InvalidCharactersException(name, invalidCharsText());
            }
        }
    }

    private static String invalidCharsText() {
        StringBuilder sb = new StringBuilder();
        for (char c : INVALID_CHARS.toCharArray()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
