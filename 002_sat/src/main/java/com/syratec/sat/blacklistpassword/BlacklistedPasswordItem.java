package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * A blacklisted password created by an import (its id, pattern and how it matches passwords).
 */
@Getter
@ToString
@AllArgsConstructor
class BlacklistedPasswordItem {

    private final long id;
    private final String pattern;
    private final BlacklistedPasswordMatchType matchType;
}
