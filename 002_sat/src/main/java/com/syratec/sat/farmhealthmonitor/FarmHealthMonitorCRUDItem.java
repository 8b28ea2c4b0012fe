/*
 * Holds the editable fields of a farm health monitor, checked by the validation annotations on
 * each field. The constructor copies every field from a FarmHealthMonitorLocal, and the password
 * is the one field it does not copy as stored. getType turns the stored typeId into a
 * FarmHealthMonitorType. isPasswordChanged compares the current password with the marker, and
 * trimStringFields hands all string trimming to StringFieldsTrimmer.
 */
package com.syratec.sat.farmhealthmonitor;

import com.syratec.inf.interfaces.FarmHealthMonitorLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.util.FieldAppender;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

/**
 * A farm health monitor as edited. The stored password is never shown: {@link #getPassword()} holds
 * {@link #PASSWORD_MARKER} for it until a new one is entered.
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class FarmHealthMonitorCRUDItem implements CRUDItem<Long> {

    /** stands for the unchanged stored password; can't be a real one */
    public static final String PASSWORD_MARKER = "5fdbef2f-5e8b-4783-9d81-8fae4418f0a8";

    private String entityVersion;
    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;

    @NotNull(message = "{0} {validator.notNull}")
    private Integer typeId;

    @LengthTrim(max = 4096)
    private String description;

    @LengthTrim(max = 250)
    private String userName;

    @FieldAppender.Pwd
    @ToString.Exclude
    private String password;

    /** seconds between checks */
    @Range(min = 1L, max = 86400L, message = "{0} {validator.range}")
    private Integer interval;

    /** seconds to wait for the response */
    @Range(min = 1L, max = 86400L, message = "{0} {validator.range}")
    private Integer timeout;

    @LengthTrim(max = 250)
    private String partitionPath;
    @LengthTrim(max = 1024)
    private String requestUrl;
    @LengthTrim(max = 4096)
    private String requestPayload;
    @LengthTrim(max = 1024)
    private String successResponse;
    @LengthTrim(max = 1024)
    private String failureResponse;

    public FarmHealthMonitorCRUDItem(FarmHealthMonitorLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        typeId = local.getType();
        description = local.getDescription();
        userName = local.getUserName();
        // A stored null stays null instead of becoming the marker, so for a monitor without a
        // password isPasswordChanged reports true even when nothing was entered.
        password = local.getPassword() == null ? null : PASSWORD_MARKER;
        interval = local.getInterval();
        timeout = local.getTimeout();
        partitionPath = local.getPartitionPath();
        requestUrl = local.getRequestUrl();
        requestPayload = local.getRequestPayload();
        successResponse = local.getSuccessResponse();
        failureResponse = local.getFailureResponse();
    }

    public FarmHealthMonitorType getType() {
        // A typeId for which getByDbValue finds no type gives null here rather than an exception,
        // so callers must handle a missing type.
        return FarmHealthMonitorType.getByDbValue(typeId).orElse(null);
    }

    /** whether a new password was entered */
    public boolean isPasswordChanged() {
        // The check is against the marker only, so both a newly typed password and a null password
        // count as changed.
        return !PASSWORD_MARKER.equals(password);
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
