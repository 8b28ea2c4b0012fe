/*
 * Conversation-scoped search bean over field-level audit records, where each result is one changed
 * field of a logged object with its old and new value. FieldsSearcher turns
 * AuditObjectFieldSearchCriteria into a QL condition over alias "fa". It reaches the transaction
 * through fa.objectLogInfo and the field's type through fa.metaField, and it orders results newest
 * transaction first. Export passes the base name "audit_fields", the key "id" and an ordered map
 * of column getters to the inherited export.
 */
package com.syratec.sat.logging.fields;

import com.syratec.logging.interfaces.FieldLogInfoLocal;
import com.syratec.logging.interfaces.FieldLogInfoLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SearchBeanLongKey;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.StrUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Begin;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("auditObjectField")
@Scope(ScopeType.CONVERSATION)
public class AuditObjectField
        extends SearchBeanLongKey<AuditObjectFieldSearchItem, AuditObjectFieldSearchCriteria> {

    public AuditObjectField() {
        super(new FieldsSearcher(), new AuditObjectFieldSearchCriteria());
    }

    @Begin(join = true)
    public void metaObjectMetaNameChanged() {
        getSearchCriteria().setMetaFieldMetaName(null);
    }

    public void export() {
        export("audit_fields", "id", createGetters());
    }

    private Map<String, Function<AuditObjectFieldSearchItem, Object>> createGetters() {
        // LinkedHashMap keeps insertion order, so the order of the puts below fixes the order of
        // the exported columns.
        final Map<String, Function<AuditObjectFieldSearchItem, Object>> map = new LinkedHashMap<>();
        map.put("DATE", AuditObjectField::toDateTime);
        map.put("TRANSACTION", AuditObjectFieldSearchItem::getTransactionId);
        map.put("USER ID", AuditObjectFieldSearchItem::getUserId);
        map.put("USER NAME", AuditObjectFieldSearchItem::getUserName);
        map.put("OBJECT TYPE", AuditObjectFieldSearchItem::getMetaObjectName);
        map.put("OBJECT NAME", AuditObjectFieldSearchItem::getObjectName);
        map.put("OBJECT ID", AuditObjectFieldSearchItem::getObjectId);
        map.put("FIELD NAME", AuditObjectFieldSearchItem::getMetaFieldName);
        map.put("OLD VALUE", AuditObjectFieldSearchItem::getOldValue);
        map.put("NEW VALUE", AuditObjectFieldSearchItem::getNewValue);
        return map;
    }

    /**
     * Every specifier refers to argument 1, the record date, giving year-month-day, 24-hour time
     * and the zone abbreviation in the default zone. A null date formats as "null".
     */
    private static String toDateTime(final AuditObjectFieldSearchItem data) {
        return String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS %1$tZ", data.getDate());
    }

    private static final class FieldsSearcher extends
            QLSearcherLongKey<FieldLogInfoLocalHome, FieldLogInfoLocal, AuditObjectFieldSearchItem,
                    AuditObjectFieldSearchCriteria> {

        public FieldsSearcher() {
            // Sorts by transaction time, newest first, then by object name and field name within
            // the same time.
            super(Entity.SAT_OBJECT_FIELD, "fa",
                    "fa.objectLogInfo.transaction.timestamp DESC, fa.objectLogInfo.objectName, fa.metaField.name",
                    AuditObjectFieldSearchItem::new);
        }

        @Override
        public QLCondition createQL(final AuditObjectFieldSearchCriteria searchCriteria) {
            final QLBuilder ql = new QLBuilder();

            addTimestampBetweenCondition(ql, "fa.objectLogInfo.transaction.timestamp",
                    searchCriteria.getDateFrom(), searchCriteria.getDateTo());
            ql.addEqualsCondition("fa.objectLogInfo.transaction.id", searchCriteria.getTransactionId());
            ql.addCaseInsensitiveLikeCondition("fa.objectLogInfo.transaction.userName", searchCriteria.getUserName());
            ql.addEqualsCondition("fa.metaField.metaObject.metaName",
                    StrUtils.nullStr(searchCriteria.getMetaObjectMetaName()));
            ql.addEqualsCondition("fa.metaField.metaName", StrUtils.nullStr(searchCriteria.getMetaFieldMetaName()));
            ql.addCaseInsensitiveLikeCondition("fa.objectLogInfo.objectName", searchCriteria.getObjectName());
            ql.addEqualsCondition("fa.objectLogInfo.objectId", StrUtils.nullTrimStr(searchCriteria.getObjectId()));
            ql.addCaseInsensitiveLikeCondition("fa.oldValue", searchCriteria.getOldValue());
            ql.addCaseInsensitiveLikeCondition("fa.newValue", searchCriteria.getNewValue());

            return ql.getQLCondition();
        }
    }
}
