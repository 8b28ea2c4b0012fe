/*
 * Catalogues the kinds of objects SAT manages as enum constants, each carrying a display name, an
 * audit meta name, the permission target that guards it and the group it is listed under. When the
 * class loads, a static block walks the constants in declaration order and gathers them into one
 * SatEntitiesGroup per Group. The result is kept in an unmodifiable list that getGroups returns.
 * getByMetaName maps an audit meta name back to a constant by linear scan, and the first declared
 * match wins.
 */
package com.syratec.sat;

import com.syratec.inf.web.SatPermissionTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The kinds of objects SAT manages: the name shown to the user, the audit meta name of the EJB
 * that stores them, the permission target that guards them and the group they are listed in.
 */
public enum SatEntity implements ISatEntity {

    /**
     * Declaration order matters twice. It is the order in which entities are added to their group,
     * and it decides which constant getByMetaName returns when meta names repeat.
     */
    DATA_CENTER("Service Center", "DataCenter", SatPermissionTarget.DATA_CENTER, Group.INFRASTRUCTURE),
    REGION("Region", "Region", SatPermissionTarget.REGION, Group.INFRASTRUCTURE),
    FARM("Farm", "Farm", SatPermissionTarget.FARM, Group.INFRASTRUCTURE),
    FARM_HEALTH_MONITOR("Farm Health Monitor", "FarmHealthMonitor", SatPermissionTarget.FARM_HEALTH_MONITOR, Group.INFRASTRUCTURE),
    CLUSTER("Cluster", "Cluster", SatPermissionTarget.CLUSTER, Group.INFRASTRUCTURE),
    CLUSTER_MEMBER("Cluster Member", "ClusterMember", SatPermissionTarget.CLUSTER_MEMBER, Group.INFRASTRUCTURE),
    /**
     * Reuses the CLUSTER permission target, so access to cluster properties is governed by the
     * same permission as clusters themselves.
     */
    CLUSTER_PROPERTIES("Cluster Property", "ClusterProperties", SatPermissionTarget.CLUSTER, Group.INFRASTRUCTURE),
    SERVER("Server", "Host", SatPermissionTarget.SERVER, Group.INFRASTRUCTURE),
    DB_SERVER("DB Server", "DBServer", SatPermissionTarget.DB_SERVER, Group.INFRASTRUCTURE),
    DB_REPLICATION("DB Replication", "DBServerRepl", SatPermissionTarget.DB_REPLICATION, Group.INFRASTRUCTURE),
    DATA_SOURCE("Data Source", "DataSource", SatPermissionTarget.DATA_SOURCE, Group.INFRASTRUCTURE),
    NAS("NAS", "NAS", SatPermissionTarget.NAS, Group.INFRASTRUCTURE),
    FILE_REPLICATION("File Replication", "NASFileReplication", SatPermissionTarget.FILE_REPLICATION, Group.INFRASTRUCTURE),
    LOAD_BALANCER("Load Balancer", "LoadBalancer", SatPermissionTarget.LOAD_BALANCER, Group.INFRASTRUCTURE),
    BOARD("Board", "BoardCfg", SatPermissionTarget.BOARD, Group.INFRASTRUCTURE),
    REGISTER_GROUP("Register Group", "RegisterGroup", SatPermissionTarget.REGISTER_GROUP, Group.INFRASTRUCTURE),
    TTS_LANGUAGE("TTS Language", "TtsLanguage", SatPermissionTarget.TTS_LANGUAGE, Group.INFRASTRUCTURE),
    TTS_VOICE("TTS Voice", "TtsVoice", SatPermissionTarget.TTS_VOICE, Group.INFRASTRUCTURE),
    TTS_SERVER("TTS Server", "TtsServer", SatPermissionTarget.TTS_SERVER, Group.INFRASTRUCTURE),
    LOGGING_PROJECT("Logging Project", "LoggingProject", SatPermissionTarget.LOGGING_PROJECT, Group.INFRASTRUCTURE),
    CLOUD_ENV("Cloud Environment", "CloudEnv", SatPermissionTarget.CLOUD_ENV, Group.INFRASTRUCTURE),
    MAINTENANCE_GROUP("Maintenance Group", "MaintenanceGroup", SatPermissionTarget.MAINTENANCE_GROUP, Group.INFRASTRUCTURE),
    HA_OPERATION("HA Operation", "HAOperation", SatPermissionTarget.HA_OPERATION, Group.INFRASTRUCTURE),
    MIGRATION_BATCH("Migration Batch", "MigrationBatch", SatPermissionTarget.MIGRATION_BATCH, Group.INFRASTRUCTURE),
    SCC_HOST("SCC Host", "SccHost", SatPermissionTarget.SCC_HOST, Group.INFRASTRUCTURE),
    SCC_MIGRATION_RULE("SCC Migration Rule", "SccMigrationRule", SatPermissionTarget.SCC_MIGRATION_RULE, Group.INFRASTRUCTURE),
    PROVIDER("Provider", "Provider", SatPermissionTarget.PROVIDER, Group.TELEPHONY),
    CARRIER("Carrier", "Carrier", SatPermissionTarget.CARRIER, Group.TELEPHONY),
    CARRIER_GROUP("Carrier Group", "CarrierGroup", SatPermissionTarget.CARRIER_GROUP, Group.TELEPHONY),
    SIP_PROVIDER("SIP Provider", "SipProvider", SatPermissionTarget.SIP_PROVIDER, Group.TELEPHONY),
    SIP_REGISTRATION("SIP Registration", "SipRegistration", SatPermissionTarget.SIP_REGISTRATION, Group.TELEPHONY),
    SIP_ENTITY("SIP Entity", "SipEntity", SatPermissionTarget.SIP_ENTITY, Group.TELEPHONY),
    SBC_ENTITY("SBC Entity", "SBCEntity", SatPermissionTarget.SBC_ENTITY, Group.TELEPHONY),
    NOVATEL_SIP_TRUNK_GROUP("Novatel SIP Trunk Group", "ITSPTrunk", SatPermissionTarget.NOVATEL_SIP_TRUNK_GROUP, Group.TELEPHONY),
    RATE_PLAN("Rate Plan", "DialPlan", SatPermissionTarget.RATE_PLAN, Group.TELEPHONY),
    INTERNATIONAL_RATE("International Rate", "IntlBillRate", SatPermissionTarget.INTERNATIONAL_RATE, Group.TELEPHONY),
    LOCATION("Location", "Location", SatPermissionTarget.LOCATION, Group.TELEPHONY),
    ROUTING_RULE("Routing Rule", "RoutingPriority", SatPermissionTarget.ROUTING_RULE, Group.TELEPHONY),
    COUNTRY_CODE("Country Code", "CountryCode", SatPermissionTarget.COUNTRY_CODE, Group.TELEPHONY),
    AREA_CODE("Area Code", "AreaCode", SatPermissionTarget.AREA_CODE, Group.TELEPHONY),
    ZIP_CODE("Zip Code", "ZipCode", SatPermissionTarget.ZIP_CODE, Group.TELEPHONY),
    PREFIX_MAP("Prefix Map", "PrefixMap", SatPermissionTarget.PREFIX_MAP, Group.TELEPHONY),
    TEST_ANI("Test ANI", "TestANI", SatPermissionTarget.TEST_ANI, Group.TELEPHONY),
    DNIS("DNIS", "DNIS", SatPermissionTarget.DNIS, Group.TELEPHONY),
    STATION_GROUP("Station Group", "StationGroup", SatPermissionTarget.STATION_GROUP, Group.TELEPHONY),
    STATION("Station", "Station", SatPermissionTarget.STATION, Group.TELEPHONY),
    ACCOUNT_PROFILE("Account Profile", "AccountProfile", SatPermissionTarget.ACCOUNT_PROFILE, Group.CUSTOMERS),
    ACCOUNT_GROUP("Account Group", "PartitionGroup", SatPermissionTarget.ACCOUNT_GROUP, Group.CUSTOMERS),
    ACCOUNT("Account", "Partition", SatPermissionTarget.ACCOUNT, Group.CUSTOMERS),
    DOMAIN("Domain", "Domain", SatPermissionTarget.DOMAIN, Group.CUSTOMERS),
    DOMAIN_TYPE("Domain Type", "DomainType", SatPermissionTarget.DOMAIN_TYPE, Group.CUSTOMERS),
    /**
     * Shares the meta name UserMain with USER. Being declared first, this is the constant
     * getByMetaName returns for that name.
     */
    CUSTOMER_USER("Customer User", "UserMain", SatPermissionTarget.CUSTOMER_USER, Group.CUSTOMERS),
    TRUSTED_ORIGIN("Trusted Origin", "TrustedOrigin", SatPermissionTarget.TRUSTED_ORIGIN, Group.CUSTOMERS),
    UNIFIED_COMMUNICATION("Unified Communication", "UnifiedCommunication", SatPermissionTarget.UNIFIED_COMMUNICATION, Group.CUSTOMERS),
    VERINT_ENV("Verint Environment", "VerintEnv", SatPermissionTarget.VERINT_ENV, Group.CUSTOMERS),
    WEB_SERVICE_LIMIT("Web Service Limit", "DomainWSLimit", SatPermissionTarget.WEB_SERVICE_LIMIT, Group.CUSTOMERS),
    DATA_FILTER("Data Filter", "DataFilter", SatPermissionTarget.DATA_FILTER, Group.CUSTOMERS),
    COMPANY("Company", "Company", SatPermissionTarget.COMPANY, Group.CUSTOMERS),
    COMPANY_PROPERTIES("Company Property", "CompanyProperty", SatPermissionTarget.COMPANY_PROPERTIES, Group.CUSTOMERS),
    BLACKLIST_PASSWORD("Blacklisted Password", "BlacklistedPassword", SatPermissionTarget.BLACKLIST_PASSWORD, Group.CUSTOMERS),
    GEO_DATASET("Geo Dataset", "GeoDataset", SatPermissionTarget.GEO_DATASET, Group.GEO),
    /**
     * These correction entities have no permission target of their own; each is guarded by
     * GEO_DATASET.
     */
    PHONE_TZ_CORR("Phone Time Zone Correction", "PhoneTzCorr", SatPermissionTarget.GEO_DATASET, Group.GEO),
    PHONE_REGION_CORR("Phone Region Correction", "PhoneRegionCorr", SatPermissionTarget.GEO_DATASET, Group.GEO),
    POSTCODE_TZ_CORR("Postcode Time Zone Correction", "PostcodeTzCorr", SatPermissionTarget.GEO_DATASET, Group.GEO),
    POSTCODE_REGION_CORR("Postcode Region Correction", "PostcodeRegionCorr", SatPermissionTarget.GEO_DATASET, Group.GEO),
    REGION_TZ_CORR("Region Time Zone Correction", "RegionTzCorr", SatPermissionTarget.GEO_DATASET, Group.GEO),
    /**
     * Because CUSTOMER_USER is declared earlier with the same meta name, getByMetaName never
     * returns this constant.
     */
    USER("User", "UserMain", SatPermissionTarget.USER, Group.ADMINISTRATION),
    MAINTENANCE_NOTICE("Maintenance Notice", "Notice", SatPermissionTarget.MAINTENANCE_NOTICE, Group.ADMINISTRATION),
    VCC_CONFIG_ENTRIES("VCC Config Entry", "VccConfig", SatPermissionTarget.VCC_CONFIG_ENTRIES, Group.ADMINISTRATION),
    /**
     * All three log entities share the SAT_LOG permission target.
     */
    SAT_OBJECT("Object Log", "ObjectLogInfo", SatPermissionTarget.SAT_LOG, Group.ADMINISTRATION),
    SAT_OBJECT_FIELD("Object Field Log", "FieldLogInfo", SatPermissionTarget.SAT_LOG, Group.ADMINISTRATION),
    SAT_OPERATIONS("Operation Log", "OperationLogInfo", SatPermissionTarget.SAT_LOG, Group.ADMINISTRATION);

