// Stand-in for the platform's EJB module (zion-ejb-sat): the tenant (partition) features, rows of table tenant_feature by id.
package com.syratec.inf.acct.interfaces;

public enum TenantFeature {
    THIRD_PARTY_CONTINUE_RECORDING(1L, "3rd Party Continue Recording"),
    ENCRYPTED_VCC(2L, "Encrypted VCC"),
    KEEP_RECORDINGS_IN_REGION(3L, "Keep Recordings in Region"),
    CHAT_BOT(4L, "Chat Bot"),
    FORCE_RESP_UX_PLUS_INT(5L, "Force Responsive UX Plus Integration"),
    REAL_TIME_ACD_EVENTS(6L, "Real Time ACD Events"),
    NEXT_ACD(7L, "Next ACD"),
    EXTERNAL_ROUTING(8L, "External Routing"),
    ADVANCED_CONNECTORS(9L, "Advanced Connectors"),
    CONTACT_CENTER_AI(10L, "Contact Center AI"),
    ENHANCED_RECORDINGS_EXPORT(11L, "Enhanced Recordings Export"),
    VERINT_CALL_RECORDING(12L, "Verint Call Recording"),
    VERINT_SCREEN_RECORDING(13L, "Verint Screen Recording"),
    VERINT_QUALITY_MONITORING(14L, "Verint Quality Monitoring"),
    VERINT_SPEECH_ANALYTICS(15L, "Verint Speech Analytics"),
    VERINT_ADVANCED_DESKTOP_ANALYTICS(16L, "Verint Advanced Desktop Analytics"),
    VERINT_ANALYTICS_DRIVEN_QUALITY(17L, "Verint Analytics Driven Quality"),
    VERINT_PERFORMANCE_MANAGEMENT(18L, "Verint Performance Management"),
    VERINT_PERFORMANCE_MANAGEMENT_MULTICHANNEL(19L, "Verint Performance Management Multichannel"),
    VERINT_WORKFORCE_MANAGEMENT(20L, "Verint Workforce Management"),
    VERINT_WORKFORCE_MANAGEMENT_MULTICHANNEL(21L, "Verint Workforce Management Multichannel"),
    VERINT_TEXT_RECORDING(22L, "Verint Text Recording"),
    VERINT_TEXT_RECORDING_QUALITY_MONITORING(23L, "Verint Text Recording Quality Monitoring");

    private final Long id;
    private final String uiName;

    TenantFeature(Long id, String uiName) {
        this.id = id;
        this.uiName = uiName;
    }

    /** Primary key of the feature's tenant_feature row. */
    public Long getId() {
        return id;
    }

    public String getUiName() {
        return uiName;
    }
}
