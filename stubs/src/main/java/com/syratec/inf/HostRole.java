// Stand-in for the platform's infrastructure module (com.syratec.inf): the roles a host can have, by the primary
// key of their host_role row.
package com.syratec.inf;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public enum HostRole {
    CORE(1L),
    MEDIA(2L),
    SUM(3L),
    FTP(4L),
    FTP_CHIEF(5L),
    WEB(6L),
    WEB_SAT(7L),
    WEB_SAT_API(8L),
    WEB_SERVICE(9L),
    WS_PROVIDER(10L),
    TELEPHONY(11L),
    TELEPHONY_ASTERISK(12L),
    BILLING(13L),
    REPORTING(14L),
    REPORT_SCHEDULER(15L),
    DATA_CLEANUP(16L),
    ENCODER(17L),
    TTS(18L),
    MESSAGING(19L),
    DASHBOARD(20L),
    FREEDOM_DASHBOARD(21L),
    CONTENT_PROVIDER(22L),
    PROVIDER(23L),
    REPLICATOR(24L),
    SINGLETON(25L),
    TESTING(26L),
    TZ_CORRECTOR(27L),
    GEO_IMPORTER(28L),
    VCC_COORDINATOR(29L),
    VERINT_PROXY(30L),
    EW_FRONT_END(31L),
    EW_BACK_END(32L);

    /** Roles of the hosts that run domains. */
    public static final Collection<Long> DOMAIN_HOST_ROLES = ids(CORE, MEDIA, SUM, FTP);

    /** Roles of the telephony servers. */
    public static final Collection<Long> TELEPHONY_HOST_ROLES = ids(TELEPHONY, TELEPHONY_ASTERISK);

    private final Long dbPK;

    HostRole(Long dbPK) {
        this.dbPK = dbPK;
    }

    public Long getDbPK() {
        return dbPK;
    }

    private static Collection<Long> ids(HostRole... roles) {
        Collection<Long> ids = new HashSet<>();
        Arrays.stream(roles).forEach(role -> ids.add(role.dbPK));
        return Collections.unmodifiableCollection(ids);
    }
}