    /** Groups of entities, in the order they are listed. */
    enum Group {
        /**
         * The ordinal order here fixes the order of getGroups, because the grouping EnumMap
         * iterates by ordinal. Reordering these names reorders the listing, whatever the order of
         * the constants above.
         */
        INFRASTRUCTURE, TELEPHONY, CUSTOMERS, GEO, ADMINISTRATION
    }

    /**
     * Holds one entry per Group that has at least one entity. Every Group currently has entities,
     * so the list has five entries.
     */
    private static final List<SatEntitiesGroup> GROUPS;

    static {
        // An EnumMap keeps groups in Group ordinal order rather than first-seen order. With the
        // current constants the two happen to agree.
        Map<Group, SatEntitiesGroup> groups = new EnumMap<>(Group.class);
        for (SatEntity entity : values()) {
            // The first entity of each group creates its SatEntitiesGroup, and later ones are
            // added to it. For example, DATA_CENTER creates the INFRASTRUCTURE group and REGION
            // joins it. This block can read entity.group because Java constructs all enum
            // constants before running the enum's other static initializers.
            groups.computeIfAbsent(entity.group, g -> new SatEntitiesGroup()).addEntity(entity);
        }
        // The values are copied into an ArrayList so the list no longer depends on the map. The
        // unmodifiable wrapper makes add or remove calls through getGroups throw
        // UnsupportedOperationException.
        GROUPS = Collections.unmodifiableList(new ArrayList<>(groups.values()));
    }

