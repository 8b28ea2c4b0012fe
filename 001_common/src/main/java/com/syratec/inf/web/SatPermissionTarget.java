/*
 * Lists the objects and screens on which SAT actions can be granted, each with a UI label and the
 * set of actions it allows. The value stored in the database is the constant's name. A static map,
 * filled once from all constants, turns a stored value back into a target. A constant that lists
 * no actions allows all six actions of SatPermissionAction, while the four that list actions allow
 * only those.
 */
package com.syratec.inf.web;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Target part of a SAT permission: a kind of object or a screen a user may be granted actions on.
 * The DB value is the constant's name; a target without an explicit action list takes every action.
 */
public enum SatPermissionTarget {

    ACCOUNT("Account"),
    ACCOUNT_GROUP("Account Group"),
    ACCOUNT_PROFILE("Account Profile"),
    AREA_CODE("Area Code"),
    BLACKLIST_PASSWORD("Blacklisted Password"),
    BOARD("Board"),
    CARRIER("Carrier"),
    CARRIER_GROUP("Carrier Group"),
    CLOUD_ENV("Cloud Environment"),
    CLUSTER("Cluster"),
    CLUSTER_MEMBER("Cluster Member"),
    COMPANY("Company"),
    COMPANY_PROPERTIES("Company Properties"),
    COUNTRY_CODE("Country Code"),
    CUSTOMER_USER("Customer User"),
    DATA_CENTER("Service Center"),
    DATA_FILTER("Data Filter"),
    DATA_SOURCE("Data Source"),
    DB_REPLICATION("DB Replication"),
    DB_SERVER("DB Server"),
    DNIS("DNIS"),
    DOMAIN("Domain"),
    DOMAIN_TYPE("Domain Type"),
    FARM("Farm"),
    FARM_HEALTH_MONITOR("Farm Health Monitor"),
    FILE_REPLICATION("File Replication"),
    GEO_DATASET("Geo Dataset"),
    /**
     * Only VIEW, MANAGE and GRANT can be granted on this panel, so CREATE, UPDATE and DELETE are
     * never offered for it.
     */
    GEO_REDUNDANCY_PANEL("Geo Redundancy Panel", SatPermissionAction.VIEW, SatPermissionAction.MANAGE, SatPermissionAction.GRANT),
    HA_OPERATION("HA Operation"),
    INTERNATIONAL_RATE("International Rate"),
    LOAD_BALANCER("Load Balancer"),
    LOCATION("Location"),
    LOGGING_PROJECT("Logging Project"),
    MAINTENANCE_GROUP("Maintenance Group"),
    MAINTENANCE_NOTICE("Maintenance Notice"),
    MIGRATION_BATCH("Migration Batch"),
    MIGRATION_CONFIG("Migration Config"),
    NAS("NAS"),
    NOVATEL_SIP_TRUNK_GROUP("Novatel SIP Trunk Group"),
    /** editing every property of an account (others may edit only the limited set) */
    PARTITION_FULL_EDIT("Account Full Edit", SatPermissionAction.VIEW, SatPermissionAction.UPDATE, SatPermissionAction.GRANT),
    PREFIX_MAP("Prefix Map"),
    PROVIDER("Provider"),
    RATE_PLAN("Rate Plan"),
    REGION("Region"),
    REGISTER_GROUP("Register Group"),
    REPLICATION_CONTROL("Replication Control", SatPermissionAction.VIEW, SatPermissionAction.UPDATE, SatPermissionAction.GRANT),
    ROUTING_RULE("Routing Rule"),
    SAT_LOG("SAT Log"),
    SBC_ENTITY("SBC Entity"),
    SCC_HOST("SCC Host"),
    SCC_MIGRATION_RULE("SCC Migration Rule"),
    SERVER("Server"),
    SIP_ENTITY("SIP Entity"),
    SIP_PROVIDER("SIP Provider"),
    SIP_REGISTRATION("SIP Registration"),
    STATION("Station"),
    STATION_GROUP("Station Group"),
    TELEPHONY_SERVER_MANAGEMENT("Telephony Server Management", SatPermissionAction.VIEW, SatPermissionAction.MANAGE, SatPermissionAction.GRANT),
    TEST_ANI("Test ANI"),
    TRUSTED_ORIGIN("Trusted Origin"),
    TTS_LANGUAGE("TTS Language"),
    TTS_SERVER("TTS Server"),
    TTS_VOICE("TTS Voice"),
    UNIFIED_COMMUNICATION("Unified Communication"),
    USER("User"),
    VCC_CONFIG_ENTRIES("VCC Config Entries"),
    VERINT_ENV("Verint Environment"),
    WEB_SERVICE_LIMIT("Web Service Limit"),
    ZIP_CODE("Zip Code");

    /**
     * Keyed by name(), so it holds one entry per constant. The enum constants are built before
     * this field is set, so the constructor must not use it.
     */
    private static final Map<String, SatPermissionTarget> BY_DB_VALUE = new HashMap<>();

    static {
        for (SatPermissionTarget target : values()) {
            BY_DB_VALUE.put(target.getDbValue(), target);
        }
    }

    private final String uiValue;
    private final Set<SatPermissionAction> actions;

    /**
     * The varargs array is empty for every constant that lists no actions, so those constants take
     * the full action set.
     */
    SatPermissionTarget(String uiValue, SatPermissionAction... actions) {
        this.uiValue = uiValue;
        // EnumSet.of(first, rest) needs at least one element, which is why the empty case uses
        // allOf instead. actions[0] is also passed again inside the array, but the set drops that
        // duplicate: for GEO_REDUNDANCY_PANEL it gets VIEW plus {VIEW, MANAGE, GRANT}, giving
        // {VIEW, MANAGE, GRANT}. An EnumSet iterates in SatPermissionAction declaration order, so
        // the display order does not depend on the order of the arguments.
        this.actions = Collections.unmodifiableSet(actions.length == 0
                ? EnumSet.allOf(SatPermissionAction.class)
                : EnumSet.of(actions[0], actions));
    }

    /**
     * Renaming a constant changes its stored value, so rows saved under the old name would no
     * longer resolve.
     */
    public String getDbValue() {
        return name();
    }

    public String getUiValue() {
        return uiValue;
    }

    /**
     * @return the actions that can be granted on this target, in display order
     */
    public Set<SatPermissionAction> getActions() {
        // The same unmodifiable set goes to every caller, and trying to change it throws.
        return actions;
    }

    /**
     * @return the target stored as <b>dbValue</b>, or null for an unknown value
     */
    public static SatPermissionTarget getByDbValue(String dbValue) {
        // The value is trimmed and upper-cased first, so " area_code" resolves to AREA_CODE. Both
        // null and an unknown name give null.
        return dbValue == null ? null : BY_DB_VALUE.get(dbValue.trim().toUpperCase());
    }
}
