/*
 * Stateless singleton Getter that reads the Long id of a LongIdObject and returns null for a null
 * object instead of throwing.
 */
package com.syratec.sat;

import com.syratec.util.Getter;

public final class LongIdGetter implements Getter<LongIdObject, Long> {

    private static final Getter<LongIdObject, Long> INSTANCE = new LongIdGetter();

    public static Getter<LongIdObject, Long> getInstance() {
        return INSTANCE;
    }

    private LongIdGetter() {
    }

    public Long get(LongIdObject obj) {
        return obj == null ? null : obj.getId();
    }

}
