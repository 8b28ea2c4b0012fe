/*
 * Lists item kinds that implement ISatEntity with only a display label and the permission target
 * that governs them, so auxiliary features can treat them like entities. Each constant passes its
 * label and target to the constructor, and the two getters return them unchanged.
 */
package com.syratec.sat;

import com.syratec.inf.web.SatPermissionTarget;

/**
 * virtual entities for use with auxiliary features (Permissions, etc).
 */
public enum VirtualSatEntity implements ISatEntity {
  /**
   * Several constants share one target; all seven SIP provider entries are governed by
   * SIP_PROVIDER.
   */
  SIP_PROVIDER_ENDPOINT("SIP Provider Endpoint", SatPermissionTarget.SIP_PROVIDER),

  SIP_CODE_MAPPING("SIP Code Mapping", SatPermissionTarget.SIP_PROVIDER),

  SIP_PROVIDER_INBOUND_TRUNK("SIP Provider Inbound Trunk", SatPermissionTarget.SIP_PROVIDER),

  SIP_PROVIDER_OUTBOUND_CARRIER_GROUP("SIP Provider Outbound Carrier Group", SatPermissionTarget.SIP_PROVIDER),

  SIP_PROVIDER_ALIAS("SIP Provider Alias", SatPermissionTarget.SIP_PROVIDER),

  SIP_PROVIDER_INBOUND_PATTERNS("SIP Provider Inbound Pattern", SatPermissionTarget.SIP_PROVIDER),

  SIP_PROVIDER_OUTBOUND_PATTERNS("SIP Provider Outbound Pattern", SatPermissionTarget.SIP_PROVIDER),

  PROVIDER_SIP_ENTITY("Provider SIP Entity", SatPermissionTarget.PROVIDER),

  DOMAIN_ROUTE_SET("Domain Route Set", SatPermissionTarget.DOMAIN),

  /**
   * CODEC_PROFILE, DOMAIN_NAS and DOMAIN_ADDITIONAL_NAS carry a null target, so
   * getPermissionTarget returns null for exactly these three.
   */
  CODEC_PROFILE("Codec Profile", null),

  DOMAIN_NAS("Domain NAS", null),

  RIS_PAIR("RIS Pair", SatPermissionTarget.VERINT_ENV),

  TRANSCRIPT_API("Transcript API", SatPermissionTarget.VERINT_ENV),

  DOMAIN_ADDITIONAL_NAS("Domain Additional NAS", null),

  SBC_ENTITY_ENDPOINT("SBC Endpoint", SatPermissionTarget.SBC_ENTITY),

  SBC_ENTITY_TRUNK_GROUP("SBC Trunk Group", SatPermissionTarget.SBC_ENTITY),

  SERVER_MEDIA_HOST("Server Media Host", SatPermissionTarget.SERVER),

  SERVER_SUM_HOST("Server SUM Host", SatPermissionTarget.SERVER),

  DOMAIN_VERINT_TIME_ZONE("Domain Verint Time Zone", SatPermissionTarget.DOMAIN),

  CLOUD_ENV_PROPERTY("Cloud Environment Property", SatPermissionTarget.CLOUD_ENV),

  CLOUD_CLIENT("Cloud Client", SatPermissionTarget.CLOUD_ENV),

  CLOUD_AUTH_TYPE("Cloud Authentication Type", SatPermissionTarget.CLOUD_ENV),

  CLOUD_CLIENT_TYPE("Cloud Client Type", SatPermissionTarget.CLOUD_ENV),

  LOGGING_PROVIDER("Logging Provider", SatPermissionTarget.LOGGING_PROJECT),

  /**
   * ACCOUNT_STATEMENT, ACCOUNT_STATEMENT_ENTRY and ACCOUNT_LOG_ENTRY all map to ACCOUNT, even
   * though their labels differ.
   */
  ACCOUNT_STATEMENT("Account Statement", SatPermissionTarget.ACCOUNT),

  BILL_RATE("Bill Rate", SatPermissionTarget.RATE_PLAN),

  PSTN_NET_CAUSE("PSTN Net Cause", SatPermissionTarget.CARRIER_GROUP),

  UNIFIED_COMMUNICATION_FIELD("Unified Communication Field", SatPermissionTarget.UNIFIED_COMMUNICATION),

  ACCOUNT_STATEMENT_ENTRY("Account Statement Charge Entry", SatPermissionTarget.ACCOUNT),

  ACCOUNT_LOG_ENTRY("Account Statement Log Entry", SatPermissionTarget.ACCOUNT),

  WEB_SERVICE_HOST("Web Service Host", SatPermissionTarget.SERVER),

  GEO_TIME_ZONE("Geo Time Zone", SatPermissionTarget.GEO_DATASET);


  /**
   * The label is separate from the constant name; for example, SIP_PROVIDER_INBOUND_PATTERNS is
   * shown as the singular "SIP Provider Inbound Pattern".
   */
  private final String itemName;
  private final SatPermissionTarget permissionTarget;

  @Override
  public String getItemName() {
    return itemName;
  }

  @Override
  public SatPermissionTarget getPermissionTarget() {
    // Null for the three constants declared without a target.
    return permissionTarget;
  }

  VirtualSatEntity(String itemName, SatPermissionTarget permissionTarget) {
    this.itemName = itemName;
    this.permissionTarget = permissionTarget;
  }
}
