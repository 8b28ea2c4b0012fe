/*
 * Application-wide Seam component exposing two integer UI timing settings read from the "sat"
 * configuration root. Each getter returns the value of its CachedValue, whose supplier reads the
 * property with a default of 20 or 10. create() builds both fields, so it must run before either
 * getter is called; Seam does this through @Create.
 */
package com.syratec.sat.vccconfig;

import com.syratec.cc.conf.CachedValue;

import java.util.concurrent.TimeUnit;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("satVccConfig")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SatVccConfig {
    private com.syratec.inf.interfaces.VccConfig vccConfig = new com.syratec.inf.interfaces.VccConfig("sat");

    private CachedValue<Integer> agentStatsUiPollIntervalSec;
    private CachedValue<Integer> uiRequestLagSec;

    @Create
    public void create() {
        // The first argument is two minutes expressed in milliseconds (120000).
        agentStatsUiPollIntervalSec = new CachedValue<>(TimeUnit.MINUTES.toMillis(2), () -> vccConfig.getIntProperty("agentStatsUiPollIntervalSec", 20));
        uiRequestLagSec = new CachedValue<>(TimeUnit.MINUTES.toMillis(2), () -> vccConfig.getIntProperty("uiRequestLagSec", 10));
    }

    public int getAgentStatsUiPollIntervalSec() {
        return agentStatsUiPollIntervalSec.get();
    }

    public int getUiRequestLagSec() {
        return uiRequestLagSec.get();
    }
}
