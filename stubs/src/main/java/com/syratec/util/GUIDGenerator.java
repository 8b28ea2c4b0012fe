// Stand-in for the platform's utility library (com.syratec.util): globally unique ids.
package com.syratec.util;

import java.util.UUID;

public final class GUIDGenerator {

    private GUIDGenerator() {
    }

    public static String newGUID() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
