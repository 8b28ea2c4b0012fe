/*
 * Limits how often a logged field may be changed through the REST API. It looks up the newest
 * field-log entry for the given meta field written by the SAT_REST_API application. The change is
 * rejected if the configured period has not passed since that entry's transaction. Old and new
 * values are ignored, and the field name appears only in the message.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Application;
import com.syratec.logging.interfaces.FieldLogInfoLocal;
import com.syratec.logging.interfaces.FieldLogInfoLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.ejb.LocalHomes;

import java.util.Collection;
import java.util.function.Supplier;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/*package*/class LastTimeFieldChangeValidator<T> implements FieldChangeValidator<T> {

    private static final String MSG_FAILED_VALIDATION = "It isn't allowed to modify \"%s\" too often. Value can't be changed until %tc";

    private final String metaName;
    /**
     * Read on each check, so configuration changes apply without a new validator.
     */
    private final Supplier<Long> periodMSec;
    private final Supplier<Long> currentTime;
    private final Supplier<FieldLogInfoLocalHome> fieldLogInfoHome;

    public LastTimeFieldChangeValidator(String metaName, Supplier<Long> periodMSec) {
        this(metaName, periodMSec, System::currentTimeMillis, () -> LocalHomes.getFieldLogInfoHome(true));
    }

    /*package*/ LastTimeFieldChangeValidator(String metaName, Supplier<Long> periodMSec, Supplier<Long> currentTime, Supplier<FieldLogInfoLocalHome> fieldLogInfoHome) {
        this.metaName = metaName;
        this.periodMSec = periodMSec;
        this.currentTime = currentTime;
        this.fieldLogInfoHome = fieldLogInfoHome;
    }

    @Override
    public void validate(String fieldName, T oldValue, T newValue) throws KnownException {
        final QLBuilder ql = new QLBuilder();
        // The query has no condition on which object changed, so the latest change of this meta
        // field on any object counts.
        ql.addEqualsCondition("f.objectLogInfo.transaction.application.metaName", Application.SAT_REST_API.getMetaName());
        ql.addEqualsCondition("f.metaField.metaName", metaName);
        final String query = QLUtils.getSelectQuery("FieldLogInfo", "f", ql.getQLCondition(), "f.objectLogInfo.transaction.timestamp DESC", 0, 1, false);

        try {
            final Collection<FieldLogInfoLocal> items = fieldLogInfoHome.get().executeQL(query, ql.getParamsArray());
            // With no logged change there is nothing to wait for.
            if (!items.isEmpty()) {
                final FieldLogInfoLocal item = items.iterator().next();
                long timestamp = item.getObjectLogInfo().getTransaction().getTimestamp().getTime();
                // Example: the last change is at T and the period is 300000 ms. A check at T +
                // 120000 is before T + 300000, so it is rejected, and the message prints the
                // allowed time with %tc.
                long allowedTime = timestamp + periodMSec.get();
                if (currentTime.get() < allowedTime) {
                    throw KnownException.createFmt(MSG_FAILED_VALIDATION, fieldName, allowedTime);
                }
            }
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
