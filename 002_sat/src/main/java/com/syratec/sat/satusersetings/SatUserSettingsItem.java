/*
 * Holds the three password fields of the settings form, with validation rules applied to the
 * submitted values.
 */
package com.syratec.sat.satusersetings;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.Length;
import org.hibernate.validator.Pattern;

@Getter
@Setter
public class SatUserSettingsItem {

    private static final int MAX_PWD_LENGTH = 48;

    /**
     * The pattern rejects empty or all-whitespace input, so "  a " passes and "   " fails.
     */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String curentPassword;
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = MAX_PWD_LENGTH, message = "{0} {validator.length}")
    private String newPassword1;
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = MAX_PWD_LENGTH, message = "{0} {validator.length}")
    private String newPassword2;
}
