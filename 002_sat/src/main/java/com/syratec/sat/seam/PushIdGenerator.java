/*
 * Hands out distinct "push-" ids from one counter shared by all instances; the first is
 * "push--9223372036854775808" because counting starts at Long.MIN_VALUE.
 */
package com.syratec.sat.seam;

import java.util.concurrent.atomic.AtomicLong;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Scope(ScopeType.APPLICATION)
@Name("pushIdGenerator")
@AutoCreate
public class PushIdGenerator {

    private static final AtomicLong PUSH_ID_FACTORY = new AtomicLong(Long.MIN_VALUE);

    public String generateId() {
        return "push-" + PUSH_ID_FACTORY.getAndIncrement();
    }
}
