// Stand-in for the platform's audit library (com.syratec.logging.flags): the flag bits of SIP entities.
package com.syratec.logging.flags;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class SipEntityFlagsInfo {

    public static final Collection<FlagInfo<Long>> FLAGS = Collections.unmodifiableList(Arrays.asList(
            new FlagInfo<>(0L, "Disabled")));

    private SipEntityFlagsInfo() {
    }
}
