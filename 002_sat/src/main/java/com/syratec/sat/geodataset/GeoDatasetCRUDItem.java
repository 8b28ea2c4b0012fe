/*
 * Holds the editable form state of one geo dataset. The no-argument constructor gives an empty
 * item for creating a dataset. The other constructor copies values from a GeoDatasetLocal, formats
 * its creation time as a text timestamp and turns its stored status JSON into readable text. Name
 * and description are checked by validation annotations and can be trimmed with trimStringFields.
 * createdAt and statusDetails are fixed at construction and have no setters.
 */
package com.syratec.sat.geodataset;

import com.syratec.cc.geo.dataset.GsonStatusDetails;
import com.syratec.cc.geo.dataset.GsonStatusDetailsInterpreter;
import com.syratec.cc.geo.dataset.GsonStatusDetailsTransformer;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import org.hibernate.validator.Pattern;
import org.richfaces.model.UploadItem;

public final class GeoDatasetCRUDItem implements CRUDItemLongKey {
    private Long id;

    /**
     * The pattern needs at least one non-whitespace character, so a blank or all-space name fails
     * even before the trimmed 1..255 length check.
     */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, max = 255)
    private String name;

    @LengthTrim
    private String description;

    private boolean isDefault;

    private final String createdAt;

    private final String statusDetails;

    private Long baseDatasetId;

    private UploadItem file;

    public GeoDatasetCRUDItem() {
        createdAt = null;
        statusDetails = null;
    }

    public GeoDatasetCRUDItem(final GeoDatasetLocal local) {
        id = local.getId();
        name = local.getName();
        description = local.getDescription();
        isDefault = local.getIsDefault();
        // The stored value is multiplied by 1000 because the %t conversions read a Long as epoch
        // milliseconds, so getCreatedAt is treated as seconds. For example, 0 formats as
        // 1970-01-01 00:00:00 in the JVM default time zone.
        createdAt = String.format(
                "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS",
                Long.valueOf(local.getCreatedAt() * 1000L));
        if (local.getStatusDetails() == null) {
            statusDetails = null;
        } else {
            // The raw status string is parsed first. A null parse result leaves statusDetails null
            // instead of handing null to the interpreter.
            final GsonStatusDetails json = GsonStatusDetailsTransformer.fromJson()
                    .transform(local.getStatusDetails());
            statusDetails = json == null ? null : new GsonStatusDetailsInterpreter()
                    .transform(json);
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public void setDefault(final boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    public Long getBaseDatasetId() {
        return baseDatasetId;
    }

    public void setBaseDatasetId(final Long baseDatasetId) {
        this.baseDatasetId = baseDatasetId;
    }

    public UploadItem getFile() {
        return file;
    }

    public void setFile(final UploadItem file) {
        this.file = file;
    }

    /**
     * Replaces both free-text fields with their StrUtils.nullTrimStr results, which the
     * trimmed-length validation on name and description relies on.
     */
    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        description = StrUtils.nullTrimStr(description);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
