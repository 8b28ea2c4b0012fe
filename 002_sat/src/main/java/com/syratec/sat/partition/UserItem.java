/*
 * Holds a login, a full name and two password entries, with Hibernate Validator annotations
 * bounding each field. trimStringFields normalises the two text fields through
 * StrUtils.nullTrimStr. toString delegates to FieldAppender, and the Pwd annotation marks the two
 * password fields for it.
 */
package com.syratec.sat.partition;

import com.syratec.sat.LengthTrim;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.io.Serializable;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

public class UserItem implements Serializable {
    @LengthTrim(min = 1, max = 64, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String login;

    @LengthTrim(min = 1, max = 65, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String fullName;

    @FieldAppender.Pwd
    @Pattern(regex="^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @NotNull(message = "{0} {validator.notNull}")
    private String password1;

    @FieldAppender.Pwd
    @Pattern(regex="^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @NotNull(message = "{0} {validator.notNull}")
    private String password2;

    public UserItem() {
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPassword1() {
        return password1;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    /**
     * Only login and fullName are trimmed. The passwords are left as entered, so any leading or
     * trailing spaces stay part of them.
     */
    void trimStringFields() {
        login = StrUtils.nullTrimStr(login);
        fullName = StrUtils.nullTrimStr(fullName);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
