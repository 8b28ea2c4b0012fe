/*
 * REST form of a cluster property, mapped to ClusterPropertiesLocal; a property belongs to a
 * cluster and can name a data center (not required), both sent as bare ids that
 * NamedLongIdValueConverter links to the CRUD fields 'cluster' and 'dataCenter'.
 */
package com.syratec.sat.rest.cluster.properties;

import com.syratec.inf.interfaces.ClusterPropertiesLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = ClusterPropertiesLocal.class)
public class ClusterPropertiesRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Cluster Property creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Cluster Property creation")
    @Patchable(false)
    private Long id;

    private String group;

    @Schema(required = true)
    private String name;

    /**
     * Required, unlike the value in CloudEnvPropertyRestItem, and kept out of search and sort.
     */
    @Schema(required = true, description = "is kept encrypted when 'encrypted' is true")
    @EjbMapping(isSearchable = false, isSortable = false)
    private String value;

    @Schema(required = true)
    private Boolean encrypted;

    /**
     * Null is allowed; the EJB mapping then uses 'dataCenter' instead of 'dataCenter.id'.
     */
    @CrudMapping(crudFieldName = "dataCenter", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "dataCenter.id", ejbNameIfValueNull = "dataCenter")
    private Long dataCenterId;

    /**
     * Not patchable and not searchable, so the cluster is set only at creation; sorting keeps the
     * mapping default.
     */
    @Schema(description = "Required while entity creation, ignored while entity update. "
            + "Is read-only once entity has been created")
    @Patchable(false)
    @CrudMapping(crudFieldName = "cluster", converter = NamedLongIdValueConverter.class)
    @EjbMapping(isSearchable = false)
    private Long clusterId;
}
