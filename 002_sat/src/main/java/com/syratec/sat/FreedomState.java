package com.syratec.sat;

import com.syratec.loadbalancer.data.State;

import java.util.stream.Stream;

/**
 * State of a Freedom resource (farm, cluster, cluster member, load balancer), stored as its DB value;
 * a load balancer pool or pool member takes the matching load balancer state.
 */
public enum FreedomState {

    ENABLED("ENABLED", "Enabled", State.ENABLED),

    DISABLED("DISABLED", "Disabled", State.DISABLED);

    private final String dbValue;
    private final String uiName;
    private final State state;

    FreedomState(String dbValue, String uiName, State state) {
        this.dbValue = dbValue;
        this.uiName = uiName;
        this.state = state;
    }

    public String getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    /**
     * @return the load balancer state of a pool or pool member in this state
     */
    public State getState() {
        return state;
    }

    /**
     * @return whether <b>dbValue</b> is this state's DB value
     */
    public boolean isOf(String dbValue) {
        return this.dbValue.equals(dbValue);
    }

    /**
     * @return the state stored as <b>dbValue</b>, or null for an unknown value
     */
    public static FreedomState getByDbValue(String dbValue) {
        return Stream.of(values()).filter(s -> s.isOf(dbValue)).findFirst().orElse(null);
    }

    /**
     * @return UI name of the state stored as <b>dbValue</b>; an unknown value is shown as it is
     */
    public static String getUiNameByDbValue(String dbValue) {
        FreedomState state = getByDbValue(dbValue);
        return state == null ? dbValue : state.getUiName();
    }
}
