/*
 * Holds the request body for creating a partition: tenant, contact, account, administrator, host,
 * NAS, codec, country and locale choices. CreatePartitionRestItemConverter turns it into a
 * PartitionCRUDItem. References to other records are string ids that the converter parses into
 * Long keys.
 */
package com.syratec.sat.rest.partition;

import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.tenant.contact.TenantContactRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class CreatePartitionRestItem implements IRestItem {
    /**
     * Hidden from the API schema, and the converter never reads it.
     */
    @Schema(hidden = true)
    private String id;

    @Schema(required = true)
    private String providerId;

    @Schema(required = true)
    private String tenantName;

    private TenantContactRestItem contact;

    @Schema(required = true)
    private String accountNumber;

    @Schema(required = true)
    private String accountProfileId;

    @Schema(required = true)
    private String adminLogin;

    @Schema(required = true)
    private String adminFullName;

    /**
     * Excluded from toString so printing the request never shows the password.
     */
    @Schema(required = true)
    @ToString.Exclude
    private String adminPassword;

    @Schema(required = true)
    private String pdcCoreHostId;

    private String bdcCoreHostId;

    private String pdcRecordingsNasId;
    private String pdcPromptsNasId;
    private String pdcFtpHostId;

    private String codecProfileId;

    @Schema(required = true)
    private Boolean internationalNumberFormatEnabled;

    @Schema(required = true)
    private String countryCodeId;

    @Schema(required = true)
    private Boolean tcpaModeEnabled;

    @Schema(required = true)
    private Boolean utf8StorageEnabled;

    @Schema(required = true)
    private Boolean encryptedVcc;

    @Schema(required = true)
    private String localeId;
}