    private final String itemName;
    /**
     * Not unique across constants; UserMain appears twice.
     */
    private final String metaName;
    private final SatPermissionTarget permissionTarget;
    private final Group group;

    /**
     * Each constant is built once during class initialization, and its fields never change
     * afterwards.
     */
    SatEntity(String itemName, String metaName, SatPermissionTarget permissionTarget, Group group) {
        this.itemName = itemName;
        this.metaName = metaName;
        this.permissionTarget = permissionTarget;
        this.group = group;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public SatPermissionTarget getPermissionTarget() {
        return permissionTarget;
    }

    /**
     * This is the key that getByMetaName compares against.
     */
    public String getMetaName() {
        return metaName;
    }

    /**
     * @return the entity whose objects are audited under <b>metaName</b>, or null if none is
     */
    public static SatEntity getByMetaName(String metaName) {
        // Scans all constants on every call and compares names exactly, so case differences do not
        // match. A null argument matches nothing, because every stored meta name is a non-null
        // literal whose equals(null) is false, so the method returns null.
        return Stream.of(values()).filter(e -> e.metaName.equals(metaName)).findFirst().orElse(null);
    }

    public static List<SatEntitiesGroup> getGroups() {
        // Returns the same shared list on every call rather than a fresh copy.
        return GROUPS;
    }
}
