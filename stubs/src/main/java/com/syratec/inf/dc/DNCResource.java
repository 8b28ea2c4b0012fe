// Stand-in for the platform's data-cache client: the do-not-call list, as a cached resource of an account.
package com.syratec.inf.dc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class DNCResource implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final DNCResource INSTANCE = new DNCResource();

    private DNCResource() {
    }

    public static List<DNCResource> getSingletonList() {
        return Collections.singletonList(INSTANCE);
    }

    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "DNC";
    }
}
