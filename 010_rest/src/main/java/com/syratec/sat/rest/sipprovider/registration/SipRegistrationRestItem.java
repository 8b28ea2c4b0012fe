/*
 * REST-side data holder for a SIP registration, sent as JSON and matched field by field to the
 * registration entity and CRUD item through the mapping annotations. The nested flags object is
 * filled by a separate converter rather than by the general field copy.
 */
package com.syratec.sat.rest.sipprovider.registration;

import com.syratec.inf.interfaces.SipRegistrationLocal;
import com.syratec.junit.PojoTestFieldExclude;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Data
@AutoCoverage
@EjbMapping(ejbClass = SipRegistrationLocal.class)
public class SipRegistrationRestItem implements IRestItem<Long> {
    @Schema(description = "is read-only, ignored while SIP Registration creation")
    @Patchable(false)
    private String entityVersion;
    @Schema(description = "is read-only, ignored while SIP Registration creation")
    @Patchable(false)
    private Long id;
    @Schema(required = true)
    private String name;
    @Schema(required = true)
    @EjbMapping(ejbName = "AOR")
    private String aor;
    @Schema(required = true)
    private String registrar;
    private String login;
    /**
     * Kept out of Lombok's generated equals, hashCode and toString, so two items that differ only
     * in password compare equal and the password never shows in the toString text.
     */
    @PojoTestFieldExclude
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String password;
    private Integer expires;
    @Schema(required = true)
    private String primaryContact;
    private String backupContact;
    /**
     * Skipped by the reflective CRUD copy; the converter fills it from the flag bits instead.
     */
    @CrudMapping(ignore = true)
    private SipRegistrationFlagsRestItem flags;
    @Schema(required = true)
    @CrudMapping(crudFieldName = "five9ProviderId")
    @EjbMapping(ejbName = "provider.id", ejbNameIfValueNull = "provider")
    private Long providerId;
    @EjbMapping(ejbName = "sipProvider.id", ejbNameIfValueNull = "sipProvider")
    private Long sipProviderId;
}
