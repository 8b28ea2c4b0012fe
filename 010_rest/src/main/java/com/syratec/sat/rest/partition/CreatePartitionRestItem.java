/*
 * REST request body for creating a tenant partition, which CreatePartitionRestItemConverter turns
 * into a PartitionCRUDItem. Fields marked required in the schema are documented as mandatory,
 * while the others, such as the backup core host, storage hosts and codec profile, may be left
 * out.
 */
package com.syratec.sat.rest.partition;

import com.syratec.sat.rest.IRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class CreatePartitionRestItem implements IRestItem<Long> {

    /**
     * Hidden from the published schema, so clients do not supply it.
     */
    @Schema(hidden = true)
    private Long id;

    @Schema(required = true)
    private Long providerId;

    @Schema(required = true)
    private String tenantName;

    private PartitionContactRestItem contact;

    @Schema(required = true)
    private String accountNumber;
    @Schema(required = true)
    private Long accountProfileId;

    @Schema(required = true)
    private String adminLogin;
    @Schema(required = true)
    private String adminFullName;
    /**
     * Left out of the generated toString so the plain-text password does not appear wherever the
     * item is printed or logged.
     */
    @Schema(required = true)
    @ToString.Exclude
    private String adminPassword;

    @Schema(required = true)
    private Long pdcCoreHostId;
    /**
     * Optional, unlike the required primary core host above.
     */
    private Long bdcCoreHostId;

    private Long pdcRecordingsNasId;
    private Long pdcPromptsNasId;
    private Long pdcFtpHostId;

    private Long codecProfileId;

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
