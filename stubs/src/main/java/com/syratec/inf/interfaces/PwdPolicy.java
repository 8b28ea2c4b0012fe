// Stand-in for the platform's EJB module (zion-ejb-sat): the values of a password policy; an entry without a value is not enforced.
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

public class PwdPolicy implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<PwdPolicyEntry, Integer> values = new EnumMap<>(PwdPolicyEntry.class);

    public Integer getPolicyEntryValue(PwdPolicyEntry entry) {
        return values.get(entry);
    }

    /** Sets (or, with null, removes) the value of {@code entry}. */
    public void setPolicyEntryValue(PwdPolicyEntry entry, Integer value) throws PwdPolicyOutOfRangeValueException {
        if (value == null) {
            values.remove(entry);
            return;
        }
        if (!entry.accepts(value)) {
            throw new PwdPolicyOutOfRangeValueException("Value " + value + " is out of range for password policy entry " + entry);
        }
        values.put(entry, value);
    }
}
