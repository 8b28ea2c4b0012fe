/*
 * Defines the JSON shape of a customer user, and Lombok generates its accessors, equals, hashCode,
 * toString and both constructors.
 */
package com.syratec.sat.rest.customeruser;

import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@AutoCoverage
public class CustomerUserRestItem implements IRestItem {

    /**
     * The id is a string in JSON and a Long in the CRUD item. It cannot be searched or patched.
     */
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String id;

    /**
     * The domain id is converted the same way as id and cannot be patched.
     */
    @Schema(required = false, accessMode = Schema.AccessMode.READ_ONLY, description = "is read-only and is ignored when updating Customer User")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String domainId;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    private PhoenixMigrationState phoenixMigrationState;
}
