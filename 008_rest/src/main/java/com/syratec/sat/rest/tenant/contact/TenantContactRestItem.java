/*
 * REST representation of a tenant's contact details as a plain Lombok bean; only id and
 * entityVersion are marked @Patchable(false), and the address, phone and email fields are
 * unannotated strings.
 */
package com.syratec.sat.rest.tenant.contact;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
public class TenantContactRestItem implements IRestItem<Long> {

    /**
     * Typed Long to match IRestItem<Long>.
     */
    @Schema(description = "id of the Tenant; is read-only")
    @Patchable(false)
    private Long id;

    @Schema(description = "is read-only")
    @Patchable(false)
    private String entityVersion;

    private String name;

    private String address1;

    private String address2;

    private String city;

    private String state;

    private String zip;

    private String country;

    private String phone;

    private String fax;

    private String email;
}
