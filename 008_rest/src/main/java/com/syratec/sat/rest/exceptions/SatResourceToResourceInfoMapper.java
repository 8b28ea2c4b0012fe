/*
 * Holds a fixed table that pairs SatResource values with a readable resource name and a REST path
 * template. The table is filled once by the static initializer, and callers afterwards only read
 * it through map. Each path template is a format string. Nested route parameters such as
 * {tenantId} are first turned into %s by replacePath, and the ResourceInfo constructor then
 * appends a final /%s for the item's own id. The placeholders therefore run left to right in path
 * order, with the outermost parent first and the item id last.
 */
package com.syratec.sat.rest.exceptions;

import com.syratec.sat.SatResource;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

/**
 * Maps internal SatResource enum values for business objects to ResourceInfo objects (human-readable object name, endpoint)
 */
public class SatResourceToResourceInfoMapper {
	
	/**
	 * Keyed by enum constant and written only by the static initializer below; map reads it after
	 * that.
	 */
	private static final Map<SatResource, ResourceInfo> INFO = new HashMap<>();
	
	/**
	 * Pairs a display name with a path format string. Lombok generates getResoureType and getPath,
	 * there are no setters, and only code in this package can construct one.
	 */
	public static class ResourceInfo {
		@Getter
		private String resoureType;
		@Getter
		private String path;
		
		/**
		 * The name is stored unchanged, but /%s is appended so every path ends with a slot for the
		 * item's own id. For example tenants becomes tenants/%s, and a path already passed through
		 * replacePath, such as tenants/%s/funds, becomes tenants/%s/funds/%s.
		 */
		ResourceInfo(String resoureType, String path) {
			this.resoureType = resoureType;
			this.path = path + "/%s";
		}
	}
		
