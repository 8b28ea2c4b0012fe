/*
 * Form model for one service center on the admin page, holding the editable fields that the
 * Hibernate Validator annotations check and that are trimmed before use. The no-argument
 * constructor yields an empty item for creation. The entity constructor copies the stored values,
 * including the version string that the handler later compares for optimistic locking. toString
 * leaves out the authorization token.
 */
package com.syratec.sat.datacenter;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@ToString(exclude = "sccAuthorizationToken")
public class DataCenterCRUDItem implements CRUDItem<Long> {
    Long id;
    /**
     * This is the entity version captured when the form was loaded; the handler rejects the update
     * if the stored version differs.
     */
    String entityVersion;

    @LengthTrim(min = 1, max = 250)
    @NotNull(message = "{0} {validator.notNull}")
    String name;

    @LengthTrim(max = 250)
    String comments;

    @LengthTrim(min = 1, max = 250)
    @NotNull(message = "{0} {validator.notNull}")
    String sccAdminServerUrl;

    @LengthTrim(max = 250)
    String sccAuthorizationToken;

    @NotNull(message = "{0} {validator.notNull}")
    ServiceCenterType type;

    @NotNullId
    NamedLongIdValue region;

    /**
     * This has no validation annotation, so a center may be saved with no coordinator selected.
     */
    NamedLongIdValue coordinatorProvider;

    boolean rtcpxrConfig;

    /**
     * The range applies when a value is present, and the handler stores 60 when it is null.
     */
    @Range(min = 60, max = 300, message = "{0} {validator.range}")
    Integer rtcpxrPeriod;

    public DataCenterCRUDItem() {
        // The region starts as an id value without an object, so it is not null before binding and
        // @NotNullId can check its id.
        region = NamedLongIdValue.create(null);
    }

    public DataCenterCRUDItem(DataCenterLocal local) {
        id = local.getId();
        entityVersion = local.getEntityVersion();
        name = local.getName();
        comments = local.getComments();
        sccAdminServerUrl = local.getSccAdminServerUrl();
        sccAuthorizationToken = local.getSccAuthorizationToken();
        // A stored type code that matches no ServiceCenterType leaves type null, which then fails
        // @NotNull on save.
        type = ServiceCenterType.of(local.getType()).orElse(null);
        region = NamedLongIdValue.create(local.getRegion());
        coordinatorProvider = NamedLongIdValue.create(local.getCoordinatorProvider());
        rtcpxrConfig = local.getRTCPXRConfig();
        rtcpxrPeriod = local.getRTCPXRPeriod();
    }

    @Override
    public void trimStringFields() {
        // String fields are trimmed by the shared reflective helper rather than one by one.
        StringFieldsTrimmer.trim(this);
    }
}
