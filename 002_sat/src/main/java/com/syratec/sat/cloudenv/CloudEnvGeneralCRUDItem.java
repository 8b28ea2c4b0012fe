/*
 * Editable copy of a cloud environment's own fields, with length checks on the name and both URIs.
 * One constructor starts an empty item and the other copies the values and entity version from a
 * CloudEnvLocal.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Data;

import org.hibernate.validator.NotNull;

/**
 * Cloud Environment crud item
 */
@Data
@AutoCoverage
public class CloudEnvGeneralCRUDItem implements CRUDItem<Long> {
    private Long id;
    /**
     * Captured at load and compared on update to detect concurrent changes.
     */
    private String entityVersion;
    /**
     * Upper bound for both URI fields.
     */
    private static final int MAX_URI_LENGTH = 2047;

    /**
     * The name is required; authURI and serviceBaseURI carry only length checks.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;
    private NamedLongIdValue authType;
    @LengthTrim(min = 1, max = MAX_URI_LENGTH, message = "{0} {validator.length}")
    private String authURI;
    @LengthTrim(min = 1, max = MAX_URI_LENGTH, message = "{0} {validator.length}")
    private String serviceBaseURI;

    /**
     * authType is preset to an empty value because the handler reads getAuthType().getId() without
     * a null check.
     */
    public CloudEnvGeneralCRUDItem() {
        authType = new NamedLongIdValue(null, null);
    }

    public CloudEnvGeneralCRUDItem(CloudEnvLocal local) {
        id = local.getId();
        entityVersion = local.getEntityVersion();
        name = local.getName();
        // NamedLongIdValue.create builds the id and name pair from the entity's auth type.
        authType = NamedLongIdValue.create(local.getAuthType());
        authURI = local.getAuthUri();
        serviceBaseURI = local.getServiceUri();
    }

    /**
     * Only the three free-text fields are trimmed; id, version and authType are left unchanged.
     */
    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        authURI = StrUtils.nullTrimStr(authURI);
        serviceBaseURI = StrUtils.nullTrimStr(serviceBaseURI);
    }
}
