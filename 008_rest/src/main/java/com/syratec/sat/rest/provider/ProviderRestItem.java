/*
 * Describes one provider as it is exchanged over REST, with most fields carried as plain strings
 * or boxed numbers. Annotations on the fields tell the CRUD and EJB mapping layers how to rename
 * each field, convert its value, or leave it out, and which fields may not be patched. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString, so the class body holds
 * only field declarations and their mapping metadata. The class-level EjbMapping ties the item to
 * ProviderLocal.
 */
package com.syratec.sat.rest.provider;

import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RTCPXRConfigRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

@lombok.Data
@EjbMapping(ejbClass = ProviderLocal.class)
public class ProviderRestItem implements IRestItem {
    /**
     * Several Schema descriptions share this one constant, so the conditional requirement reads
     * the same on every field that uses it.
     */
    private static final String DOC_REQUIRED_IF_SERVICE_CENTER_IS_DATACENTER = "Required if dataCenterId is id of Service Center of \"DATACENTER\" type";

    @Schema(description = "is read-only, ignored while Provider creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * The id travels as a String in REST. StringToLongIdConverter turns it into a long id for
     * CRUD, and StringToLongMapper does the same for EJB queries. It is also marked not patchable.
     */
    @Schema(description = "is read-only, ignored while Provider creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    @Schema(required = true)
    private String name;

    private String comments;

    @Schema(description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String dataCenterId;

    @Schema(description = DOC_REQUIRED_IF_SERVICE_CENTER_IS_DATACENTER)
    private String softwareVersion;

    private String sipRealm;
    private String tftpServer;
    private String host;
    private String messagingHosts;
    private String recordingURL;

    /**
     * The REST name differs from the EJB property. For example, a value set as reportingURL is
     * mapped to webReportingURL on the ProviderLocal side.
     */
    @EjbMapping(ejbName = "webReportingURL")
    private String reportingURL;

    private String acceptURL;
    private String billingURL;

    @EjbMapping(ejbName = "soCoCareURL")
    private String sococareURL;

    private String verintWfmPath;
    private String clientLogsFtpServer;
    private String didLoopbackNumbers;
    private Long minRegExpirationTimeout;
    private Long maxRegExpirationTimeout;
    private String ttsDatabaseNamespace;
    private String ttsService;
    private String ttsServiceBackup;

    @Schema(description = DOC_REQUIRED_IF_SERVICE_CENTER_IS_DATACENTER)
    private Boolean ttsLoadBalancingMode;
    @Schema(description = DOC_REQUIRED_IF_SERVICE_CENTER_IS_DATACENTER)
    private Integer maxTtsLicenses;

    @Schema(description = DOC_REQUIRED_IF_SERVICE_CENTER_IS_DATACENTER)
    @EjbMapping(ejbName = "maxTTSFileLicenses")
    private Integer maxTtsFileLicenses;

    @Schema(description = DOC_REQUIRED_IF_SERVICE_CENTER_IS_DATACENTER)
    @EjbMapping(ejbName = "maxRecgLicenses")
    private Integer maxRecognizerLicenses;

    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String codecProfileId;

    @EjbMapping(ejbName = "SBCRouteEndpoints")
    private String sbcRouteEndpoints;

    /**
     * crudFieldName points this id at the CRUD field geoDataset, and NamedLongIdValueConverter
     * converts the value. For EJB queries the string is parsed to a long.
     */
    @CrudMapping(crudFieldName = "geoDataset", converter = NamedLongIdValueConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String geoDatasetId;

    @CrudMapping(crudFieldName = "vccMessagingCluster", converter = NamedLongIdValueConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String vccMessagingClusterId;

    private String vccMessagingNamespace;

    /**
     * The CRUD conversion is the same as for the other cluster ids, but this field has no EJB
     * value mapper and is marked not searchable.
     */
    @CrudMapping(crudFieldName = "dataServicesMessagingCluster", converter = NamedLongIdValueConverter.class)
    @EjbMapping(isSearchable = false)
    private String dataServicesMessagingClusterId;

    @CrudMapping(crudFieldName = "loggingProject", converter = NamedLongIdValueConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String loggingProjectId;

    @CrudMapping(crudFieldName = "auditMessagingCluster", converter = NamedLongIdValueConverter.class)
    @EjbMapping(isSearchable = false)
    private String auditMessagingClusterId;

    @CrudMapping(crudFieldName = "ttsDatabaseCluster", converter = NamedLongIdValueConverter.class)
    @EjbMapping(isSearchable = false)
    private String ttsDatabaseClusterId;

    @CrudMapping(crudFieldName = "sipRecMonitoringCluster", converter = NamedLongIdValueConverter.class)
    @EjbMapping(isSearchable = false)
    private String sipRecMonitoringClusterId;

    private String niceCtiHost;
    private String verintURL;
    private String recordingsServiceURL;

    /**
     * With ignore = true, the CRUD mapping skips this nested item, unlike the scalar fields above.
     */
    @Schema(description = DOC_REQUIRED_IF_SERVICE_CENTER_IS_DATACENTER)
    @CrudMapping(ignore = true)
    private RTCPXRConfigRestItem rtcpxrConfigItem;
}
