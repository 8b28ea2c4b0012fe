/*
 * Checks a code string before use: null raises a required-value error, anything that is not all
 * digits (so "-5" or "1.5" fail) raises an integer error, and a code longer than 250 characters
 * raises a length error.
 */
package com.syratec.sat.areadcode;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.validation.ValueIsRequiredException;

import org.apache.commons.lang.StringUtils;

public class CodeValidator {

  private static final String MSG_NOT_INTEGER_CODE = "\"Code\" must be an integer value";
  private static final String MSG_CODE_LENGTH_IS_TOO_BIG = "\"Code\" length can't exceed 250 characters";

  public void validate(String code)
          throws KnownException {

    if (code == null) {
      throw new ValueIsRequiredException("Code");
    }
    if (!(StringUtils.isNumeric(code))) {
      throw new KnownException(MSG_NOT_INTEGER_CODE);
    }
    if (code.length() > 250) {
      throw new KnownException(MSG_CODE_LENGTH_IS_TOO_BIG);
    }
  }

}