	static {
		// Flat collections get a template with a single slot: SatResource.ACCOUNT yields the name
		// Tenant and the path tenants/%s.
		INFO.put(SatResource.ACCOUNT, new ResourceInfo("Tenant", "tenants"));
		INFO.put(SatResource.ACCOUNT_GROUP, new ResourceInfo("Tenant Group", "tenant-groups"));
		// Nested resources run their template through replacePath first, so
		// tenants/{tenantId}/funds becomes tenants/%s/funds. The constructor then makes it
		// tenants/%s/funds/%s, which needs two values in order: the tenant id, then the fund id.
		INFO.put(SatResource.ACCOUNT_LOG_ENTRY, new ResourceInfo("Tenant Fund", replacePath("tenants/{tenantId}/funds", "tenantId")));
		INFO.put(SatResource.ACCOUNT_PROFILE, new ResourceInfo("Account Profile", "account-profiles"));
		INFO.put(SatResource.ACCOUNT_STATEMENT, new ResourceInfo("Tenant Statement", replacePath("tenants/{tenantId}/statements", "tenantId")));
		// Two parameters need two replacePath calls: the inner call removes {statementId} and the
		// outer one removes {tenantId}. Both become %s, so the call order does not change the
		// result, tenants/%s/statements/%s/service-charges/%s, with three slots in path order.
		INFO.put(SatResource.ACCOUNT_STATEMENT_ENTRY, new ResourceInfo("Tenant Statement Service Charge", 
				replacePath( replacePath("tenants/{tenantId}/statements/{statementId}/service-charges", "statementId"), "tenantId")));
		INFO.put(SatResource.AREA_CODE, new ResourceInfo("Area Code", "area-codes"));
		INFO.put(SatResource.BILL_RATE, new ResourceInfo("Rate Plan Bill Rate", replacePath("rate-plans/{dialPlanId}/bill-rates", "dialPlanId")));
		INFO.put(SatResource.BLACKLIST_PASSWORD, new ResourceInfo("Blacklisted Password", "blacklisted-passwords"));
		INFO.put(SatResource.CARRIER, new ResourceInfo("Carrier", "carriers"));
		INFO.put(SatResource.CARRIER_GROUP, new ResourceInfo("Carrier Group", "carrier-groups"));
		// Fixed sub-paths such as carrier-groups/default-mappings are passed literally and only
		// gain the trailing /%s.
		INFO.put(SatResource.CARRIER_GROUP_DEFAULT_MAPPING, new ResourceInfo("Carrier Group Default Mappings", "carrier-groups/default-mappings"));
		INFO.put(SatResource.CLOUD_ENV, new ResourceInfo("Cloud Environment", "cloud-environments"));
		INFO.put(SatResource.CLOUD_AUTH_TYPE, new ResourceInfo("Cloud Authentication Type", "cloud-environments/auth-types"));
		INFO.put(SatResource.CLOUD_CLIENT, new ResourceInfo("Cloud Client", replacePath("cloud-environments/{cloudEnvId}/clients", "cloudEnvId")));
		INFO.put(SatResource.CLOUD_CLIENT_TYPE, new ResourceInfo("Cloud Client Type", "cloud-environments/client-types"));
		INFO.put(SatResource.CLOUD_ENV_PROPERTY, new ResourceInfo("Cloud Environment Property", replacePath("cloud-environments/{cloudEnvId}/properties", "cloudEnvId")));
		INFO.put(SatResource.CLUSTER, new ResourceInfo("Cluster", "clusters"));
		INFO.put(SatResource.CLUSTER_MEMBER, new ResourceInfo("Cluster Member", "cluster-members"));
		INFO.put(SatResource.CLUSTER_PROPERTY, new ResourceInfo("Cluster Property", replacePath("clusters/{clusterId}/properties", "clusterId")));
		INFO.put(SatResource.CODEC_PROFILE, new ResourceInfo("Codec Profile", "codec-profiles"));
		INFO.put(SatResource.COMPANY, new ResourceInfo("Company", "companies"));
		INFO.put(SatResource.COMPANY_PROPERTY, new ResourceInfo("Company Property", "company-properties"));
		INFO.put(SatResource.COUNTRY_CODE, new ResourceInfo("Country Code", "country-codes"));
		INFO.put(SatResource.CUSTOMER_USER, new ResourceInfo("Customer User", replacePath("domains/{domainId}/users", "domainId")));
		INFO.put(SatResource.DATA_CENTER, new ResourceInfo("Service Center", "service-centers"));
		INFO.put(SatResource.DATA_FILTER, new ResourceInfo("Data Filter", "data-filters"));
		INFO.put(SatResource.DATA_SOURCE, new ResourceInfo("Data Source", "data-sources"));
		INFO.put(SatResource.DB_SERVER, new ResourceInfo("DB Server", "db-servers"));
		INFO.put(SatResource.DNIS, new ResourceInfo("Phone Number", "phone-numbers"));
		INFO.put(SatResource.DOMAIN, new ResourceInfo("Domain", "domains"));
		// A fixed segment may follow a parameter: domains/{domainId}/default-locale becomes
		// domains/%s/default-locale/%s, and the item id slot is still last.
		INFO.put(SatResource.DOMAIN_DEFAULT_LOCALE, new ResourceInfo("Domain Default Locale", replacePath("domains/{domainId}/default-locale", "domainId")));
		INFO.put(SatResource.DOMAIN_FILE_REPLICATION_RELATION, new ResourceInfo("Domain - File Replication Relation", "domain-file-replications"));
		INFO.put(SatResource.DOMAIN_LOCALE_RELATION, new ResourceInfo("Domain - Locale Relation", "domain-locales"));
		INFO.put(SatResource.DOMAIN_NAS_RELATION, new ResourceInfo("Domain - NAS Relation", "domain-nases"));
		INFO.put(SatResource.DOMAIN_PURGE_SCHEDULE, new ResourceInfo("Domain Retention Custom Schedule Item", replacePath("domains/{domainId}/retention/custom-schedule-items", "domainId")));
		INFO.put(SatResource.DOMAIN_RETENTION, new ResourceInfo("Domain Retention", replacePath("domains/{domainId}/retention", "domainId")));
		INFO.put(SatResource.DOMAIN_ROUTE_SET, new ResourceInfo("Route Set", replacePath("domains/{domainId}/route-sets", "domainId")));
		// domains/types is a literal segment, so its template domains/types/%s has one slot,
		// unlike the domainId-based entries around it.
		INFO.put(SatResource.DOMAIN_TYPE, new ResourceInfo("Domain Type", "domains/types"));
		INFO.put(SatResource.DOMAIN_VERINT, new ResourceInfo("Domain Verint", replacePath("domains/{domainId}/verint", "domainId")));
		INFO.put(SatResource.DOMAIN_VERINT_TIME_ZONE, new ResourceInfo("Domain Verint Time Zone", "domains/verint/timezones"));
		INFO.put(SatResource.FARM, new ResourceInfo("Farm", "farms"));
		INFO.put(SatResource.FARM_HEALTH_MONITOR, new ResourceInfo("Farm Health Monitor", "farm-health-monitors"));
		INFO.put(SatResource.FILE_REPLICATION, new ResourceInfo("File Replication", "file-replications"));
		INFO.put(SatResource.GEO_TIME_ZONE, new ResourceInfo("Geo Time Zone", "geo/tz"));
		INFO.put(SatResource.LOAD_BALANCER, new ResourceInfo("Load Balancer", "load-balancers"));
		INFO.put(SatResource.LOCALE, new ResourceInfo("Locale", "locales"));
		INFO.put(SatResource.LOGGING_PROVIDER, new ResourceInfo("Logging Provider", "logging-providers"));
		INFO.put(SatResource.LOGGING_PROJECT, new ResourceInfo("Logging Project", "logging-projects"));
		INFO.put(SatResource.MAINTENANCE_GROUP, new ResourceInfo("Maintenance Group", "maintenance-groups"));
		INFO.put(SatResource.MIGRATION_BATCH_LM_DOMAIN, new ResourceInfo("LM Migration Batch Domain", "lm-migration-batch-domains"));
		INFO.put(SatResource.MIGRATION_BATCH_MGR_DOMAIN, new ResourceInfo("MGR Migration Batch Domain", "mgr-migration-batch-domains"));
		INFO.put(SatResource.MIGRATION_BATCH_TYPE_LM, new ResourceInfo("LM Migration Batch", "migration-batches/lm"));
		INFO.put(SatResource.MIGRATION_BATCH_TYPE_MGR, new ResourceInfo("MGR Migration Batch", "migration-batches/mgr"));
		INFO.put(SatResource.MIGRATION_BATCH_TYPE_MM, new ResourceInfo("MM Migration Batch", "migration-batches/mm"));
		INFO.put(SatResource.MIGRATION_BATCH_MM_MAINTENANCE_GROUP, new ResourceInfo("MM Migration Batch Maintenance Group", "mm-migration-batch-maintenance-groups"));
		INFO.put(SatResource.MIGRATION_CONFIG, new ResourceInfo("Migration Config", "migration-config"));
		INFO.put(SatResource.NAS, new ResourceInfo("NAS", "nases"));
		INFO.put(SatResource.NOVATEL_SIP_TRUNK_GROUP, new ResourceInfo("ITSP Trunk Group", "sip/novatel-trunk-groups"));
		INFO.put(SatResource.PHONE_REGION_CORR, new ResourceInfo("Phone Region Correction", "geo/corrections/phone-regions"));
		INFO.put(SatResource.PHONE_TZ_CORR, new ResourceInfo("Phone Time Zone Correction", "geo/corrections/phone-timezones"));
		INFO.put(SatResource.POSTCODE_REGION_CORR, new ResourceInfo("Postcode Region Correction", "geo/corrections/postcode-regions"));
		INFO.put(SatResource.POSTCODE_TZ_CORR, new ResourceInfo("Postcode Time Zone Corrections", "geo/corrections/postcode-timezones"));
		INFO.put(SatResource.PROVIDER, new ResourceInfo("Provider", "providers"));
		INFO.put(SatResource.PROVIDER_SIP_ENTITY, new ResourceInfo("Provider - SIP Entity Rank Relation", "provider-sip-entities"));
		INFO.put(SatResource.PROVIDER_TTS_SERVER_RELATION, new ResourceInfo("Provider - TTS Server Relation", "provider-tts-servers"));
		// The parameter name passed to replacePath must match the braces in the template exactly.
		// A different name, such as carrierId, would leave {carrierGroupId} in the stored path
		// instead of a %s slot.
		INFO.put(SatResource.PSTN_NET_CAUSE, new ResourceInfo("Carrier Group PSTN Net Cause Mapping", replacePath("carrier-groups/{carrierGroupId}/mappings", "carrierGroupId")));
		INFO.put(SatResource.RATE_PLAN, new ResourceInfo("Rate Plan", "rate-plans"));
		INFO.put(SatResource.REGION, new ResourceInfo("Region", "regions"));
		INFO.put(SatResource.REGION_TZ_CORR, new ResourceInfo("Region Time Zone Correction", "geo/corrections/region-timezones"));
		INFO.put(SatResource.REGISTER_GROUP, new ResourceInfo("Register Group", "register-groups"));
		INFO.put(SatResource.ROUTING_RULE, new ResourceInfo("Routing Rule", "routing-rules"));
		INFO.put(SatResource.RIS_PAIR, new ResourceInfo("Verint Environment RIS Pair", replacePath("verint-environments/{verintEnvId}/ris-pairs", "verintEnvId")));
		INFO.put(SatResource.SBC_ENTITY, new ResourceInfo("SBC Entity", "sbc-entities"));
		INFO.put(SatResource.SBC_ENTITY_ENDPOINT, new ResourceInfo("SBC Entity Endpoint", replacePath("sbc-entities/{sbcId}/endpoints", "sbcId")));
		INFO.put(SatResource.SBC_ENTITY_TRUNK_GROUP, new ResourceInfo("SBC Entity Trunk Group", replacePath("sbc-entities/{sbcId}/trunk-groups", "sbcId")));
		INFO.put(SatResource.SERVER, new ResourceInfo("Host", "hosts"));
		INFO.put(SatResource.SERVER_MEDIA_HOST, new ResourceInfo("Host - Media Host Relation", "host-media-hosts"));
		INFO.put(SatResource.SERVER_NAS_RELATION, new ResourceInfo("Host - NAS Relation", "host-nases"));
		INFO.put(SatResource.SERVER_SUM_HOST, new ResourceInfo("Host - Sum Host Relation", "host-sum-hosts"));
		INFO.put(SatResource.SIP_CODE_MAPPING, new ResourceInfo("SIP Provider Code Mapping", replacePath("sip/providers/{providerId}/code-mappings", "providerId")));
		INFO.put(SatResource.SIP_ENTITY, new ResourceInfo("SIP Entity", "sip/entities"));
		INFO.put(SatResource.SIP_REGISTRATION, new ResourceInfo("SIP Registration", "sip/registrations"));
		INFO.put(SatResource.SIP_PROVIDER, new ResourceInfo("SIP Provider", "sip/providers"));
		INFO.put(SatResource.SIP_PROVIDER_ALIAS, new ResourceInfo("SIP Provider Alias", replacePath("sip/providers/{providerId}/aliases", "providerId")));
		INFO.put(SatResource.SIP_PROVIDER_ENDPOINT, new ResourceInfo("SIP Provider Endpoint", replacePath("sip/providers/{providerId}/endpoints", "providerId")));
		INFO.put(SatResource.SIP_PROVIDER_INBOUND_PATTERNS, new ResourceInfo("SIP Provider Inbound Patterns", replacePath("sip/providers/{providerId}/inbound-patterns", "providerId")));
		INFO.put(SatResource.SIP_PROVIDER_INBOUND_TRUNK, new ResourceInfo("SIP Provider Inbound Trunk", replacePath("sip/providers/{providerId}/inbound-trunks", "providerId")));
		INFO.put(SatResource.SIP_PROVIDER_OUTBOUND_CARRIER_GROUP, new ResourceInfo("SIP Provider Outbound Carrier Group", replacePath("sip/providers/{providerId}/outbound-carrier-groups", "providerId")));
		INFO.put(SatResource.SIP_PROVIDER_OUTBOUND_PATTERNS, new ResourceInfo("SIP Provider Outbound Patterns", replacePath("sip/providers/{providerId}/outbound-patterns", "providerId")));
		INFO.put(SatResource.STATION, new ResourceInfo("Station", "stations"));
		INFO.put(SatResource.STATION_GROUP, new ResourceInfo("Station Group", "station-groups"));
		INFO.put(SatResource.TEST_ANI, new ResourceInfo("Test ANI", "test-anis"));
		INFO.put(SatResource.TRANSCRIPT_API, new ResourceInfo("Verint Environment Transcript API", replacePath("verint-environments/{verintEnvId}/transcript-apis", "verintEnvId")));
		INFO.put(SatResource.TRUSTED_ORIGIN, new ResourceInfo("Trusted Origin", "trusted-origins"));
		INFO.put(SatResource.TTS_LANGUAGE, new ResourceInfo("TTS Language", "tts/languages"));
		INFO.put(SatResource.TTS_SERVER, new ResourceInfo("TTS Server", "tts/servers"));
		INFO.put(SatResource.TTS_VOICE, new ResourceInfo("TTS Voice", "tts/voices"));
		INFO.put(SatResource.TTS_VOICE_PROVIDER_RELATION, new ResourceInfo("TTS Voice - Provider Relation", "tts/voice-providers"));
		INFO.put(SatResource.UNIFIED_COMMUNICATION, new ResourceInfo("Unified Communication", "unified-communications"));
		INFO.put(SatResource.UNIFIED_COMMUNICATION_FIELD, new ResourceInfo("Unified Communication Field", replacePath("unified-communications/{unifiedCommunicationId}/fields", "unifiedCommunicationId")));
		INFO.put(SatResource.VCC_CONFIG_ENTRIES, new ResourceInfo("VCC Config Entry", "vcc-config-entries"));
		INFO.put(SatResource.VERINT_ENV, new ResourceInfo("Verint Environment", "verint-environments"));
		INFO.put(SatResource.WEB_SERVICE_HOST, new ResourceInfo("Web Service Host", "web-service-hosts"));
		INFO.put(SatResource.WEB_SERVICE_LIMIT, new ResourceInfo("Web Service Limit", "ws-limits"));
		// Adding a resource means one more put in this block. A second put for a constant that is
		// already listed replaces the earlier entry without any error.
		INFO.put(SatResource.ZIP_CODE, new ResourceInfo("Zip Code", "zipcodes"));		
		
	}
	
	/**
	 * Prevents instantiation; all access goes through the static map method.
	 */
	private SatResourceToResourceInfoMapper() {}

	/**
	 * Replaces every occurrence of {param} in path with %s. String.replace matches the text
	 * literally, not as a regex. The char '{' plus the String param concatenates to a String, so
	 * for param tenantId the search text is {tenantId}. If that text is absent, path comes back
	 * unchanged.
	 */
	private static String replacePath(String path, String param) {
		return path.replace('{' + param + '}', "%s");
	}
	
	/**
	 * Returns the shared ResourceInfo for satResource. HashMap.get returns null for a missing key,
	 * so the result is null when the constant has no entry or satResource is null.
	 */
	public static ResourceInfo map(SatResource satResource) {
		return INFO.get(satResource);
	}
}
