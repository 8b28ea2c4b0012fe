// Stand-in for the platform's audit library (com.syratec.logging): the actions under which the audit log records object changes.
package com.syratec.logging;

import com.syratec.logging.interfaces.LogActionLocal;

/** The meta name of an action is its constant's name. */
public enum Action implements MetaElement {
    ACCOUNTPROFILE_MODIFY("Account Profile Modify"),
    ACCOUNT_UPDATE_AND_SYNC("Account Update and Sync"),
    BILLRATE_MODIFY("Bill Rate Modify"),
    BLACKLISTEDPASSWORD_CREATE("Blacklisted Password Create"),
    BLACKLISTEDPASSWORD_MODIFY("Blacklisted Password Modify"),
    BOARDCFG_MODIFY("Board Modify"),
    CARRIERGROUP_MODIFY("Carrier Group Modify"),
    CARRIER_MODIFY("Carrier Modify"),
    CLOUDCLIENT_MODIFY("Cloud Client Modify"),
    CLOUDENVPROPERTY_MODIFY("Cloud Environment Property Modify"),
    CLOUDENV_MODIFY("Cloud Environment Modify"),
    CLUSTERMEMBER_MODIFY("Cluster Member Modify"),
    CLUSTERMEMBER_REMOVAL("Cluster Member Removal"),
    CLUSTERMEMBER_UPDATE("Cluster Member Update"),
    CLUSTERPROPERTIES_MODIFY("Cluster Properties Modify"),
    CLUSTER_MODIFY("Cluster Modify"),
    CLUSTER_UPDATE("Cluster Update"),
    COMPANYPROPERTY_MODIFY("Company Property Modify"),
    COMPANY_MODIFY("Company Modify"),
    COUNTRYCODE_MODIFY("Country Code Modify"),
    DATACENTER_MODIFY("Data Center Modify"),
    DATAFILTER_MODIFY("Data Filter Modify"),
    DATASOURCE_MODIFY("Data Source Modify"),
    DBSERVER_MODIFY("DB Server Modify"),
    DBSERVERREPL_MODIFY("DB Replication Modify"),
    DIALPLAN_MODIFY("Dial Plan Modify"),
    DNIS_CREATE("DNIS Create"),
    DNIS_MODIFY("DNIS Modify"),
    DNIS_UPDATE("DNIS Update"),
    DOMAINTYPE_MODIFY("Domain Type Modify"),
    DOMAINWSLIMIT_MODIFY("Domain WS Limit Modify"),
    DOMAIN_MODIFY("Domain Modify"),
    DOMAIN_UPDATE("Domain Update"),
    FARM_MODIFY("Farm Modify"),
    FARMHEALTHMONITOR_MODIFY("Farm Health Monitor Modify"),
    GEODATASET_MODIFY("Geo Dataset Modify"),
    HOST_MODIFY("Server Modify"),
    INTLBILLRATE_MODIFY("International Bill Rate Modify"),
    ITSPTRUNK_MODIFY("ITSP Trunk Modify"),
    LOADBALANCER_MODIFY("Load Balancer Modify"),
    LOADBALANCER_UPDATE("Load Balancer Update"),
    LOCATION_MODIFY("Location Modify"),
    LOGGINGPROJECT_MODIFY("Logging Project Modify"),
    MAINTENANCEGROUP_MODIFY("Maintenance Group Modify"),
    MIGRATIONBATCH_MODIFY("Migration Batch Modify"),
    MIGRATION_CONFIG_UPDATE("Migration Config Update"),
    NASFILEREPLICATION_MODIFY("NAS File Replication Modify"),
    NAS_MODIFY("NAS Modify"),
    NOTICE_MODIFY("Notice Modify"),
    PARTITIONGROUP_MODIFY("Account Group Modify"),
    PARTITION_CREATE("Account Create"),
    PARTITION_REMOVAL("Account Removal"),
    PARTITION_UPDATE("Account Update"),
    PHONEREGIONCORR_MODIFY("Phone Region Correction Modify"),
    PHONETZCORR_MODIFY("Phone Time Zone Correction Modify"),
    POSTCODEREGIONCORR_MODIFY("Postcode Region Correction Modify"),
    POSTCODETZCORR_MODIFY("Postcode Time Zone Correction Modify"),
    PROVIDER_MODIFY("Provider Modify"),
    PROVIDER_UPDATE("Provider Update"),
    PSTNNETCAUSE_MODIFY("PSTN Net Cause Modify"),
    REGIONTZCORR_MODIFY("Region Time Zone Correction Modify"),
    REGION_MODIFY("Region Modify"),
    REGISTERGROUP_MODIFY("Register Group Modify"),
    RISPAIR_MODIFY("RIS Pair Modify"),
    ROUTINGPRIORITY_MODIFY("Routing Priority Modify"),
    SBCENTITY_MODIFY("SBC Entity Modify"),
    SBCENTITYENDPOINT_MODIFY("SBC Entity Endpoint Modify"),
    SBCENTITYTRUNKGROUP_MODIFY("SBC Entity Trunk Group Modify"),
    SIPENTITY_MODIFY("SIP Entity Modify"),
    SIPPROVIDERALIASES_MODIFY("SIP Provider Aliases Modify"),
    SIPPROVIDERGROUPS_MODIFY("SIP Provider Groups Modify"),
    SIPPROVIDERHOSTS_MODIFY("SIP Provider Hosts Modify"),
    SIPPROVIDERINBOUNDTRUNKS_MODIFY("SIP Provider Inbound Trunks Modify"),
    SIPPROVIDER_MODIFY("SIP Provider Modify"),
    SIPREGISTRATION_MODIFY("SIP Registration Modify"),
    STATIONGROUP_MODIFY("Station Group Modify"),
    STATION_MODIFY("Station Modify"),
    TESTANI_MODIFY("Test ANI Modify"),
    TRANSCRIPTAPI_MODIFY("Transcript API Modify"),
    TRUSTEDORIGIN_MODIFY("Trusted Origin Modify"),
    TTSLANGUAGE_MODIFY("TTS Language Modify"),
    TTSSERVER_MODIFY("TTS Server Modify"),
    TTSVOICE_MODIFY("TTS Voice Modify"),
    UNIFIEDCOMMUNICATIONFIELD_MODIFY("Unified Communication Field Modify"),
    UNIFIEDCOMMUNICATION_MODIFY("Unified Communication Modify"),
    USERMAIN_UPDATE("User Update"),
    VCCCONFIG_MODIFY("VCC Config Modify"),
    VERINTENV_MODIFY("Verint Environment Modify"),
    WEBSERVICEHOST_MODIFY("Web Service Host Modify"),
    ZIPCODE_MODIFY("Zip Code Modify");

    private final String name;

    Action(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMetaName() {
        return name();
    }

    /** The action's row of the audit log (made on first use). */
    public LogActionLocal getEJBAction() {
        return AuditStore.action(getMetaName(), name, null);
    }
}
