/*
 * REST view of a web service limit, tied to DomainWSLimitLocal. A limit either applies to one
 * domain, given by domainId, or to every domain when isGlobal is true.
 */
package com.syratec.sat.rest.wslimits;

import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = DomainWSLimitLocal.class)
public class WsLimitRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Web Service Limit creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Web Service Limit creation")
    @Patchable(false)
    private Long id;

    /**
     * dbName maps to the EJB property name.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String dbName;

    @Schema(required = true)
    private Integer value;

    /**
     * The EjbMapping names domain.id, and domain itself when the value is null. According to its
     * description, domainId is ignored when isGlobal is true.
     */
    @Schema(description = "Domain the limit applies to; ignored if 'isGlobal' is true")
    @EjbMapping(ejbName = "domain.id", ejbNameIfValueNull = "domain")
    private Long domainId;

    /**
     * isGlobal is required by the schema but can be neither searched nor sorted.
     */
    @Schema(required = true, description = "true if the limit applies to every Domain")
    @EjbMapping(isSearchable = false, isSortable = false)
    private Boolean isGlobal;
}
