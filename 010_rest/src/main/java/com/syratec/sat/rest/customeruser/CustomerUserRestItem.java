/*
 * Describes the JSON shape of a customer user; Lombok generates accessors, equals, hashCode,
 * toString and no-arg and all-args constructors over private fields.
 */
package com.syratec.sat.rest.customeruser;

import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@AllArgsConstructor
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@AutoCoverage
public class CustomerUserRestItem implements IRestItem<Long> {

    /**
     * Identity fields are neither patchable nor searchable.
     */
    @Patchable(false)
    @EjbMapping(isSearchable = false)
    Long id;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "is read-only and is ignored when updating Customer User")
    @Patchable(false)
    @EjbMapping(isSearchable = false)
    Long domainId;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    PhoenixMigrationState phoenixMigrationState;
}
