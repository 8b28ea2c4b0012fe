/*
 * Models a host's roles as one Boolean flag per role, for the REST layer. Each field ties a single
 * HostRole constant to its flag through @HostRoleMapping. Each also names HostRolesQueryBuilder as
 * its query builder through @EjbMapping, with sorting turned off, and is marked required in the
 * OpenAPI schema. Lombok's @Data generates every accessor plus equals, hashCode and toString, so
 * the class holds no logic of its own and needs no call order.
 */
package com.syratec.sat.rest.server;

import com.syratec.inf.HostRole;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Because the fields use the Boolean wrapper, the Lombok getters are named getCore, getMedia and
 * so on, not isCore. The generated equals and hashCode compare all of the flags, so two items are
 * equal only when every flag matches, nulls included.
 */
@Data
@AutoCoverage
public class HostRolesRestItem {

    @HostRoleMapping(HostRole.CORE)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean core;

    @HostRoleMapping(HostRole.TELEPHONY)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean telephony;

    @HostRoleMapping(HostRole.MEDIA)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean media;

    @HostRoleMapping(HostRole.ENCODER)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean encoder;

    @HostRoleMapping(HostRole.SUM)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean sum;

    @HostRoleMapping(HostRole.BILLING)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean billing;

    @HostRoleMapping(HostRole.PROVIDER)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean provider;

    @HostRoleMapping(HostRole.REPORTING)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean reporting;

    /**
     * This flag and ftpChief further down map to two different HostRole constants, so setting one
     * leaves the other unchanged.
     */
    @HostRoleMapping(HostRole.FTP)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean ftp;

    @HostRoleMapping(HostRole.WEB)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean web;

    @HostRoleMapping(HostRole.TTS)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean tts;

    @HostRoleMapping(HostRole.TELEPHONY_ASTERISK)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean telephonyAsterisk;

    @HostRoleMapping(HostRole.TESTING)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean testing;

    @HostRoleMapping(HostRole.REPLICATOR)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean replicator;

    @HostRoleMapping(HostRole.REPORT_SCHEDULER)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean reportScheduler;

    /**
     * isSortable is false on every field here, including this one, so no single role flag is
     * declared as a sort key. Filtering through the query builder is still declared per field.
     */
    @HostRoleMapping(HostRole.TZ_CORRECTOR)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean tzCorrector;

    @HostRoleMapping(HostRole.MESSAGING)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean messaging;

    @HostRoleMapping(HostRole.SINGLETON)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean singleton;

    @HostRoleMapping(HostRole.WEB_SERVICE)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean webService;

    @HostRoleMapping(HostRole.WEB_SAT)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean webSat;

    @HostRoleMapping(HostRole.WEB_SAT_API)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean webSatApi;

    @HostRoleMapping(HostRole.DASHBOARD)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean dashboard;

    /**
     * This flag is independent of the ftp field above; each flag carries its own role constant and
     * is read and written on its own.
     */
    @HostRoleMapping(HostRole.FTP_CHIEF)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean ftpChief;

    @HostRoleMapping(HostRole.FREEDOM_DASHBOARD)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean freedomDashboard;

    @HostRoleMapping(HostRole.WS_PROVIDER)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean wsProvider;

    @HostRoleMapping(HostRole.CONTENT_PROVIDER)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean contentProvider;

    @HostRoleMapping(HostRole.GEO_IMPORTER)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean geoImporter;

    @HostRoleMapping(HostRole.EW_FRONT_END)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean ewFrontEnd;

    @HostRoleMapping(HostRole.EW_BACK_END)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean ewBackEnd;

    @HostRoleMapping(HostRole.VERINT_PROXY)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean verintProxy;

    @HostRoleMapping(HostRole.DATA_CLEANUP)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean dataCleanup;

    /**
     * Field order in the source fixes the order of the flags in the generated toString output. A
     * new field added after this one therefore appears last.
     */
    @HostRoleMapping(HostRole.VCC_COORDINATOR)
    @EjbMapping(queryBuilder = HostRolesQueryBuilder.class, isSortable = false)
    @Schema(required = true)
    private Boolean vccCoordinator;
}
